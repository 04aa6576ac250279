/*
 * Glide target that loads a drawable at original size and puts it into the fragment's details
 * overview row. On failure it uses the error drawable, and on clearing a tinted placeholder.
 * Nothing is set while the fragment has no row.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import timber.log.Timber

class ImagesAndColorsTarget(
        val fragment: MediaItemDetailsFragment,
        private val color: Int )
    : SimpleTarget<Drawable>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        Timber.d("failed to load image")
        fragment.detailsOverviewRow?.setImageDrawable(errorDrawable)
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        fragment.detailsOverviewRow?.setImageDrawable(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Blends color halfway to black before tinting; for white 0xFFFFFFFF each channel becomes
        // 127, giving 0xFF7F7F7F.
        placeholder?.setTint(ColorUtils.blendARGB(color, Color.BLACK, 0.5f))
        fragment.detailsOverviewRow?.setImageDrawable(placeholder)
    }
}
