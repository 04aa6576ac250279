/*
 * Lists the settings menu entries, each pairing a title string resource with an icon drawable.
 * SettingsActionPresenter reads both through the getters.
 */
package com.tordaria.zabava.ui.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.devcm.livetv.R

enum class SettingsAction(
    @StringRes private val titleRes: Int,
    @DrawableRes private val iconRes: Int
) {
    ACCOUNT_SETTINGS(R.string.account_settings, R.drawable.settings_account_settings),
    DEVICES(R.string.settings_devices, R.drawable.settings_devices),
    TERMS(R.string.settings_terms, R.drawable.settings_terms),
    LOGOUT(R.string.settings_logout, R.drawable.settings_exit),
    ACTIVATE_PROMOCODE(R.string.settings_activate_promocode, R.drawable.settings_activate_promocode),
    ACTIVATE_OTT_TV(R.string.settings_activate_ott_tv, R.drawable.settings_activate_ott_tv);

    /**
     * The fields stay private; these getters expose them with their resource-type annotations kept
     * on the returned ints.
     */
    @StringRes
    fun getTitleRes() = titleRes

    @DrawableRes
    fun getIconRes() = iconRes
}
