/*
 * Drives a Leanback BackgroundManager for an activity. startBackgroundTimer posts a delayed
 * BackgroundTimerTask that loads lastUri through Glide, blurred, center-cropped and dimmed to
 * screen size, while setBackgroundColor switches to a flat color. Both paths share one Handler,
 * and cancelling its queue keeps a late timer from replacing a newer background. metrics and
 * backgroundManager must be set before either path runs.
 */
package com.tordaria.zabava.ui.common

import ru.rt.video.app.utils.getColorCompat
import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.DisplayMetrics
import androidx.core.content.ContextCompat
import androidx.leanback.app.BackgroundManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import ru.devcm.livetv.R

class BackgroundManagerDelegate(val activity: Activity) {
    var lastUri: String? = null
    /**
     * Built with no looper argument, so it posts to the looper of the thread that creates this
     * delegate.
     */
    private val handler = Handler()
    lateinit var metrics: DisplayMetrics
    lateinit var backgroundManager: BackgroundManager

    fun cancelPendingUpdates() {
        // A null token removes every callback and message on this handler, including all pending
        // timer tasks.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Loads the background of the last selected item once the selection has rested for a moment.
     */
    fun startBackgroundTimer() {
        handler.postDelayed(BackgroundTimerTask(this), 300)
    }

    fun setBackgroundColor(color: Int) {
        cancelPendingUpdates()
        backgroundManager.setColor(activity.getColorCompat(color))
    }

    fun loadBackground(uri: String) {
        with(metrics) {
            Glide.with(activity)
                .load(uri)
                .apply(
                    RequestOptions()
                       .transform(
                           BlurTransformation(15, 12),
                           CenterCrop(),
                           ColorFilterTransformation(ContextCompat.getColor(activity, R.color.black_50))
                       )
                )
                .into(object : SimpleTarget<Drawable>(widthPixels, heightPixels) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        backgroundManager.drawable = resource
                    }
                })
        }
        // Runs right after the request is queued, not after the image arrives, dropping timers
        // posted before this load.
        cancelPendingUpdates()
    }
}
