/*
 * Screen contract for purchase confirmation: progress, navigation, error messages, closing and the
 * title text.
 */
package com.tordaria.zabava.ui.purchase.card.view.buy

import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView

interface BuyConfirmationView : MvpProgressView, NavigableView {

    fun showError(message: String)

    fun close()

    fun updateDialogTitle(title: String)
}
