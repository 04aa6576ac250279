/*
 * Records SettingsView calls for Moxy and forwards them to the views. Each method queues a command
 * by its strategy, calls every attached view, then lets the strategy finish. With no view attached
 * it stops before finishing, so the command waits for the next attach.
 */
package com.tordaria.zabava.ui.settings.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.tordaria.zabava.ui.settings.SettingsAction
import com.tordaria.zabava.utils.Router

class `SettingsView$$State` : MvpViewState<SettingsView>(), SettingsView {

    /**
     * Commands are replaced by class, so a view that attaches later is handed only the latest list
     * of actions.
     */
    inner class OnActionsCreatedCommand(val actions: List<SettingsAction>) : ViewCommand<SettingsView>(
            "onActionsCreated", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.onActionsCreated(actions)
        }
    }

    override fun onActionsCreated(actions: List<SettingsAction>) {
        val command = OnActionsCreatedCommand(actions)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.onActionsCreated(actions)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * One-shot: the command is removed after it runs, so reattaching does not navigate again. If
     * no view is attached, it stays queued until one attaches.
     */
    inner class NavigateCommand(val lambda: Router.() -> Unit) : ViewCommand<SettingsView>(
            "navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.navigate(lambda)
        }
    }

    override fun navigate(lambda: Router.() -> Unit) {
        val command = NavigateCommand(lambda)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.navigate(lambda)
        }

        mViewCommands.afterApply(command)
    }
}
