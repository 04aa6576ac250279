/*
 * Contract between ErrorViewPresenter and the error screen. Calls pass through ErrorView$$State
 * before they reach the fragment.
 */
package com.tordaria.zabava.ui.error.general.view

import com.arellomobile.mvp.MvpView
import com.tordaria.zabava.ui.error.ErrorType

interface ErrorView : MvpView {

    fun setupView(message: String?, additionalMessage: String?, imageRes: Int)

    fun notifyRetryClicked(errorType: ErrorType)

    fun notifyFragmentClosed()

}
