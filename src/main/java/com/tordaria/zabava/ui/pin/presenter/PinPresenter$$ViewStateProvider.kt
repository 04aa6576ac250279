/*
 * Hands PinPresenter a newly created PinView$$State each time Moxy requests a view state.
 */
package com.tordaria.zabava.ui.pin.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.pin.view.`PinView$$State`

class `PinPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `PinView$$State`()
}
