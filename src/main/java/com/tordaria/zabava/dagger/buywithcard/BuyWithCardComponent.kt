package com.tordaria.zabava.dagger.buywithcard

import com.tordaria.zabava.ui.purchase.card.BankCardActivity
import com.tordaria.zabava.ui.purchase.card.view.buy.BuyConfirmationFragment

/**
 * Injects the bank card screen and the purchase confirmation step.
 */
interface BuyWithCardComponent {
    fun inject(activity: BankCardActivity)
    fun inject(fragment: BuyConfirmationFragment)
}
