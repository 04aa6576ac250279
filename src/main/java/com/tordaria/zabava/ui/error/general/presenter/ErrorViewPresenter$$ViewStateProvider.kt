/*
 * Gives Moxy a new ErrorView$$State on each request, so the presenter's viewState buffers and
 * forwards ErrorView calls.
 */
package com.tordaria.zabava.ui.error.general.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.error.general.view.`ErrorView$$State`

class `ErrorViewPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ErrorView$$State`()
    }
}
