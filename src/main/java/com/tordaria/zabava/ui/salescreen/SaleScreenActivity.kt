/*
 * Activity for the sale screen: createIntent packs a media item and a shelf block into the
 * launching intent as extras, and onCreate inflates the sale screen layout.
 */
package com.tordaria.zabava.ui.salescreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tordaria.zabava.ui.common.BaseActivity
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.mediaview.ShelfMediaBlock

class SaleScreenActivity : BaseActivity() {
    companion object {
        /**
         * The extra keys are plain string literals, so code reading these extras must use the same
         * two strings.
         */
        fun createIntent(mediaItem: MediaItemFullInfo, mediaBlock: ShelfMediaBlock, context: Context): Intent {
            return Intent(context, SaleScreenActivity::class.java)
                .putExtra("EXTRA_SALE_SCREEN_MEDIA_ITEM", mediaItem)
                .putExtra("EXTRA_SALE_SCREEN_RECOMMENDATION_BLOCK", mediaBlock)
        }
    }

    var isFullscreen = false

    /**
     * The intent is persisted on pause only while isFullscreen is set to true.
     */
    override fun shouldPersistIntentOnPause(): Boolean = isFullscreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sale_screen_activity)
    }
}
