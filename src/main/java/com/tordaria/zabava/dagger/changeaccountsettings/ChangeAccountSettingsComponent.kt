package com.tordaria.zabava.dagger.changeaccountsettings

import com.tordaria.zabava.ui.accountsettings.change.view.AccountSettingsChangeFragment

/**
 * Injects the account settings change wizard.
 */
interface ChangeAccountSettingsComponent {
    fun inject(fragment: AccountSettingsChangeFragment)
}
