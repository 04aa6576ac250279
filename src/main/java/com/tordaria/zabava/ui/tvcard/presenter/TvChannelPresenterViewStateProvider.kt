/*
 * Gives Moxy a new TvChannelView$$State each time a view state is requested, the object that holds
 * and replays commands the presenter sends to viewState.
 */
package com.tordaria.zabava.ui.tvcard.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.tvcard.view.`TvChannelView$$State`

class TvChannelPresenterViewStateProvider : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `TvChannelView$$State`()
}
