/*
 * Hosts the seasons screen from its layout and builds the intent that opens it with the series
 * data and an optional season to highlight. Whether the intent is kept on pause follows the
 * highlighted flag.
 */
package com.tordaria.zabava.ui.mediaitem.seasons.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.devcm.livetv.R
import ru.rt.video.app.domain.api.mediaitem.MediaItemData
import ru.rt.video.app.networkdata.data.Season

class SeasonsActivity : BaseActivity() {

    companion object {
        /**
         * Creates intent for calling SeasonsActivity
         *
         * @param mediaItemData container parameters for series
         * @param highlightSeason season to highlight in seasons list
         * @return intent with passed parameters
         */
        fun createIntent(
                mediaItemData: MediaItemData,
                highlightSeason: Season?,
                context: Context
        ): Intent {
            val intent = Intent(context, SeasonsActivity::class.java)
            // The extra keys are plain strings, so whatever reads these extras must use exactly
            // the same keys.
            intent.putExtra("extra_media_item_data", mediaItemData)
            intent.putExtra("extra_highlight_season", highlightSeason)
            return intent
        }
    }

    /**
     * Starts false, so shouldPersistIntentOnPause returns false until something sets this flag.
     */
    var highlighted: Boolean = false

    override fun shouldPersistIntentOnPause(): Boolean {
        return highlighted
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.seasons_activity)
    }
}
