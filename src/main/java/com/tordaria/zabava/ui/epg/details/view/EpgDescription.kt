/*
 * Holds the text for the programme details header and builds it from an Epg, with a subtitle made
 * of time range, optional genre and age rating.
 */
package com.tordaria.zabava.ui.epg.details.view

import ru.rt.video.app.utils.getColorCompat
import ru.rt.video.app.utils.formatDate
import android.content.Context
import android.text.SpannableStringBuilder
import com.tordaria.zabava.widgets.RoundedBackgroundSpan
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Epg

data class EpgDescription(val name: String, val subtitle: SpannableStringBuilder, val description: String) {

    companion object {

        private val TIME_FORMAT = "HH:mm"
        private val SEPARATOR = "   "

        fun create(context: Context, epg: Epg, genre: String): EpgDescription {
            val name = epg.name
            val startTime = formatDate(epg.startTime, TIME_FORMAT)
            val endTime = formatDate(epg.endTime, TIME_FORMAT)
            val time = "$startTime - $endTime"
            val rating = epg.ageLevel.name
            val textBuilder = SpannableStringBuilder()
            textBuilder
                    .append(time + SEPARATOR)
            // A blank genre is skipped together with its separator, so no double gap appears.
            if (genre.isNotBlank()) {
                textBuilder.append(genre + SEPARATOR)
            }
            textBuilder.append(rating)

            val backgroundColor = context.getColorCompat(R.color.white_30)

            // The rating is appended last, so the span covers exactly it: a 13-character time
            // range plus its 3-space separator, no genre and a 3-character rating give a span from
            // 16 to 19.
            textBuilder.setSpan(RoundedBackgroundSpan(backgroundColor), textBuilder.length - rating.length, textBuilder.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)

            val description = epg.description

            return EpgDescription(name, textBuilder, description)
        }

    }

}
