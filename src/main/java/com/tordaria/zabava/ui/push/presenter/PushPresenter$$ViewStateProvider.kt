/*
 * Supplies Moxy with a new IPushView$$State for PushPresenter, which queues view commands and
 * replays them to views that attach.
 */
package com.tordaria.zabava.ui.push.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.tordaria.zabava.ui.push.view.`IPushView$$State`

open class `PushPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `IPushView$$State`()
}
