/*
 * Extends Glide's RequestManager so that typed requests come back as GlideRequestBuilder and
 * stored options are GlideRequestOptions. asDrawable goes through the overridden as(), and
 * asBitmap casts the result of Glide's own asBitmap, which builds its request through that same
 * as().
 */
package ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class AppImageRequests extends com.bumptech.glide.RequestManager{
	
	public AppImageRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context)
	{
		super(glide,lifecycle,treeNode,context);
	}

	public final GlideRequestBuilder<Drawable> asDrawable()
	{
		return (GlideRequestBuilder<Drawable>) this.as(Drawable.class);
	}

	@Override
	public final GlideRequestBuilder<Bitmap> asBitmap()
	{
		return (GlideRequestBuilder<Bitmap>) super.asBitmap();
	}
	
	@Override
	protected final void setRequestOptions(RequestOptions requestOptions)
	{
		// Plain RequestOptions are copied into a new GlideRequestOptions, so the manager only ever
		// stores that subtype.
		if (!(requestOptions instanceof GlideRequestOptions))
			requestOptions = (new GlideRequestOptions()).apply(requestOptions);
		// The superclass store runs under this manager's lock.
		synchronized (this)
		{
			super.setRequestOptions(requestOptions);
		}
	}
	
	@Override
	public final <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> cls)
	{
		return new GlideRequestBuilder<>(this.glide,this,cls,this.context);
	}
	
}
