/*
 * Glide target that puts each load stage's drawable (placeholder, error image or loaded result)
 * into an ImageView held by weak reference, so the target never keeps the view alive. Once the
 * view is collected, every callback does nothing.
 */
package ru.rt.video.app.glide.imageview

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.WeakReference

/**
 * Таргет Glide, который выставляет полученные изображения в [ImageView], хранимый по слабой ссылке.
 */
class ImageViewTarget(private val viewRef: WeakReference<ImageView>) : CustomTarget<Any>() {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        viewRef.get()?.setImageDrawable(errorDrawable)
    }

    /**
     * Expects the resource to be a Drawable, since any other type makes the cast throw. The
     * transition is ignored, so the image is set at once.
     */
    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        viewRef.get()?.setImageDrawable(resource as Drawable)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        viewRef.get()?.setImageDrawable(placeholder)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        viewRef.get()?.setImageDrawable(placeholder)
    }
}
