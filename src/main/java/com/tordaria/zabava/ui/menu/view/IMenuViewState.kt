/*
 * Implements IMenuView as a Moxy view state. The presenter calls it, and it forwards each call to
 * every attached view. Each method wraps its arguments in a command object and hands that to
 * mViewCommands before checking for views. When no view is attached, the method returns early,
 * skipping afterApply, and the command stays queued for a later view under its strategy. Each
 * nested command class carries the call's arguments and the same strategy as the matching
 * IMenuView method, and apply repeats the call on a single view.
 */
package com.tordaria.zabava.ui.menu.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.MenuItem

class IMenuViewState : MvpViewState<IMenuView>(), IMenuView {

    override fun setupUi() {
        val command = SetupUiCommand()
        // The command is recorded before the attached views are checked, so a call made while
        // detached is not lost.
        mViewCommands.beforeApply(command)

        // An empty or null view set ends the call here, so afterApply runs only when at least one
        // view received the command.
        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.setupUi() }

        // Runs after every view has received the call, letting the strategy update the queue.
        mViewCommands.afterApply(command)
    }

    override fun setSelectedPositionForScreen(index: Int) {
        val command = SetSelectedPositionForScreenCommand(index)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.setSelectedPositionForScreen(index) }

        mViewCommands.afterApply(command)
    }

    override fun setMenu(menuList: List<MenuItem>) {
        val command = SetMenuCommand(menuList)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.setMenu(menuList) }

        mViewCommands.afterApply(command)
    }

    override fun setTitle(title: String) {
        val command = SetTitleCommand(title)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.setTitle(title) }

        mViewCommands.afterApply(command)
    }

    override fun restartApp() {
        val command = RestartAppCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.restartApp() }

        mViewCommands.afterApply(command)
    }

    override fun navigate(action: Router.() -> Unit) {
        // The router lambda is stored as is, so a queued navigation runs its action against
        // whichever view later receives it.
        val command = NavigateCommand(action)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.navigate(action) }

        mViewCommands.afterApply(command)
    }

    override fun showErrorFragment() {
        val command = ShowErrorFragmentCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { it.showErrorFragment() }

        mViewCommands.afterApply(command)
    }

    class SetupUiCommand : ViewCommand<IMenuView>("setupUi", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IMenuView) {
            mvpView.setupUi()
        }
    }

    /**
     * The index is captured at call time, so a delayed delivery selects the position asked for
     * then, even if the menu has since changed.
     */
    class SetSelectedPositionForScreenCommand(val index: Int) :
        ViewCommand<IMenuView>("setSelectedPositionForScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IMenuView) {
            mvpView.setSelectedPositionForScreen(index)
        }
    }

    class SetMenuCommand(val menuList: List<MenuItem>) :
        ViewCommand<IMenuView>("setMenu", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IMenuView) {
            mvpView.setMenu(menuList)
        }
    }

    class SetTitleCommand(val title: String) :
        ViewCommand<IMenuView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: IMenuView) {
            mvpView.setTitle(title)
        }
    }

    class RestartAppCommand : ViewCommand<IMenuView>("restartApp", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IMenuView) {
            mvpView.restartApp()
        }
    }

    /**
     * Uses OneExecutionStateStrategy, like the other one-shot commands, so a navigation is
     * delivered once and not repeated on reattach.
     */
    class NavigateCommand(
        val action: Router.() -> Unit
    ) : ViewCommand<IMenuView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IMenuView) {
            mvpView.navigate(action)
        }
    }

    class ShowErrorFragmentCommand : ViewCommand<IMenuView>("showErrorFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: IMenuView) {
            mvpView.showErrorFragment()
        }
    }
}
