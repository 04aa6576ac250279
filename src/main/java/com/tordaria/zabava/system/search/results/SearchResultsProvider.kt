/*
 * Turns a search response into rows of a search-suggestion MatrixCursor, one row per matched
 * result, in response order. The provider holds one mapper per result type and dispatches each
 * unwrapped item to the matching mapper. Each mapper then calls back into this class for the
 * context and the image URL builders. Only Epg and Channel items add rows, and any unknown item
 * type is just logged.
 */
package com.tordaria.zabava.system.search.results

import android.content.Context
import android.database.MatrixCursor

import com.tordaria.zabava.system.search.results.mappers.ChannelMapper
import com.tordaria.zabava.system.search.results.mappers.EpgMapper
import com.tordaria.zabava.system.search.results.mappers.MediaItemMapper
import com.tordaria.zabava.system.search.results.mappers.ServiceMapper
import com.tordaria.zabava.utils.CorePreferences


import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.SearchResponse
import ru.rt.video.app.networkdata.data.Service

import timber.log.Timber

class SearchResultsProvider(
    val context: Context,
    corePreferences: CorePreferences,
    val imageUrl: String
) {

    val mediaItemMapper = MediaItemMapper(corePreferences)
    val epgMapper = EpgMapper()
    val channelMapper = ChannelMapper()
    val serviceMapper = ServiceMapper()

    /**
     * Joins the base URL and the path with exactly one slash, then adds fixed size and crop
     * parameters. For example, "img" and "/a.jpg" give
     * "img/a.jpg?width=455&height=256&keep_ratio=true&crop=true". Only one leading slash is
     * removed from the path.
     */
    fun buildImageUrl(imagePath: String): String {
        return buildString {
            append(if (imageUrl.endsWith("/")) imageUrl else "$imageUrl/")
            append(imagePath.removePrefix("/"))
            append("?width=455&height=256&keep_ratio=true&crop=true")
        }
    }

    fun buildSimpleImageUrl(imagePath: String): String {
        return buildString {
            append(if (imageUrl.endsWith("/")) imageUrl else "$imageUrl/")
            append(imagePath.removePrefix("/"))
        }
    }

    /**
     * A null response adds nothing. Rows are appended after any rows the caller's cursor already
     * holds, and a row is opened only for a type that a mapper fills.
     */
    fun fillCursor(outCursor: MatrixCursor, searchResponse: SearchResponse?) {
        searchResponse ?: return

        for (container in searchResponse.items) {
            when (val item = container.getItem()) {
                // media items and services are skipped
                is MediaItem -> {
                }
                is Epg -> epgMapper.fillRow(this, outCursor.newRow(), item)
                is Channel -> channelMapper.fillRow(this, outCursor.newRow(), item)
                is Service -> {
                }
                else -> Timber.d("unknown search result item $item")
            }
        }
    }
}
