/*
 * Supplies the presenter's view state, creating a new EpgSelectorView$$State instance on each
 * call.
 */
package com.tordaria.zabava.ui.tvcard.epgselect.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.tvcard.epgselect.view.`EpgSelectorView$$State`

open class `EpgSelectorPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `EpgSelectorView$$State`()
    }
}
