package ru.rt.video.app.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions

/**
 * Loads an image (a URL, or anything else Glide loads, such as a Drawable) into this view.
 * width/height (both set) fix the decoded size; placeHolder shows while loading, background when
 * the load fails, fallbackDrawable when there is nothing to load. The crop flags come before the
 * transformations in transform.
 */
fun ImageView.loadImage(
    url: Any?,
    width: Int = 0,
    height: Int = 0,
    placeHolder: Drawable? = null,
    background: Drawable? = null,
    centerCrop: Boolean = false,
    fitCenter: Boolean = false,
    circleCrop: Boolean = false,
    skipMemoryCache: Boolean = false,
    fallbackDrawable: Drawable? = null,
    requestListener: RequestListener<Drawable>? = null,
    transform: Array<out Transformation<*>> = emptyArray()
) {
    val transformations = mutableListOf<Transformation<Bitmap>>()
    if (centerCrop) transformations.add(CenterCrop())
    if (fitCenter) transformations.add(FitCenter())
    if (circleCrop) transformations.add(CircleCrop())
    @Suppress("UNCHECKED_CAST")
    transform.forEach { transformations.add(it as Transformation<Bitmap>) }

    var options = RequestOptions()
        .placeholder(placeHolder)
        .error(background)
        .fallback(fallbackDrawable)
        .skipMemoryCache(skipMemoryCache)
    if (width > 0 && height > 0) options = options.override(width, height)
    if (transformations.isNotEmpty()) options = options.transform(MultiTransformation(transformations))

    Glide.with(this)
        .load(url)
        .apply(options)
        .listener(requestListener)
        .into(this)
}

/** loadImage with no placeholder, error or fallback image and the image's own size. */
fun ImageView.loadImageWithoutPlaceholder(
    url: Any?,
    transform: Array<out Transformation<*>> = emptyArray(),
    centerCrop: Boolean = false,
    fitCenter: Boolean = false,
    circleCrop: Boolean = false,
    skipMemoryCache: Boolean = false,
    requestListener: RequestListener<Drawable>? = null
) = loadImage(
    url,
    centerCrop = centerCrop,
    fitCenter = fitCenter,
    circleCrop = circleCrop,
    skipMemoryCache = skipMemoryCache,
    requestListener = requestListener,
    transform = transform
)
