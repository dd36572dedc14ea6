/*
 * Narrows the return type of Glide's RequestBuilder chain methods to GlideRequestBuilder, so
 * chained calls keep this type. Each override passes its arguments to the superclass unchanged and
 * casts the result. The casts rely on the superclass returning this builder or a clone of it.
 */
package ads;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
	@Override
	public final GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
		return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> dontTransform() {
		// Removes transformations set earlier, including those added by the crop and fit calls
		// below.
		return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
		// Adds a listener to those already set, while listener below replaces them.
		return (GlideRequestBuilder<TranscodeType>) super.addListener(listener);
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> load(Object model) {
		return (GlideRequestBuilder<TranscodeType>) super.load(model);
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
		// Merges the given options into this builder's options; values set in requestOptions
		// replace ones already here.
		return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> clone() {
		// Returns a separate builder with the current model and options, so later changes to
		// either copy leave the other alone.
		return (GlideRequestBuilder<TranscodeType>) super.clone();
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
		return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> dontAnimate() {
		return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> imageLoadListener) {
		return (GlideRequestBuilder<TranscodeType>) super.listener(imageLoadListener);
	}

	/**
	 * Requests a square size: 200 becomes override(200, 200). The cast does not bypass the override
	 * below.
	 */
	public final GlideRequestBuilder<TranscodeType> override(int size) {
		return (GlideRequestBuilder<TranscodeType>) super.override(size);
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> override(int width, int height) {
		return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> placeholder(int imageId) {
		// The resource id is shown while the load is still running.
		return (GlideRequestBuilder<TranscodeType>) super.placeholder(imageId);
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> priority(Priority priority) {
		return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> signature(Key signature) {
		// The key becomes part of the cache key, so a new signature for the same model misses
		// entries cached under the old one.
		return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> decode(Class<?> cls) {
		// Limits decoding to resources of the given class.
		return (GlideRequestBuilder<TranscodeType>) super.decode(cls);
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
		return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> lock() {
		// After lock, changing options on this builder throws IllegalStateException; clone gives a
		// copy that can be changed.
		return (GlideRequestBuilder<TranscodeType>) super.lock();
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
		// Unlike centerCrop, the optional variant skips resource types that have no matching
		// transformation instead of failing.
		return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> optionalCenterInside() {
		return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> optionalFitCenter() {
		return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> fitCenter() {
		return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
	}

	@Override
	public final <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
		return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> circleCrop() {
		return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> centerCrop() {
		return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
	}

	@Override
	public final GlideRequestBuilder<TranscodeType> centerInside() {
		return (GlideRequestBuilder<TranscodeType>) super.centerInside();
	}

	protected GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}
}
