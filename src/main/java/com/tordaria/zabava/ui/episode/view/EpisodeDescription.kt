/*
 * Builds an immutable episode summary from the full media info: the name, a styled subtitle and a
 * description that starts with a spoiler notice. The companion's create builds every instance
 * shown here, and it reuses the subtitle builder inherited from BaseMediaItemDescription.
 */
package com.tordaria.zabava.ui.episode.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DrawableMarginSpan
import com.tordaria.zabava.ui.common.BaseMediaItemDescription
import ru.rt.video.app.ext.view.dpToPx
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.MediaItemFullInfo

data class EpisodeDescription(val name: String, val subtitle: SpannableStringBuilder, val description: CharSequence) {

    companion object : BaseMediaItemDescription() {

        fun create(context: Context, episodeFullInfo: MediaItemFullInfo): EpisodeDescription {
            val name = episodeFullInfo.name
            val subtitle = createSubtitle(context, episodeFullInfo.countries, episodeFullInfo.year,
                episodeFullInfo.ageLevel.name, episodeFullInfo.assets.contentAssets)

            val spoilerNotice = SpannableStringBuilder()
            spoilerNotice.append(context.getString(R.string.description_can_containt_spoiler))
            val drawable = context.getDrawable(R.drawable.demo_preview_icon)!!
            val margin = 8.dpToPx()
            // The icon span covers only the first character of the notice (range 0 to 1) and draws
            // the drawable with an 8 dp gap before the text, so the notice string must not be
            // empty.
            spoilerNotice.setSpan(DrawableMarginSpan(drawable, margin), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spoilerNotice.append("\n\n")

            // append changes and returns the same builder, so description is spoilerNotice itself,
            // with the short description after the two line breaks.
            val description = spoilerNotice.append(episodeFullInfo.shortDescription)

            return EpisodeDescription(name, subtitle, description)
        }
    }
}
