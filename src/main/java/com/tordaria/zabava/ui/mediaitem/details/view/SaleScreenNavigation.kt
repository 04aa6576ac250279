/*
 * Navigation lambda that opens the sale screen for a media item. It builds the intent from the
 * item, the block cast to ShelfMediaBlock and the router's activity, then starts it for a result.
 */
package com.tordaria.zabava.ui.mediaitem.details.view

import com.tordaria.zabava.ui.salescreen.SaleScreenActivity
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.mediaview.MediaBlock
import ru.rt.video.app.networkdata.data.mediaview.ShelfMediaBlock

class SaleScreenNavigation(private val info: MediaItemFullInfo, private val block: MediaBlock?) : (Router) -> Unit {
    override fun invoke(router: Router) {
        val intent = SaleScreenActivity.createIntent(info, block as ShelfMediaBlock, router.activityHolder.activity)
        // The sale screen result comes back with request code 100
        router.activityHolder.activity.startActivityForResult(intent, 100)
    }
}
