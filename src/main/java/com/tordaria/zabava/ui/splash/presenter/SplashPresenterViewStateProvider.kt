/*
 * Gives Moxy the view state for the splash presenter, creating a new SplashView$$State on each
 * request.
 */
package com.tordaria.zabava.ui.splash.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.splash.view.`SplashView$$State`

open class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SplashView$$State`()
    }
}
