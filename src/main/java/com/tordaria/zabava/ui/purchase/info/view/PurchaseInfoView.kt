/*
 * Calls the presenter makes on this screen; navigation comes from NavigableView.
 */
package com.tordaria.zabava.ui.purchase.info.view

import com.arellomobile.mvp.MvpView
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView

interface PurchaseInfoView : MvpView, NavigableView {
    fun showError(message: String)

    fun showAccountIcon()

    fun updateIcon(iconUrl: String)
}
