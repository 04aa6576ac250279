package ru.rt.video.app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out GlideRequest builders.
 */
public class GlideRequests extends RequestManager {

  public GlideRequests(
      Glide glide,
      Lifecycle lifecycle,
      RequestManagerTreeNode treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public <ResourceType> GlideRequest<ResourceType> a(Class<ResourceType> resourceClass) {
    // Builds a new GlideRequest on every call, passing this manager as its owner.
    return new GlideRequest<>(b, this, resourceClass, c);
  }

  @Override
  public GlideRequest<Bitmap> e() {
    return (GlideRequest<Bitmap>) super.e();
  }

  @Override
  public GlideRequest<Drawable> f() {
    return (GlideRequest<Drawable>) super.f();
  }

  /**
   * Goes through f() of this class so the result is already a GlideRequest.
   */
  @Override
  public GlideRequest<Drawable> a(String string) {
    return (GlideRequest<Drawable>) f().a(string);
  }

  /**
   * Returns this whatever the parent returns.
   */
  @SuppressWarnings("unchecked")
  @Override
  public synchronized GlideRequests a(RequestOptions requestOptions) {
    super.a(requestOptions);
    return this;
  }

  /**
   * The parent always receives a GlideOptions: one is passed through as given, any other options
   * are copied into a fresh GlideOptions.
   */
  @Override
  public void b(RequestOptions requestOptions) {
    if (requestOptions instanceof GlideOptions) {
      super.b(requestOptions);
    } else {
      super.b(new GlideOptions().a(requestOptions));
    }
  }
}
