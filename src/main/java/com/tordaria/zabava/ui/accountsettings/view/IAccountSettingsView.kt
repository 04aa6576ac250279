/*
 * View contract the account settings presenter drives: toasts, subtitle, and NavigableView
 * navigation.
 */
package com.tordaria.zabava.ui.accountsettings.view

import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView

interface IAccountSettingsView : NavigableView {
    fun showToast(message: String)

    fun updateSubtitle(phone: String, email: String)
}
