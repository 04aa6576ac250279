/*
 * Gives a view one navigation entry point, whose commands Moxy queues and applies once.
 */
package com.tordaria.zabava.ui.common.moxy.leanback

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.tordaria.zabava.utils.Router

/**
 * [MvpView] whose presenter navigates through the screen's [Router].
 */
interface NavigableView : MvpView {
    /**
     * OneExecutionStateStrategy: the lambda waits for an attached view, runs once there, and is
     * not replayed when the view reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigate(lambda: Router.() -> Unit)
}
