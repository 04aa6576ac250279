/*
 * Fills one search-suggestion row for a TV channel from the channel's id, name and logo. It takes
 * its label text and card image URL from the calling SearchResultsProvider.
 */
package com.tordaria.zabava.system.search.results.mappers

import android.app.SearchManager.SUGGEST_COLUMN_CONTENT_TYPE
import android.app.SearchManager.SUGGEST_COLUMN_DURATION
import android.app.SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA
import android.app.SearchManager.SUGGEST_COLUMN_IS_LIVE
import android.app.SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR
import android.app.SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE
import android.app.SearchManager.SUGGEST_COLUMN_TEXT_1
import android.app.SearchManager.SUGGEST_COLUMN_TEXT_2
import android.database.MatrixCursor
import android.provider.BaseColumns._ID

import com.tordaria.zabava.system.search.redirect.SearchRedirectActivity
import com.tordaria.zabava.system.search.results.SearchResultsProvider

import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Channel

class ChannelMapper : BaseSearchResultMapper<Channel> {
    fun fillRow(srp: SearchResultsProvider, outRow: MatrixCursor.RowBuilder, item: Channel) {
        outRow.apply {
            add(_ID, item.id)
            add(SUGGEST_COLUMN_TEXT_1, item.name)
            // The second line is one localized label shared by every channel row.
            add(SUGGEST_COLUMN_TEXT_2, srp.context.getString(R.string.tv_channel))
            add(SUGGEST_COLUMN_CONTENT_TYPE, "video/*")
            // Channel rows always carry year 0, the live flag 1 and duration 0.
            add(SUGGEST_COLUMN_PRODUCTION_YEAR, 0)
            add(SUGGEST_COLUMN_IS_LIVE, 1)
            add(SUGGEST_COLUMN_DURATION, 0)
            // The simple builder adds no size or crop parameters to the full logo path.
            add(SUGGEST_COLUMN_RESULT_CARD_IMAGE, srp.buildSimpleImageUrl(item.fullLogo))
            // The target path is stored as intent extra data, so picking the row hands it to the
            // redirect screen.
            add(SUGGEST_COLUMN_INTENT_EXTRA_DATA, SearchRedirectActivity.buildTargetPath(item))
        }
    }
}
