/*
 * Supplies the help presenter's view state. Each getViewState call creates a new
 * `IHelpView$$State`, which acts as the presenter's viewState.
 */
package com.tordaria.zabava.ui.help.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.help.view.`IHelpView$$State`

class `HelpPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IHelpView$$State`()
}
