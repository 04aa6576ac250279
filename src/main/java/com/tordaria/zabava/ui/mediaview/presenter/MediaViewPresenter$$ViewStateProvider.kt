package com.tordaria.zabava.ui.mediaview.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.mediaview.view.`MediaViewView$$State`

/**
 * Moxy view state provider: hands each new MediaViewPresenter its view state.
 */
class `MediaViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MediaViewView$$State`()
}
