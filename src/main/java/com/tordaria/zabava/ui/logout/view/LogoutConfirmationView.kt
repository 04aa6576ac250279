/*
 * Lets a presenter show error or success text and run navigation.
 */
package com.tordaria.zabava.ui.logout.view

import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView

interface LogoutConfirmationView : NavigableView {
    fun showError(error: String)
    fun showSuccess(message: String)
}
