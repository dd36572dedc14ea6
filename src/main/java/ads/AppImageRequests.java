package ads;

import android.graphics.drawable.Drawable;

import options.ImageRequestOptions;

public final class AppImageRequests extends com.bumptech.glide.r_2{
	
	protected AppImageRequests()
	{
		super(null,null,null,null);
	}

	public final GlideRequestBuilder asDrawable()
	{
		return (GlideRequestBuilder) this.i(Drawable.class);
	}

	@Override
	public final com.bumptech.glide.o_2 j()
	{
		return (GlideRequestBuilder) super.j();
	}
	
	@Override
	public final void o(ImageRequestOptions requestOptions)
	{
		// Options of any other class are first applied onto a new GlideRequestOptions, so the
		// stored value is always that subclass. The assignment runs under the instance lock.
		if (!(requestOptions instanceof GlideRequestOptions))
			requestOptions = (new GlideRequestOptions()).apply(requestOptions);
		synchronized (this)
		{
			this.y = ((ImageRequestOptions)((ImageRequestOptions) requestOptions.copy()).autoCopy());
		}
	}
	
	@Override
	public final com.bumptech.glide.o_2 i(Class cls)
	{
		return new GlideRequestBuilder(this.p,this,cls,this.q);
	}
	
}
