package com.tordaria.zabava.dagger.deletecard

import com.tordaria.zabava.ui.purchase.card.view.deletecard.DeleteBankCardFragment

/**
 * Injects the delete bank card step.
 */
interface DeleteBankCardComponent {
    fun inject(fragment: DeleteBankCardFragment)
}
