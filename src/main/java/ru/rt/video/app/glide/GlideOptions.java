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
   * Every override casts the parent's result to GlideOptions, so a parent result of any other
   * runtime class throws ClassCastException. Overrides declared to return BaseRequestOptions need
   * a cast by the caller before chaining GlideOptions-only calls.
   */
  @Override
  public BaseRequestOptions a() {
    return (GlideOptions) super.a();
  }

  @Override
  public GlideOptions a(float sizeMultiplier) {
    return (GlideOptions) super.a(sizeMultiplier);
  }

  @Override
  public GlideOptions a(Priority priority) {
    return (GlideOptions) super.a(priority);
  }

  @Override
  public GlideOptions a(BaseRequestOptions<?> options) {
    return (GlideOptions) super.a(options);
  }

  /**
   * The cast succeeds only while the parent's clone keeps the runtime class GlideOptions.
   */
  @Override
  public BaseRequestOptions clone() {
    return (GlideOptions) super.clone();
  }

  @Override
  public GlideOptions a(DiskCacheStrategy diskCacheStrategy) {
    return (GlideOptions) super.a(diskCacheStrategy);
  }

  @Override
  public BaseRequestOptions a(DownsampleStrategy downsampleStrategy) {
    return (GlideOptions) super.a(downsampleStrategy);
  }

  /**
   * Goes to the two-argument overload on this object with true, not to the parent's
   * single-argument version.
   */
  @Override
  public BaseRequestOptions a(Transformation transformation) {
    return (GlideOptions) a(transformation, true);
  }

  @Override
  public BaseRequestOptions a(DecodeFormat decodeFormat) {
    return (GlideOptions) super.a(decodeFormat);
  }

  @Override
  public BaseRequestOptions a(int placeholderId) {
    return (GlideOptions) super.a(placeholderId);
  }

  @Override
  public BaseRequestOptions a(Drawable placeholderDrawable) {
    return (GlideOptions) super.a(placeholderDrawable);
  }

  @Override
  public BaseRequestOptions b(Drawable drawable) {
    return (GlideOptions) super.b(drawable);
  }

  @Override
  public BaseRequestOptions c(int resourceId) {
    return (GlideOptions) super.c(resourceId);
  }

  @Override
  public BaseRequestOptions h() {
    return (GlideOptions) super.h();
  }

  @Override
  public BaseRequestOptions b() {
    return (GlideOptions) super.b();
  }

  @Override
  public BaseRequestOptions c() {
    return (GlideOptions) super.c();
  }

  @Override
  public BaseRequestOptions i() {
    return (GlideOptions) super.i();
  }

  @Override
  public <Y> BaseRequestOptions a(Option<Y> option, Y value) {
    return (GlideOptions) super.a(option, value);
  }

  @Override
  public BaseRequestOptions a(Key signature) {
    return (GlideOptions) super.a(signature);
  }

  @Override
  public BaseRequestOptions a(int width, int height) {
    return (GlideOptions) super.a(width, height);
  }

  @Override
  @SafeVarargs
  public final BaseRequestOptions a(Transformation... transformations) {
    return (GlideOptions) super.a(transformations);
  }

  @Override
  @Deprecated
  @SafeVarargs
  public final BaseRequestOptions b(Transformation... transformations) {
    return (GlideOptions) super.b(transformations);
  }

  @Override
  public GlideOptions a(boolean isCacheable) {
    return (GlideOptions) super.a(isCacheable);
  }

  @Override
  public BaseRequestOptions a(Class<?> resourceClass) {
    return (GlideOptions) super.a(resourceClass);
  }

  /**
   * No parent logic runs here; only the field u changes, and no cast is made, so this call cannot
   * throw ClassCastException.
   */
  @Override
  public BaseRequestOptions f() {
    // Sets the flag directly instead of delegating to the parent
    u = true;
    return this;
  }

  @Override
  public BaseRequestOptions g() {
    return (GlideOptions) super.g();
  }

  @Override
  public BaseRequestOptions b(boolean skipMemoryCache) {
    return (GlideOptions) super.b(skipMemoryCache);
  }
}
