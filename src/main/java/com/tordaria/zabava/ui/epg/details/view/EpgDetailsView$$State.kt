/*
 * Moxy view state for EpgDetailsView that records each call as a command and forwards it to every
 * attached view. Each method hands its command to mViewCommands.beforeApply, which stores it by
 * the command's strategy, then calls the views and finally afterApply. With no view attached the
 * method returns before afterApply, so the stored command waits and is applied when a view
 * attaches. Strategy choice decides what a newly attached view sees: state-like calls are kept,
 * while errors, messages and navigation are kept only until delivered.
 */
package com.tordaria.zabava.ui.epg.details.view

import androidx.leanback.widget.Action
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import ru.rt.video.app.utils.AddToEndSingleTagStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

open class `EpgDetailsView$$State` : MvpViewState<EpgDetailsView>(), EpgDetailsView {

    override fun updateBasicInfo(channel: Channel, epg: Epg) {
        val cmd = UpdateBasicInfoCommand(channel, epg)
        mViewCommands.beforeApply(cmd)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            view.updateBasicInfo(channel, epg)
        }
        mViewCommands.afterApply(cmd)
    }

    override fun showActions(actions: List<Action>) {
        val cmd = ShowActionsCommand(actions)
        mViewCommands.beforeApply(cmd)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            view.showActions(actions)
        }
        mViewCommands.afterApply(cmd)
    }

    override fun showError(error: String) {
        val cmd = ShowErrorCommand(error)
        mViewCommands.beforeApply(cmd)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            view.showError(error)
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * The lambda runs with a Router receiver inside the view; the state only passes it along.
     */
    override fun navigate(action: Router.() -> Unit) {
        val cmd = NavigateCommand(action)
        mViewCommands.beforeApply(cmd)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            view.navigate(action)
        }
        mViewCommands.afterApply(cmd)
    }

    override fun showRemoveFromFavoritesAction() {
        val cmd = ShowRemoveFromFavoritesActionCommand()
        mViewCommands.beforeApply(cmd)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            view.showRemoveFromFavoritesAction()
        }
        mViewCommands.afterApply(cmd)
    }

    override fun showAddToFavoritesAction() {
        val cmd = ShowAddToFavoritesActionCommand()
        mViewCommands.beforeApply(cmd)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            view.showAddToFavoritesAction()
        }
        mViewCommands.afterApply(cmd)
    }

    override fun showRemoveFromRemindersAction() {
        val cmd = ShowRemoveFromRemindersActionCommand()
        mViewCommands.beforeApply(cmd)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            view.showRemoveFromRemindersAction()
        }
        mViewCommands.afterApply(cmd)
    }

    override fun showAddToRemindersAction() {
        val cmd = ShowAddToRemindersActionCommand()
        mViewCommands.beforeApply(cmd)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            view.showAddToRemindersAction()
        }
        mViewCommands.afterApply(cmd)
    }

    override fun showEpgGenre(epg: Epg, genre: String) {
        val cmd = ShowEpgGenreCommand(epg, genre)
        mViewCommands.beforeApply(cmd)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            view.showEpgGenre(epg, genre)
        }
        mViewCommands.afterApply(cmd)
    }


    override fun showMessage(message: String) {
        val cmd = ShowMessageCommand(message)
        mViewCommands.beforeApply(cmd)
        if (mViews.isNullOrEmpty()) return
        for (view in mViews) {
            view.showMessage(message)
        }
        mViewCommands.afterApply(cmd)
    }

    /**
     * AddToEndSingleStrategy keeps only the newest command of this class, so a reattached view
     * gets the last channel and programme rather than every update.
     */
    open inner class UpdateBasicInfoCommand(
            val channel: Channel,
            val epg: Epg
    ) : ViewCommand<EpgDetailsView>("updateBasicInfo", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy::class.java) {
        override fun apply(view: EpgDetailsView) {
            view.updateBasicInfo(channel, epg)
        }
    }

    /**
     * The latest action list replaces earlier ones in the queue, as with the other
     * AddToEndSingleStrategy commands.
     */
    open inner class ShowActionsCommand(
            val actions: List<Action>
    ) : ViewCommand<EpgDetailsView>("showActions", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy::class.java) {
        override fun apply(view: EpgDetailsView) {
            view.showActions(actions)
        }
    }

    /**
     * OneExecutionStateStrategy drops the command in afterApply, so an error shown once is not
     * shown again after reattaching; if no view was attached, the next one receives it.
     */
    open inner class ShowErrorCommand(
            val error: String
    ) : ViewCommand<EpgDetailsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EpgDetailsView) {
            view.showError(error)
        }
    }

    /**
     * Navigation is one-shot as well, so recreating the view does not repeat a transition that
     * already ran.
     */
    open inner class NavigateCommand(
            val action: Router.() -> Unit
    ) : ViewCommand<EpgDetailsView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EpgDetailsView) {
            view.navigate(action)
        }
    }

    /**
     * Unlike the class-keyed commands above, this one and ShowAddToFavoritesActionCommand pass one
     * shared tag, FAVORITE_ACTION_STATE, to AddToEndSingleTagStrategy; changing either tag
     * separates them.
     */
    open inner class ShowRemoveFromFavoritesActionCommand(
    ) : ViewCommand<EpgDetailsView>("FAVORITE_ACTION_STATE", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: EpgDetailsView) {
            view.showRemoveFromFavoritesAction()
        }
    }

    open inner class ShowAddToFavoritesActionCommand(
    ) : ViewCommand<EpgDetailsView>("FAVORITE_ACTION_STATE", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: EpgDetailsView) {
            view.showAddToFavoritesAction()
        }
    }

    /**
     * The reminder pair does the same with REMINDER_ACTION_STATE, a tag kept apart from the
     * favourite one.
     */
    open inner class ShowRemoveFromRemindersActionCommand(
    ) : ViewCommand<EpgDetailsView>("REMINDER_ACTION_STATE", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: EpgDetailsView) {
            view.showRemoveFromRemindersAction()
        }
    }

    open inner class ShowAddToRemindersActionCommand(
    ) : ViewCommand<EpgDetailsView>("REMINDER_ACTION_STATE", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: EpgDetailsView) {
            view.showAddToRemindersAction()
        }
    }

    /**
     * Keyed by class like UpdateBasicInfoCommand, so only the latest genre binding is replayed.
     */
    open inner class ShowEpgGenreCommand(
            val epg: Epg,
            val genre: String
    ) : ViewCommand<EpgDetailsView>("showEpgGenre", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy::class.java) {
        override fun apply(view: EpgDetailsView) {
            view.showEpgGenre(epg, genre)
        }
    }

    /**
     * Messages, like errors, are delivered once.
     */
    open inner class ShowMessageCommand(
            val message: String
    ) : ViewCommand<EpgDetailsView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EpgDetailsView) {
            view.showMessage(message)
        }
    }

}
