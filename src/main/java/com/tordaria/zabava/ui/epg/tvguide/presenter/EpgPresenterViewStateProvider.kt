/*
 * Supplies the Moxy view state for EpgPresenter. Each getViewState call returns a new
 * `EpgView$$State` instance.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.epg.tvguide.view.`EpgView$$State`

class `EpgPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `EpgView$$State`()
    }
}
