/*
 * Contract for the terms screen: progress display from MvpProgressView, plus error and agreement
 * text display.
 */
package com.tordaria.zabava.ui.settings.agreement.view

import com.arellomobile.mvp.MvpView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView

interface ITermsView : MvpView, MvpProgressView {
    fun showError(message: String)
    fun showAgreement(text: String)
}
