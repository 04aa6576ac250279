/*
 * Gives Moxy a new EpgDetailsView$$State whenever the presenter's view state is requested, and
 * every call the presenter makes on viewState goes through that object.
 */
package com.tordaria.zabava.ui.epg.details.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.epg.details.view.`EpgDetailsView$$State`

class `EpgDetailsPresenter$$ViewStateProvider`() : ViewStateProvider() {
    public override fun getViewState(): MvpViewState<out MvpView> = `EpgDetailsView$$State`()
}
