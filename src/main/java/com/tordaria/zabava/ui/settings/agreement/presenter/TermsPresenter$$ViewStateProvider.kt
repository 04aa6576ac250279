/*
 * Supplies Moxy with the view state for TermsPresenter: each call builds a fresh ITermsView$$State
 * that buffers commands for the terms view.
 */
package com.tordaria.zabava.ui.settings.agreement.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.settings.agreement.view.`ITermsView$$State`

class `TermsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ITermsView$$State`()
}
