package com.tordaria.zabava.dagger.purchase

import com.tordaria.zabava.ui.purchase.history.view.PurchaseHistoryFragment
import com.tordaria.zabava.ui.purchase.info.view.PurchaseInfoFragment

/**
 * Injects the purchase history and the purchase info screens.
 */
interface PurchaseHistoryComponent {
    fun inject(fragment: PurchaseHistoryFragment)
    fun inject(fragment: PurchaseInfoFragment)
}
