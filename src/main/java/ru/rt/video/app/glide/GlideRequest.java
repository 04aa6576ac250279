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
   * Passes everything unchanged to RequestBuilder.
   */
  public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * The parent's return value is dropped, so this always returns this same builder.
   */
  @Override
  public GlideRequest<TranscodeType> a(String str) {
    super.a(str);
    return this;
  }

  /**
   * M becomes true on every call, including when object is null. No parent logic runs.
   */
  @Override
  public GlideRequest<TranscodeType> a(Object object) {
    // Stores the model in the builder's state directly
    G = object;
    M = true;
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> a(Integer integer) {
    return (GlideRequest<TranscodeType>) super.a(integer);
  }

  /**
   * The cast holds only while the parent's clone keeps the runtime class GlideRequest.
   */
  @Override
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }

  /**
   * The cast throws ClassCastException if the parent returns a builder of another class.
   */
  @Override
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> a(
      BaseRequestOptions<?> o) {
    return (GlideRequest<TranscodeType>) super.a(o);
  }

  /**
   * Raw casts: callers get BaseRequestOptions back and must cast again to chain GlideRequest
   * methods.
   */
  @Override
  public BaseRequestOptions i() {
    return (GlideRequest) super.i();
  }

  @Override
  public BaseRequestOptions g() {
    return (GlideRequest) super.g();
  }

  @Override
  public BaseRequestOptions h() {
    return (GlideRequest) super.h();
  }

  @Override
  public BaseRequestOptions a(int width, int height) {
    return (GlideRequest) super.a(width, height);
  }

  @Override
  public GlideRequest<TranscodeType> b(Drawable drawable) {
    return (GlideRequest) super.b(drawable);
  }

  @Override
  public BaseRequestOptions a(Drawable drawable) {
    return (GlideRequest) super.a(drawable);
  }

  @Override
  public BaseRequestOptions a(int id) {
    return (GlideRequest) super.a(id);
  }

  @Override
  public BaseRequestOptions c(int id) {
    return (GlideRequest) super.c(id);
  }

  @Override
  public GlideRequest<TranscodeType> a(Priority priority) {
    return (GlideRequest<TranscodeType>) super.a(priority);
  }

  /**
   * Raw Option and Object, so the value is not type-checked against the option here.
   */
  @Override
  public BaseRequestOptions a(Option options, Object o) {
    return (GlideRequest) super.a(options, o);
  }

  @Override
  public BaseRequestOptions a(Key options) {
    return (GlideRequest) super.a(options);
  }

  /**
   * Uses the two-argument overload on this object with true rather than the parent's
   * single-argument version.
   */
  @Override
  public BaseRequestOptions a(Transformation transformation) {
    return (GlideRequest) a(transformation, true);
  }

  /**
   * The parent's return value is dropped, so chaining always continues on this builder.
   */
  @Override
  public GlideRequest<TranscodeType> a(RequestListener<TranscodeType> listener) {
    super.a(listener);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> a(DiskCacheStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.a(strategy);
  }

  @Override
  public BaseRequestOptions a(DownsampleStrategy strategy) {
    return (GlideRequest) super.a(strategy);
  }

  @Override
  public BaseRequestOptions b(boolean skipCache) {
    return (GlideRequest) super.b(skipCache);
  }

  @Override
  public GlideRequest<TranscodeType> a(float sizeMultiplier) {
    return (GlideRequest<TranscodeType>) super.a(sizeMultiplier);
  }

  @Override
  public GlideRequest<TranscodeType> a(boolean isCacheable) {
    return (GlideRequest<TranscodeType>) super.a(isCacheable);
  }

  @Override
  public BaseRequestOptions a(Class<?> resourceClass) {
    return (GlideRequest) super.a(resourceClass);
  }
}
