/*
 * Moxy takes a new ServiceDetailsView$$State from each getViewState call, so no two
 * ServiceDetailsPresenters replay the same queued commands.
 */
package com.tordaria.zabava.ui.service.details.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.service.details.view.`ServiceDetailsView$$State`

class `ServiceDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ServiceDetailsView$$State`()
}
