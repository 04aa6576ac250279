/*
 * Defines what the settings presenter can ask of its view. With AddToEndSingleStrategy, only the
 * latest call of each command is kept and replayed to a newly attached view.
 */
package com.tordaria.zabava.ui.settings.view

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import com.tordaria.zabava.ui.settings.SettingsAction

@StateStrategyType(AddToEndSingleStrategy::class)
interface SettingsView : MvpView, NavigableView {
    fun onActionsCreated(actions: List<SettingsAction>)
}
