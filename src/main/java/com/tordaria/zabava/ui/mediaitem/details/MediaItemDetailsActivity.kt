/*
 * Hosts the details fragment declared in its layout and forwards screen results and back presses
 * to it. The companion builds launch intents that carry the item id, a series flag and either the
 * MediaItem or the full info as extras. A player result with RESULT_OK reloads the fragment with
 * the purchase flag. Any result that carries a Season selects that season's tab.
 */
package com.tordaria.zabava.ui.mediaitem.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.mediaitem.details.view.MediaItemDetailsFragment
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.MediaItemType
import ru.rt.video.app.networkdata.data.Season

class MediaItemDetailsActivity : BaseActivity() {

    /**
     * Looked up on every access. The cast throws if the layout lacks this fragment id, so it can
     * only be used after setContentView has run.
     */
    private val detailsFragment: MediaItemDetailsFragment
        get() = supportFragmentManager.findFragmentById(R.id.media_item_details_fragment) as MediaItemDetailsFragment

    companion object {

        /**
         * Matched against requestCode in onActivityResult to recognise player results.
         */
        private const val REQUEST_CODE_PLAYER = 100

        /**
         * Carries only the id, with no series flag and no item object.
         */
        fun createIdIntent(mediaItemId: Int, context: Context): Intent {
            val detailsIntent = Intent(context, MediaItemDetailsActivity::class.java)
            detailsIntent.putExtra("EXTRA_MEDIA_ITEM_ID", mediaItemId)
            return detailsIntent
        }


        fun createMediaItemIntent(mediaItem: MediaItem, context: Context): Intent {
            val detailsIntent = Intent(context, MediaItemDetailsActivity::class.java)
            detailsIntent.putExtra("EXTRA_MEDIA_ITEM_ID", mediaItem.id)
            // True only for MediaItemType.SERIES; other types give false.
            detailsIntent.putExtra("EXTRA_IS_SERIAL", mediaItem.type == MediaItemType.SERIES)
            detailsIntent.putExtra("EXTRA_MEDIA_ITEM", mediaItem)
            return detailsIntent
        }

        fun createFullInfoIntent(mediaItemFullInfo: MediaItemFullInfo, context: Context): Intent {
            val detailsIntent = Intent(context, MediaItemDetailsActivity::class.java)
            detailsIntent.putExtra("EXTRA_MEDIA_ITEM_ID", mediaItemFullInfo.id)
            detailsIntent.putExtra("EXTRA_IS_SERIAL", mediaItemFullInfo.type == MediaItemType.SERIES)
            detailsIntent.putExtra("EXTRA_MEDIA_ITEM_FULL_INFO", mediaItemFullInfo)
            return detailsIntent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.media_item_details_activity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result with null data is ignored entirely, even when it is RESULT_OK.
        if (data != null) {
            if (requestCode == REQUEST_CODE_PLAYER && resultCode == RESULT_OK) {
                // Defaults to false when the extra is missing.
                val isPurchased = data.getBooleanExtra("IS_CONTENT_PURCHASED", false)
                detailsFragment.onReloadRequested(isPurchased)
            }

            // Checked for any request code and result code. The safe cast yields null for a
            // missing or non-Season value, which leaves the tab unchanged.
            val season = data.getSerializableExtra("ARG_SEASON") as? Season
            if (season != null) {
                detailsFragment.selectSeasonTab(season)
            }
        }
    }


    override fun onBackPressed() {
        // The fragment returns true when it consumed the press; otherwise default back navigation
        // runs.
        if (detailsFragment.handleBackPressed()) {
            return
        }
        super.onBackPressed()
    }

}
