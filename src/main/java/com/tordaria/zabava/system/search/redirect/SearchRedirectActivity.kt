/*
 * Shows the search-redirect screen and builds the "TYPE/id" paths that identify a search result by
 * its kind and id.
 */
package com.tordaria.zabava.system.search.redirect

import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.Service

class SearchRedirectActivity : BaseActivity() {
    companion object {
        /**
         * Builds a "TYPE/id" path for a search result item
         */
        fun buildTargetPath(item: Any): String {
            // For example, a MediaItem with id 42 gives "MEDIA_ITEM/42". The prefix is the enum
            // constant's name, so renaming a constant changes every path, and any item that is not
            // one of the four types throws.
            return when (item) {
                is MediaItem -> SearchRedirectTargetType.MEDIA_ITEM.name + "/" + item.id
                is Epg -> SearchRedirectTargetType.EPG.name + "/" + item.id
                is Channel -> SearchRedirectTargetType.CHANNEL.name + "/" + item.id
                is Service -> SearchRedirectTargetType.SERVICE.name + "/" + item.id
                else -> throw IllegalArgumentException("Unknown item type: $item")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the layout is set here; the activity does no other setup of its own.
        setContentView(R.layout.search_redirect_activity)
    }
}
