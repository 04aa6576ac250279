package com.tordaria.zabava.dagger.accountinfo

import com.tordaria.zabava.ui.purchase.info.view.AccountInfoFragment

/**
 * Injects the account info screen.
 */
interface AccountInfoComponent {
    fun inject(fragment: AccountInfoFragment)
}
