/*
 * Fills one search-suggestion row for a media item, including optional rating and price columns.
 * It uses the stored preferences to turn the first purchase option into price text.
 */
package com.tordaria.zabava.system.search.results.mappers

import android.app.SearchManager.SUGGEST_COLUMN_CONTENT_TYPE
import android.app.SearchManager.SUGGEST_COLUMN_DURATION
import android.app.SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA
import android.app.SearchManager.SUGGEST_COLUMN_IS_LIVE
import android.app.SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR
import android.app.SearchManager.SUGGEST_COLUMN_PURCHASE_PRICE
import android.app.SearchManager.SUGGEST_COLUMN_RATING_SCORE
import android.app.SearchManager.SUGGEST_COLUMN_RATING_STYLE
import android.app.SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE
import android.app.SearchManager.SUGGEST_COLUMN_TEXT_1
import android.app.SearchManager.SUGGEST_COLUMN_TEXT_2
import android.database.MatrixCursor
import android.media.Rating
import android.provider.BaseColumns._ID

import com.tordaria.zabava.system.search.redirect.SearchRedirectActivity
import com.tordaria.zabava.system.search.results.SearchResultsProvider
import com.tordaria.zabava.utils.CorePreferences

import ru.rt.video.app.networkdata.data.MediaItem

class MediaItemMapper(val corePreferences: CorePreferences) : BaseSearchResultMapper<MediaItem> {
    fun fillRow(srp: SearchResultsProvider, outRow: MatrixCursor.RowBuilder, item: MediaItem) {
        outRow.apply {
            add(_ID, item.id)
            add(SUGGEST_COLUMN_TEXT_1, item.name)
            // The second line is the label resource of the item's type.
            add(SUGGEST_COLUMN_TEXT_2, srp.context.getString(item.type.labelResId))
            add(SUGGEST_COLUMN_CONTENT_TYPE, "video/mp4")
            // A year string that is not a number gives 0, so "2019" gives 2019 and "" gives 0.
            add(SUGGEST_COLUMN_PRODUCTION_YEAR, item.year.toIntOrNull() ?: 0)
            // The duration is multiplied by 1000, so 90 becomes 90000.
            add(SUGGEST_COLUMN_DURATION, item.duration * 1000)
            add(SUGGEST_COLUMN_IS_LIVE, 0)
            // The rating columns are added only when the item has a rating. The average is halved
            // for the five-star style, so an average of 8 gives 4.
            if (item.ratings.hasRating()) {
                add(SUGGEST_COLUMN_RATING_STYLE, Rating.RATING_5_STARS)
                add(SUGGEST_COLUMN_RATING_SCORE, item.ratings.average / 2)
            }
            // Screenshots, when present, use the plain URL. Otherwise the logo gets the sized and
            // cropped URL.
            val imageUrl = item.screenshots?.let { srp.buildSimpleImageUrl(it) } ?: srp.buildImageUrl(item.logo)
            add(SUGGEST_COLUMN_RESULT_CARD_IMAGE, imageUrl)

            // Only the first purchase option sets the price, and a null or empty list leaves the
            // price column unset.
            item.purchaseOptions?.firstOrNull()?.let { purchaseOption ->
                add(SUGGEST_COLUMN_PURCHASE_PRICE, corePreferences.getPurchaseAmountText(purchaseOption))
            }
            add(SUGGEST_COLUMN_INTENT_EXTRA_DATA, SearchRedirectActivity.buildTargetPath(item))
        }
    }
}
