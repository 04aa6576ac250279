/*
 * Moxy view state for IPushView: each view method wraps its arguments in a ViewCommand, lets the
 * command queue record it by its strategy, then calls the same method on every attached view.
 * Queued commands are replayed to views that attach later, so a recreated view gets the last
 * token, list and push.
 */
package com.tordaria.zabava.ui.push.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.rt.video.app.push.api.qa.QaPushMessage

open class `IPushView$$State` : MvpViewState<IPushView>(), IPushView {

    open inner class ShowPushTokenCommand(val token: String?) : ViewCommand<IPushView>("showPushToken", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IPushView) {
            view.showPushToken(token)
        }
    }

    open inner class ShowPushesCommand(val pushes: List<QaPushMessage>) : ViewCommand<IPushView>("showPushes", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IPushView) {
            view.showPushes(pushes)
        }
    }

    /**
     * SkipStrategy keeps nothing in the queue, so a notice requested while no view is attached is
     * lost and never replayed.
     */
    open inner class NotifyAboutNewPushCommand : ViewCommand<IPushView>("notifyAboutNewPush", SkipStrategy::class.java) {
        override fun apply(view: IPushView) {
            view.notifyAboutNewPush()
        }
    }

    /**
     * AddToEndSingleStrategy drops an earlier command of the same class, so only the latest single
     * push is replayed; older ones reach a new view only through the list in ShowPushesCommand.
     */
    open inner class ShowPushCommand(val message: QaPushMessage) : ViewCommand<IPushView>("showPush", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IPushView) {
            view.showPush(message)
        }
    }

    override fun showPushToken(token: String?) {
        val command =  ShowPushTokenCommand(token)
        mViewCommands.beforeApply(command)

        // With no view attached the method stops here; the command already sits in the queue from
        // beforeApply and is applied on the next attach.
        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.showPushToken(token)
        }

        mViewCommands.afterApply(command)
    }

    override fun showPush(message: QaPushMessage) {
        val command =  ShowPushCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.showPush(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showPushes(pushes: List<QaPushMessage>) {
        val command =  ShowPushesCommand(pushes)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.showPushes(pushes)
        }

        mViewCommands.afterApply(command)
    }

    override fun notifyAboutNewPush() {
        val command =  NotifyAboutNewPushCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.notifyAboutNewPush()
        }

        mViewCommands.afterApply(command)
    }

}
