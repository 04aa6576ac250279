/*
 * Declares the commands the menu presenter sends to its view. Unannotated methods use
 * AddToEndSingleStrategy, so their latest call is replayed to a reattached view. The methods
 * annotated with OneExecutionStateStrategy run once and are not replayed.
 */
package com.tordaria.zabava.ui.menu.view

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.tordaria.zabava.ui.common.moxy.leanback.NavigableView
import ru.rt.video.app.networkdata.data.MenuItem

@StateStrategyType(AddToEndSingleStrategy::class)
interface IMenuView : MvpView, NavigableView {
    fun setupUi()

    /**
     * Selection is one-shot, so recreating the view does not reselect an old position.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setSelectedPositionForScreen(index: Int)

    fun setMenu(menuList: List<MenuItem>)

    fun setTitle(title: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun restartApp()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorFragment()
}
