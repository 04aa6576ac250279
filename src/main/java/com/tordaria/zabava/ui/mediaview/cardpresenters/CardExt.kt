package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.leanback.widget.Presenter
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaPosition
import ru.rt.video.app.networkdata.data.UsageModel
import ru.rt.video.app.utils.Extras
import ru.rt.video.app.utils.ExtrasLabel

/**
 * Black text on a light background, white text on a dark one; alpha dims secondary text.
 */
fun TextView.setTextColorForBackground(backgroundColor: Int, alpha: Float = 1f) {
    val color = if (ColorUtils.calculateLuminance(ColorUtils.setAlphaComponent(backgroundColor, 255)) > 0.5 &&
        Color.alpha(backgroundColor) != 0) Color.BLACK else Color.WHITE
    setTextColor(ColorUtils.setAlphaComponent(color, (alpha * 255).toInt()))
}

/** The progress bar value of a [percent] watched of [duration]. */
fun progressOf(duration: Int, percent: Int): Int = duration * percent / MediaPosition.MAX_PROGRESS

/** Card extras that label how the content is offered; no label for an unknown usage model. */
fun usageModelExtras(context: Context, usageModel: UsageModel?): Extras {
    val label = when (usageModel) {
        UsageModel.FREE -> ExtrasLabel(context.getString(R.string.free), 0)
        UsageModel.TVOD -> ExtrasLabel(context.getString(R.string.usage_model_tvod), 0)
        UsageModel.EST -> ExtrasLabel(context.getString(R.string.usage_model_est), 0)
        UsageModel.SERVICE -> ExtrasLabel(context.getString(R.string.available_by_subscription), 0)
        else -> null
    }
    return Extras(label = label)
}

/** Card extras of a watched position: how far it was watched and whether it was watched through. */
fun mediaPositionExtras(mediaPosition: MediaPosition?, context: Context): Extras =
    if (mediaPosition == null) Extras()
    else Extras(progress = mediaPosition.progress, viewed = mediaPosition.data.isViewed)

/** A card presenter whose cards take their extras from [buildExtras]; null leaves the item to the default. */
fun createCardPresenter(context: Context, item: Any?, buildExtras: (Any?) -> Extras): Presenter? =
    when (item) {
        is MediaItem -> MediaItemCardPresenter(context) { buildExtras(it) }
        else -> null
    }
