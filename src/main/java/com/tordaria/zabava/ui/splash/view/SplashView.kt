/*
 * Lists the commands SplashPresenter issues to the splash screen, on top of MvpProgressView;
 * SplashFragment implements them and SplashView$$State relays them.
 */
package com.tordaria.zabava.ui.splash.view

import com.tordaria.zabava.ui.common.moxy.leanback.MvpProgressView
import com.tordaria.zabava.ui.error.ErrorType

interface SplashView : MvpProgressView {
    fun openMainScreen()

    fun showRestartErrorMessage(message: String)

    fun showErrorToast(message: String)

    fun showServerType(type: String)

    fun showError(message: String, additionalMessage: String, errorType: ErrorType)
}
