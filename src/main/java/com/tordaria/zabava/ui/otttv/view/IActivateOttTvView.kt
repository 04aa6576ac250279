/*
 * View contract the activation presenter drives: one-shot screen transitions and error text, plus
 * progress calls inherited from MvpProgressView.
 */
package com.tordaria.zabava.ui.otttv.view

import com.arellomobile.mvp.MvpView
import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView

interface IActivateOttTvView : MvpView, MvpProgressView {

    fun showConfirmationScreen()

    fun showError(error: String)

    fun showSuccessScreen()

    fun closeScreen()
}
