/*
 * Applies the same pattern to RequestOptions: every override passes its arguments to the
 * superclass and casts the result back to GlideRequestOptions, so option chains started with this
 * class keep returning it. The casts depend on the superclass returning this object or a clone of
 * it.
 */
package ads;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
	@Override
	public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
		return (GlideRequestOptions) super.transform(transformation);
	}

	@Override
	public final GlideRequestOptions dontTransform() {
		return (GlideRequestOptions) super.dontTransform();
	}

	@Override
	public final GlideRequestOptions apply(BaseRequestOptions<?> requestOptions) {
		return (GlideRequestOptions) super.apply(requestOptions);
	}

	@Override
	public final GlideRequestOptions autoClone() {
		// After autoClone, each later change is made on a copy, so the object it was called on
		// keeps its options.
		return (GlideRequestOptions) super.autoClone();
	}

	@Override
	public final GlideRequestOptions clone() {
		return (GlideRequestOptions) super.clone();
	}

	@Override
	public final GlideRequestOptions decode(Class<?> cls) {
		return (GlideRequestOptions) super.decode(cls);
	}

	@Override
	public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
		// Chooses whether Glide stores the source data, the transformed resource, both or neither
		// on disk.
		return (GlideRequestOptions) super.diskCacheStrategy(strategy);
	}

	@Override
	public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
		return (GlideRequestOptions) super.downsample(strategy);
	}

	@Override
	public final GlideRequestOptions dontAnimate() {
		return (GlideRequestOptions) super.dontAnimate();
	}

	@Override
	public final GlideRequestOptions lock() {
		// Later changes to locked options throw IllegalStateException unless they go through clone
		// or autoClone.
		return (GlideRequestOptions) super.lock();
	}

	@Override
	public final GlideRequestOptions optionalCenterCrop() {
		return (GlideRequestOptions) super.optionalCenterCrop();
	}

	@Override
	public final GlideRequestOptions optionalCenterInside() {
		return (GlideRequestOptions) super.optionalCenterInside();
	}

	@Override
	public final GlideRequestOptions optionalFitCenter() {
		return (GlideRequestOptions) super.optionalFitCenter();
	}

	@Override
	public final GlideRequestOptions override(int width, int height) {
		// Sets the size in pixels that the image is loaded at, instead of the target view's size.
		return (GlideRequestOptions) super.override(width, height);
	}

	@Override
	public final GlideRequestOptions placeholder(int imageId) {
		return (GlideRequestOptions) super.placeholder(imageId);
	}

	@Override
	public final GlideRequestOptions priority(Priority priority) {
		// Orders this load relative to other loads still waiting in Glide's queue.
		return (GlideRequestOptions) super.priority(priority);
	}

	@Override
	public final GlideRequestOptions fitCenter() {
		return (GlideRequestOptions) super.fitCenter();
	}

	@Override
	public final <Y> GlideRequestOptions set(Option<Y> option, Y value) {
		// Stores a typed value under the given Option key, replacing any value already set for
		// that key.
		return (GlideRequestOptions) super.set(option, value);
	}

	@Override
	public final GlideRequestOptions signature(Key signature) {
		return (GlideRequestOptions) super.signature(signature);
	}

	@Override
	public final GlideRequestOptions circleCrop() {
		// Scales and crops the image to a centered circle; the area outside the circle is left
		// transparent.
		return (GlideRequestOptions) super.circleCrop();
	}

	@Override
	@SuppressWarnings({"unchecked", "varargs"})
	public final GlideRequestOptions transform(Transformation<Bitmap>... transformations) {
		// Both transform overloads go to the superclass like every other override here.
		return (GlideRequestOptions) super.transform(transformations);
	}

	@Override
	public final GlideRequestOptions centerCrop() {
		return (GlideRequestOptions) super.centerCrop();
	}
}
