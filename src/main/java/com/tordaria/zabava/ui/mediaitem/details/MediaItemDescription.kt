/*
 * Builds the title, subtitle and body text for a media item's details screen. Its three factory
 * methods accept either a list-level MediaItem or a MediaItemFullInfo. The subtitle comes from the
 * five-argument createSubtitle, which receives the item's countries, year and age level, plus
 * content assets when full info is available. The body is assembled by buildDescription: an
 * optional trailer line marked with an eye icon, then the short description, then a ratings line
 * from buildRatings.
 */
package com.tordaria.zabava.ui.mediaitem.details

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import com.tordaria.zabava.ui.common.BaseMediaItemDescription
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.Ratings

data class MediaItemDescription(val name: String, val subtitle: SpannableStringBuilder, val description: CharSequence) {
    companion object : BaseMediaItemDescription() {

        /**
         * Three spaces, used both between rating entries and as the leading padding of the trailer
         * line, whose first space is covered by the icon.
         */
        private val separator = "   "

        /**
         * A MediaItem has no short description here, so the body starts with an empty string
         * followed by "\n\n" and the ratings. Null is passed for the content assets.
         */
        fun createFromMediaItem(context: Context, mediaItem: MediaItem): MediaItemDescription {
            return MediaItemDescription(
                    mediaItem.name,
                    createSubtitle(context, mediaItem.countries, mediaItem.year, mediaItem.ageLevel.name, null),
                    buildDescription(context, "", mediaItem.ratings)
            )
        }

        private fun createSubtitle(context: Context, mediaItem: MediaItemFullInfo): SpannableStringBuilder {
            return createSubtitle(context, mediaItem.countries, mediaItem.year, mediaItem.ageLevel.name, mediaItem.assets.contentAssets)
        }


        fun createFromFullInfo(context: Context, mediaItem: MediaItemFullInfo): MediaItemDescription {
            return MediaItemDescription(
                    mediaItem.name,
                    createSubtitle(context, mediaItem),
                    buildDescription(context, mediaItem.shortDescription, mediaItem.ratings)
            )

        }

        /**
         * The trailer line appears only when both numbers are positive. For example, 2 and 3 give
         * a line built from media_item_detail_now_watch_trailer with 2 and 3.
         */
        fun createWithTrailer(context: Context, mediaItem: MediaItemFullInfo, currentTrailerNumber: Int, totalTrailersCount: Int): MediaItemDescription {

            return MediaItemDescription(
                    mediaItem.name,
                    createSubtitle(context, mediaItem),
                    buildDescription(context, mediaItem.shortDescription, mediaItem.ratings, currentTrailerNumber, totalTrailersCount)
            )
        }

        private fun buildDescription(context: Context, shortDescription: String, ratings: Ratings, trailerNumber: Int = 0, trailersCount: Int = 0): CharSequence {
            val descriptionBuilder = SpannableStringBuilder()

            // With the defaults of 0, as in createFromFullInfo and createFromMediaItem, no trailer
            // line or icon is added.
            if (trailerNumber > 0 && trailersCount > 0) {
                val desc = "$separator${context.getString(R.string.media_item_detail_now_watch_trailer, trailerNumber, trailersCount)}"

                // The eye icon replaces the first character of the leading separator
                descriptionBuilder
                        .append(desc)
                        .setSpan(ImageSpan(context, R.drawable.eye, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                // A blank line separates the trailer line from the short description.
                descriptionBuilder.append("\n\n")
            }

            // The two newlines are appended even when buildRatings returns an empty string, so the
            // body may end with trailing blank lines.
            descriptionBuilder
                    .append(shortDescription)
                    .append("\n\n")
                    .append(buildRatings(context, ratings))

            return descriptionBuilder
        }

        /**
         * Returns "" when hasRating() is false. Otherwise it returns the label followed by each
         * strictly positive rating, each prefixed with separator. For example, kinopoisk 7.5, imdb
         * 0 and tordaria 8 give label + "   " + kinopoisk text + "   " + tordaria text.
         */
        private fun buildRatings(context: Context, ratings: Ratings): String {
            if (ratings.hasRating()) {
                val stringBuilder = StringBuilder()
                stringBuilder.append(context.getString(R.string.mediaitem_rating))

                // A zero or negative value drops only that source; the label stays.
                if (ratings.kinopoisk > 0f) {
                    stringBuilder.append(separator)
                    stringBuilder.append(context.getString(R.string.rating_kinopoisk, ratings.kinopoisk))
                }

                if (ratings.imdb > 0f) {
                    stringBuilder.append(separator)
                    stringBuilder.append(context.getString(R.string.rating_imbd, ratings.imdb))
                }

                if (ratings.tordaria > 0f) {
                    stringBuilder.append(separator)
                    stringBuilder.append(context.getString(R.string.rating_tordaria, ratings.tordaria))
                }
                return stringBuilder.toString()
            } else {
                return ""
            }
        }
    }
}
