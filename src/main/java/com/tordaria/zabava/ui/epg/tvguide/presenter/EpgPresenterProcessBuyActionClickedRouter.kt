/*
 * Opens the buy-content screen through the router, using billing arguments built from the captured
 * purchase option and a callback that sets the after-authorization action.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.tordaria.zabava.ui.purchase.billing.view.BillingFragment
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.PurchaseOption

internal class EpgPresenterProcessBuyActionClickedRouter(private val option: PurchaseOption) :
    Function1<Router, Unit> {
    override fun invoke(p1: Router) =
        p1.showBuyContentScreen(BillingFragment.createArguments(option), EpgPresenterProcessBuyActionClickedAuthorization)
}
