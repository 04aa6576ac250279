/*
 * Moxy view state for PlayerErrorView. Each method wraps its call in a command, lets the command
 * queue record it with beforeApply, forwards it to every attached view, and then calls afterApply.
 * Report results and retryPlayback use SkipStrategy, so they are lost when no view is attached.
 * close uses OneExecutionStateStrategy, so a close issued while the fragment is detached replays
 * once when a view attaches and is then dropped.
 */
package com.tordaria.zabava.ui.error.player.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `PlayerErrorView$$State` : MvpViewState<PlayerErrorView>(), PlayerErrorView {

    override fun onReportSuccessfullySent(message: String) {
        val command = OnReportSuccessfullySentCommand(message)
        mViewCommands.beforeApply(command)
        // With no views, the method returns before afterApply, so the queue keeps whatever its
        // strategy kept in beforeApply for later attachment.
        if (mViews.isNullOrEmpty()) return

        mViews.forEach {
            it.onReportSuccessfullySent(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun onReportFailSent(e: Throwable, message: String) {
        val command = OnReportFailSentCommand(e, message)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return

        mViews.forEach {
            it.onReportFailSent(e, message)
        }

        mViewCommands.afterApply(command)
    }

    override fun close() {
        val command = CloseCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return

        mViews.forEach {
            it.close()
        }

        mViewCommands.afterApply(command)
    }

    override fun retryPlayback() {
        val command = RetryPlaybackCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return

        mViews.forEach {
            it.retryPlayback()
        }

        mViewCommands.afterApply(command)
    }

    inner class OnReportSuccessfullySentCommand(val message: String) : ViewCommand<PlayerErrorView>("onReportSuccessfullySent", SkipStrategy::class.java) {

        override fun apply(mvpView: PlayerErrorView) {
            mvpView.onReportSuccessfullySent(message)
        }
    }

    inner class OnReportFailSentCommand(val throwable: Throwable, val message: String) : ViewCommand<PlayerErrorView>("onReportFailSent", SkipStrategy::class.java) {

        override fun apply(mvpView: PlayerErrorView) {
            mvpView.onReportFailSent(throwable, message)
        }
    }

    /**
     * This is the only command kept for views that attach later.
     */
    inner class CloseCommand : ViewCommand<PlayerErrorView>("close", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: PlayerErrorView) {
            mvpView.close()
        }
    }

    /**
     * A retry issued while no view is attached is discarded rather than replayed.
     */
    inner class RetryPlaybackCommand : ViewCommand<PlayerErrorView>("retryPlayback", SkipStrategy::class.java) {

        override fun apply(mvpView: PlayerErrorView) {
            mvpView.retryPlayback()
        }
    }
}
