/*
 * Builds a one-line spannable subtitle from genres, year, quality titles and age rating, joined by
 * a three-space separator, with the trailing age text drawn on a rounded background.
 */
package com.tordaria.zabava.ui.common

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.tordaria.zabava.widgets.RoundedBackgroundSpan
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Asset
import ru.rt.video.app.utils.getColorCompat

open class BaseMediaItemDescription {

    private val separator = "   "

    /**
     * Order is genres, year, qualities, age. For example genres ["Drama"], empty year, no
     * qualities and age "16+" give "Drama   16+", and the span runs from 8 to 11. Qualities are
     * added only when genres or year already put text in the builder, and with an empty age the
     * span covers zero characters at the end.
     */
    fun createSubtitle(context: Context, genres: List<String>?, year: String, age: String,
                       qualities: List<Asset>?): SpannableStringBuilder {
        val subtitleBuilder = SpannableStringBuilder()
        val qualityTextColor = context.getColorCompat(R.color.white_30)
        genres?.joinToString(separator)?.let { subtitleBuilder.append(it) }
        if (year.isNotEmpty()) {
            if (subtitleBuilder.isNotEmpty())
                subtitleBuilder.append(separator)
            subtitleBuilder.append(year)
        }
        if (qualities != null && qualities.isNotEmpty() && subtitleBuilder.isNotEmpty()) {
            subtitleBuilder.append(separator)
            val qualityNames = qualities.joinToString(separator) { it.quality.title }
            subtitleBuilder.append(qualityNames)
        }
        if (age.isNotEmpty()) {
            if (subtitleBuilder.isNotEmpty())
                subtitleBuilder.append(separator)
            subtitleBuilder.append(age)
        }
        subtitleBuilder.setSpan(RoundedBackgroundSpan(qualityTextColor), subtitleBuilder.length - age.length,
                subtitleBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return subtitleBuilder
    }
}
