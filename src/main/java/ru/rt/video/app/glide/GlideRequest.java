/*
 * Extends Glide's RequestBuilder so that every chained call on an image load, from load() through
 * the option setters and listener(), keeps the GlideRequest type. Instances are created by
 * GlideRequests.as(), which is what makes the downcast in each override hold. The parent's
 * mutators return this builder or a clone of it, and both are GlideRequest at runtime.
 */
package ru.rt.video.app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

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

/**
 * Request builder whose chained calls return GlideRequest instances.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * The arguments go straight to RequestBuilder. transcodeClass fixes the resource type the
   * finished load delivers, such as Drawable or Bitmap.
   */
  public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public GlideRequest<TranscodeType> load(String str) {
    // Sets the model to load from. The overloads below take any model Glide can resolve (Object)
    // or a resource id (Integer).
    return (GlideRequest<TranscodeType>) super.load(str);
  }

  @Override
  public GlideRequest<TranscodeType> load(Object object) {
    return (GlideRequest<TranscodeType>) super.load(object);
  }

  @Override
  public GlideRequest<TranscodeType> load(Integer integer) {
    return (GlideRequest<TranscodeType>) super.load(integer);
  }

  @Override
  public GlideRequest<TranscodeType> clone() {
    // Object cloning keeps the runtime class, so the copy is a GlideRequest that can be configured
    // further without touching this builder.
    return (GlideRequest<TranscodeType>) super.clone();
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> apply(
      BaseRequestOptions<?> o) {
    return (GlideRequest<TranscodeType>) super.apply(o);
  }

  @Override
  public GlideRequest<TranscodeType> optionalFitCenter() {
    // This is a raw cast. After erasure it checks the same GlideRequest class as the generic casts
    // elsewhere, and differs only in raising an unchecked warning.
    return (GlideRequest) super.optionalFitCenter();
  }

  @Override
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    return (GlideRequest) super.optionalCenterCrop();
  }

  @Override
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest) super.optionalCenterInside();
  }

  @Override
  public GlideRequest<TranscodeType> override(int width, int height) {
    return (GlideRequest) super.override(width, height);
  }

  @Override
  public GlideRequest<TranscodeType> fallback(Drawable drawable) {
    return (GlideRequest) super.fallback(drawable);
  }

  @Override
  public GlideRequest<TranscodeType> error(Drawable drawable) {
    return (GlideRequest) super.error(drawable);
  }

  @Override
  public GlideRequest<TranscodeType> error(int id) {
    return (GlideRequest) super.error(id);
  }

  @Override
  public GlideRequest<TranscodeType> placeholder(int id) {
    return (GlideRequest) super.placeholder(id);
  }

  @Override
  public GlideRequest<TranscodeType> priority(Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  @Override
  public GlideRequest<TranscodeType> set(Option options, Object o) {
    // The option and value are raw here, so nothing at compile time links the value's type to the
    // option. GlideOptions.set does keep that link.
    return (GlideRequest) super.set(options, o);
  }

  @Override
  public GlideRequest<TranscodeType> signature(Key options) {
    return (GlideRequest) super.signature(options);
  }

  @Override
  public GlideRequest<TranscodeType> transform(Transformation transformation) {
    return (GlideRequest) super.transform(transformation);
  }

  @Override
  public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> listener) {
    // Registers the callback told whether this load succeeds or fails. Its type parameter must
    // match the builder's transcode type.
    return (GlideRequest<TranscodeType>) super.listener(listener);
  }

  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @Override
  public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
    return (GlideRequest) super.downsample(strategy);
  }

  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skipCache) {
    // Skipping the memory cache still leaves the disk cache strategy in effect.
    return (GlideRequest) super.skipMemoryCache(skipCache);
  }

  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
    return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
  }

  @Override
  public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
    // Limits decoding to the given resource class, for example Bitmap.class.
    return (GlideRequest) super.decode(resourceClass);
  }
}
