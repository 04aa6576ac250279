/*
 * A Glide request manager that swaps in the GlideRequest builder and GlideOptions defaults, so
 * every load started through it is typed with these classes.
 */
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
  public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
    // Every typed builder is created here. The parent's asBitmap() and asDrawable() build their
    // requests through as(), which is why their results can be cast to GlideRequest below.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @Override
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  /**
   * Goes through asDrawable() of this class so the result is already a GlideRequest.
   */
  @Override
  public GlideRequest<Drawable> load(String string) {
    return (GlideRequest<Drawable>) asDrawable().load(string);
  }

  @SuppressWarnings("unchecked")
  @Override
  public synchronized GlideRequests applyDefaultRequestOptions(RequestOptions requestOptions) {
    super.applyDefaultRequestOptions(requestOptions);
    // Returns this instead of the parent's result, so chaining keeps the GlideRequests type.
    return this;
  }

  @Override
  protected void setRequestOptions(RequestOptions requestOptions) {
    // Options are stored as GlideOptions in both branches. Anything else is merged into a new
    // GlideOptions through apply, so later casts to GlideOptions hold.
    if (requestOptions instanceof GlideOptions) {
      super.setRequestOptions(requestOptions);
    } else {
      super.setRequestOptions(new GlideOptions().apply(requestOptions));
    }
  }
}
