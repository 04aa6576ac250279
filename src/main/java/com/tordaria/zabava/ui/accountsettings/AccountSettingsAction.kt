/*
 * Lists the account settings entries shown to the user, each pairing a string resource for its
 * title with a drawable for its icon.
 */
package com.tordaria.zabava.ui.accountsettings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.devcm.livetv.R

enum class AccountSettingsAction(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int
) {
    CHANGE_PHONE(R.string.account_settings_change_phone, R.drawable.account_settings_phone),
    CHANGE_EMAIL(R.string.account_settings_change_email, R.drawable.account_settings_email),
    CHANGE_PASSWORD(R.string.account_settings_change_password, R.drawable.account_settings_password),
    /**
     * Attach entries reuse the same icons as the matching change entries, so only their titles
     * tell them apart.
     */
    ATTACH_PHONE(R.string.account_settings_attach_phone, R.drawable.account_settings_phone),
    ATTACH_EMAIL(R.string.account_settings_attach_email, R.drawable.account_settings_email)
}
