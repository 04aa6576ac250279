/*
 * Extends Glide's RequestOptions so that each chained option call is typed as GlideOptions, which
 * lets callers keep chaining without casts. Every override only forwards to the parent and casts
 * its result, so no option logic lives here. The casts hold because the parent's mutators hand
 * back either this object or, once auto-clone is on, a copy of it, and both are GlideOptions at
 * runtime.
 */
package ru.rt.video.app.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chained calls return GlideOptions instances.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
  /**
   * Every override casts the parent's result to GlideOptions: the parent returns this object.
   */
  @Override
  public GlideOptions autoClone() {
    return (GlideOptions) super.autoClone();
  }

  @Override
  public GlideOptions sizeMultiplier(float sizeMultiplier) {
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideOptions priority(Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @Override
  public GlideOptions apply(BaseRequestOptions<?> options) {
    // Merges the given options into this one. GlideRequests uses this to turn plain RequestOptions
    // into a GlideOptions before storing them.
    return (GlideOptions) super.apply(options);
  }

  @Override
  public GlideOptions clone() {
    // Object cloning keeps the runtime class, so the copy is a GlideOptions and the downcast
    // holds.
    return (GlideOptions) super.clone();
  }

  @Override
  public GlideOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public GlideOptions downsample(DownsampleStrategy downsampleStrategy) {
    return (GlideOptions) super.downsample(downsampleStrategy);
  }

  @Override
  public GlideOptions transform(Transformation transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @Override
  public GlideOptions format(DecodeFormat decodeFormat) {
    return (GlideOptions) super.format(decodeFormat);
  }

  @Override
  public GlideOptions error(int errorId) {
    return (GlideOptions) super.error(errorId);
  }

  @Override
  public GlideOptions error(Drawable errorDrawable) {
    return (GlideOptions) super.error(errorDrawable);
  }

  @Override
  public GlideOptions fallback(Drawable drawable) {
    return (GlideOptions) super.fallback(drawable);
  }

  @Override
  public GlideOptions placeholder(int resourceId) {
    return (GlideOptions) super.placeholder(resourceId);
  }

  @Override
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  public GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @Override
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  public <Y> GlideOptions set(Option<Y> option, Y value) {
    // The type parameter ties the value to the option's type, so a mismatched value is rejected at
    // compile time.
    return (GlideOptions) super.set(option, value);
  }

  @Override
  public GlideOptions signature(Key signature) {
    return (GlideOptions) super.signature(signature);
  }

  @Override
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @Override
  @SafeVarargs
  public final GlideOptions transform(Transformation... transformations) {
    // The parent applies the transformations together, in the order given. @SafeVarargs is only
    // allowed on final, static or private methods, so this override has to be final.
    return (GlideOptions) super.transform(transformations);
  }

  @Override
  @Deprecated
  @SafeVarargs
  public final GlideOptions transforms(Transformation... transformations) {
    // Forwards the same way as transform(Transformation...). It is overridden, though deprecated,
    // so that the deprecated parent method also returns GlideOptions.
    return (GlideOptions) super.transforms(transformations);
  }

  @Override
  public GlideOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
    // When true, the load is served only from cache and never fetched from the source.
    return (GlideOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
  }

  @Override
  public GlideOptions decode(Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  @Override
  public GlideOptions lock() {
    // After locking, Glide rejects further changes to this object, so call clone() to get a copy
    // that can be changed.
    return (GlideOptions) super.lock();
  }

  @Override
  public GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
    return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
  }
}
