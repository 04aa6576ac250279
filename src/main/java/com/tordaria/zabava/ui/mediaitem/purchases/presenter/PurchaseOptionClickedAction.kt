/*
 * Navigation action for a tapped purchase option: it opens the buy-content screen with billing
 * arguments for that option, plus an authorization callback that reads this action's public
 * purchase parameters.
 */
package com.tordaria.zabava.ui.mediaitem.purchases.presenter

import com.tordaria.zabava.ui.purchase.billing.view.BillingFragment
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.PurchaseOption
import ru.rt.video.app.networkdata.data.PurchaseParam

class PurchaseOptionClickedAction(private val option: PurchaseOption,
                                  val param: PurchaseParam) : (Router) -> Unit {
    override fun invoke(router: Router) {
        router.showBuyContentScreen(BillingFragment.createArguments(purchaseOption = option), PurchaseOptionAuthorizationAction(this))
    }
}
