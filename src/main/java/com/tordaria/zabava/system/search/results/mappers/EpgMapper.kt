/*
 * Fills one search-suggestion row for a programme-guide entry. The second line is the entry's
 * start time, and the entry's own flags and duration drive the live and length columns.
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
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter

import ru.rt.video.app.utils.formatDate

import ru.rt.video.app.networkdata.data.Epg

class EpgMapper : BaseSearchResultMapper<Epg> {
    fun fillRow(srp: SearchResultsProvider, outRow: MatrixCursor.RowBuilder, item: Epg) {
        outRow.apply {
            add(_ID, item.id)
            add(SUGGEST_COLUMN_TEXT_1, item.name)
            val startTime = item.startTime
            EpgCardPresenter.datePattern
            // The start time is shown with a fixed day, month, slash, hour and minute pattern, not
            // the presenter's pattern read on the line above.
            add(SUGGEST_COLUMN_TEXT_2, formatDate(startTime, "dd MMMM / HH:mm"))
            add(SUGGEST_COLUMN_CONTENT_TYPE, "video/*")
            add(SUGGEST_COLUMN_PRODUCTION_YEAR, 0)
            // Only the programme marked as current is flagged live, and all others get 0.
            add(SUGGEST_COLUMN_IS_LIVE, if (item.isCurrentEpg) 1 else 0)
            // The duration is passed unscaled, unlike media items, whose duration is multiplied by
            // 1000.
            add(SUGGEST_COLUMN_DURATION, item.duration)
            // The logo goes through the simple builder, so no size or crop parameters are added.
            add(SUGGEST_COLUMN_RESULT_CARD_IMAGE, srp.buildSimpleImageUrl(item.logo))
            add(SUGGEST_COLUMN_INTENT_EXTRA_DATA, SearchRedirectActivity.buildTargetPath(item))
        }
    }
}
