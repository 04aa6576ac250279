/*
 * Gives Moxy a fresh generated MediaItemDetailsView state object, which records view commands for
 * the details presenter.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.mediaitem.details.view.`MediaItemDetailsView$$State`

class MediaItemDetailsPresenterViewStateProvider : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MediaItemDetailsView$$State`()
}
