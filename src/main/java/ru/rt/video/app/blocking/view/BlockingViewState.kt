/*
 * Moxy view state for BlockingView. Each view method wraps its arguments in a ViewCommand and lets
 * the command queue apply that command's strategy. It then forwards the call to every attached
 * view and lets the queue finish the strategy. Each command's tag and strategy class match the
 * annotations on BlockingView, and its apply method repeats the same call on a view that attaches
 * later. All nine methods follow this pattern, so a new view method needs both a command class and
 * an override.
 */
package ru.rt.video.app.blocking.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

class BlockingViewState : MvpViewState<BlockingView>(), BlockingView {

    /**
     * Uses the same "progress" tag as HideProgressCommand.
     */
    inner class ShowProgressCommand : ViewCommand<BlockingView>("progress", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: BlockingView) {
            view.showProgress()
        }
    }

    /**
     * The skip strategy means the queue does not keep this command after it is applied.
     */
    inner class ShowSuccessCommand(
        val message: String?
    ) : ViewCommand<BlockingView>("showSuccess", SkipStrategy::class.java) {
        override fun apply(view: BlockingView) {
            view.showSuccess(message)
        }
    }

    override fun showProgress() {
        val command = ShowProgressCommand()
        // beforeApply runs first so the strategy records the command even when no view is attached
        // and the method returns early.
        mViewCommands.beforeApply(command)

        // Returns before afterApply when nothing is attached, so the command stays as beforeApply
        // left it.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showProgress()
        }
        // afterApply runs only after every attached view has received the call, so strategies can
        // drop commands that have now been delivered.
        mViewCommands.afterApply(command)
    }

    /**
     * The message is non-null here, unlike the success text, because LogoutErrorConsumer turns a
     * null error message into an empty string.
     */
    inner class ShowErrorCommand(
        val message: String
    ) : ViewCommand<BlockingView>("showError", SkipStrategy::class.java) {
        override fun apply(view: BlockingView) {
            view.showError(message)
        }
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showError(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Stores all three values, so a view that attaches later gets the same message, sub-message
     * and icon.
     */
    inner class ShowBaseInfoCommand(
        val message: String?,
        val subMessage: String?,
        val icon: String?
    ) : ViewCommand<BlockingView>("showBaseInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BlockingView) {
            view.showBaseInfo(message, subMessage, icon)
        }
    }

    override fun showBaseInfo(message: String?, subMessage: String?, icon: String?) {
        val command = ShowBaseInfoCommand(message, subMessage, icon)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showBaseInfo(message, subMessage, icon)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Shares the "progress" tag with ShowProgressCommand.
     */
    inner class HideProgressCommand : ViewCommand<BlockingView>("progress", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: BlockingView) {
            view.hideProgress()
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.hideProgress()
        }
        mViewCommands.afterApply(command)
    }

    override fun showSuccess(message: String?) {
        val command = ShowSuccessCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showSuccess(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * One-execution strategy: the command is kept until it has been applied to a view once, then
     * removed.
     */
    inner class OnLogoutSuccessfulCommand : ViewCommand<BlockingView>("onLogoutSuccessful", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BlockingView) {
            view.onLogoutSuccessful()
        }
    }

    override fun onLogoutSuccessful() {
        val command = OnLogoutSuccessfulCommand()
        mViewCommands.beforeApply(command)

        // With no view attached, afterApply is never reached, so the command stays queued and runs
        // on the next attach.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.onLogoutSuccessful()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Holds the button text that the view method receives as logoutText.
     */
    inner class ShowLogoutButtonCommand(
        val title: String?
    ) : ViewCommand<BlockingView>("showLogoutButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BlockingView) {
            view.showLogoutButton(title)
        }
    }

    override fun showLogoutButton(logoutText: String?) {
        val command = ShowLogoutButtonCommand(logoutText)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showLogoutButton(logoutText)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Stores a reference to the given list, not a copy, so later changes to that list change what
     * is replayed.
     */
    inner class ShowButtonsCommand(
        val targets: List<Target<*>>
    ) : ViewCommand<BlockingView>("showButtons", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BlockingView) {
            view.showButtons(targets)
        }
    }

    override fun showButtons(buttons: List<Target<*>>) {
        val command = ShowButtonsCommand(buttons)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.showButtons(buttons)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * One-execution strategy like OnLogoutSuccessfulCommand, so a replay does not deliver the
     * close a second time.
     */
    inner class CloseBlockingFragmentCommand : ViewCommand<BlockingView>("closeBlockingFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BlockingView) {
            view.closeBlockingFragment()
        }
    }

    override fun closeBlockingFragment() {
        val command = CloseBlockingFragmentCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.closeBlockingFragment()
        }
        mViewCommands.afterApply(command)
    }
}
