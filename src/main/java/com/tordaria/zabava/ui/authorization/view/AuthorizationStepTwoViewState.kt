/*
 * Implements the second-step view contract as a Moxy view state, turning every call into a
 * ViewCommand that holds its arguments. The strategy of each command decides what survives for a
 * view that attaches later. For example, the newest password length and title are kept for every
 * attach, while a pending registration result is delivered only once. Progress and error calls
 * share the tag "EDIT_TEXT_STATE" here, whereas the step-one state splits them between
 * "PROGRESS_TAG" and "ERROR_TAG". Base-view calls such as navigation, keyboard and credentials
 * follow the same path.
 */
package com.tordaria.zabava.ui.authorization.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

// Each call is recorded through its command's state strategy before and after it is forwarded to the attached views.
class `AuthorizationStepTwoView$$State` : MvpViewState<AuthorizationStepTwoView>(), AuthorizationStepTwoView {
    /**
     * OneExecutionStateStrategy queues the command in beforeApply and removes it in afterApply.
     * Registration success is therefore delivered once, to the current views or to the next one
     * that attaches.
     */
    inner class OnRegistrationSuccessCommand :
            ViewCommand<AuthorizationStepTwoView>("onRegistrationSuccess",
                    OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepTwoView) {
            mvpView.onRegistrationSuccess()
        }
    }

    override fun onRegistrationSuccess() {
        val onRegistrationSuccessCommand = OnRegistrationSuccessCommand()
        mViewCommands.beforeApply(onRegistrationSuccessCommand)

        // When mViews.isNullOrEmpty() is true nothing is forwarded and the after-step is skipped, as in every method
        // here.
        if (mViews.isNullOrEmpty()) return

        for (mvpView in mViews) {
            mvpView.onRegistrationSuccess()
        }

        mViewCommands.afterApply(onRegistrationSuccessCommand)
    }

    /**
     * timeout is captured in the command, so a deferred replay passes the same number as the call,
     * e.g. 60 stays 60.
     */
    inner class OnResendSmsSuccessCommand(val timeout: Int) :
            ViewCommand<AuthorizationStepTwoView>("onResendSmsSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepTwoView) {
            mvpView.onResendSmsSuccess(timeout)
        }
    }

    override fun onResendSmsSuccess(timeout: Int) {
        val onResendSmsSuccessCommand = OnResendSmsSuccessCommand(timeout)
        mViewCommands.beforeApply(onResendSmsSuccessCommand)

        if (mViews.isNullOrEmpty()) return

        for (mvpView in mViews) {
            mvpView.onResendSmsSuccess(timeout)
        }

        mViewCommands.afterApply(onResendSmsSuccessCommand)
    }

    /**
     * AddToEndSingleStrategy keeps only the newest command of this class. setPasswordMaxLength(4)
     * followed by setPasswordMaxLength(6) leaves only 6, which is reapplied on each later attach.
     */
    inner class SetPasswordMaxLengthCommand(val maxLength: Int) :
            ViewCommand<AuthorizationStepTwoView>("setPasswordMaxLength", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepTwoView) {
            mvpView.setPasswordMaxLength(maxLength)
        }
    }

    override fun setPasswordMaxLength(maxLength: Int) {
        val setPasswordMaxLengthCommand = SetPasswordMaxLengthCommand(maxLength)
        mViewCommands.beforeApply(setPasswordMaxLengthCommand)

        if (mViews.isNullOrEmpty()) return

        for (mvpView in mViews) {
            mvpView.setPasswordMaxLength(maxLength)
        }

        mViewCommands.afterApply(setPasswordMaxLengthCommand)
    }

    /**
     * This class is distinct from the step-one SetTitleAndDescriptionCommand, so
     * AddToEndSingleStrategy replaces only earlier step-two title commands.
     */
    inner class SetTitleAndDescriptionCommand(val title: String, val description: String) :
            ViewCommand<AuthorizationStepTwoView>("setTitleAndDescription", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepTwoView) {
            mvpView.setTitleAndDescription(title, description)
        }
    }

    override fun setTitleAndDescription(title: String, description: String) {
        val setTitleAndDescriptionCommand = SetTitleAndDescriptionCommand(title, description)
        mViewCommands.beforeApply(setTitleAndDescriptionCommand)

        if (mViews.isNullOrEmpty()) return

        for (mvpView in mViews) {
            mvpView.setTitleAndDescription(title, description)
        }

        mViewCommands.afterApply(setTitleAndDescriptionCommand)
    }

    /**
     * SkipStrategy stores nothing, so the instruction notice appears only on views attached at
     * call time and is never replayed.
     */
    inner class ShowInstructionWasSentMessageCommand :
            ViewCommand<AuthorizationStepTwoView>("showInstructionWasSentMessage", SkipStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepTwoView) {
            mvpView.showInstructionWasSentMessage()
        }
    }

    override fun showInstructionWasSentMessage() {
        val showInstructionWasSentMessageCommand = ShowInstructionWasSentMessageCommand()
        mViewCommands.beforeApply(showInstructionWasSentMessageCommand)

        if (mViews.isNullOrEmpty()) return

        for (mvpView in mViews) {
            mvpView.showInstructionWasSentMessage()
        }

        mViewCommands.afterApply(showInstructionWasSentMessageCommand)
    }

    /**
     * Applies showAuthorizationSuccess once under the tag "showSuccessStep", the same tag the
     * step-one state uses.
     */
    inner class ShowSuccessStepCommand :
            ViewCommand<AuthorizationStepTwoView>("showSuccessStep", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepTwoView) {
            mvpView.showAuthorizationSuccess()
        }
    }

    override fun showAuthorizationSuccess() {
        val showSuccessStepCommand = ShowSuccessStepCommand()
        mViewCommands.beforeApply(showSuccessStepCommand)

        if (mViews.isNullOrEmpty()) return

        for (mvpView in mViews) {
            mvpView.showAuthorizationSuccess()
        }

        mViewCommands.afterApply(showSuccessStepCommand)
    }

    /**
     * A hideKeyboard issued while detached stays queued and still reaches the next attached view,
     * once.
     */
    inner class HideKeyboardCommand : ViewCommand<AuthorizationStepTwoView>("hideKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepTwoView) {
            mvpView.hideKeyboard()
        }
    }

    override fun hideKeyboard() {
        val hideKeyboardCommand = HideKeyboardCommand()
        mViewCommands.beforeApply(hideKeyboardCommand)

        if (mViews.isNullOrEmpty()) return

        for (mvpView in mViews) {
            mvpView.hideKeyboard()
        }

        mViewCommands.afterApply(hideKeyboardCommand)
    }

    /**
     * apply calls authorizeWithCredentials with the login and password held here, and they remain
     * queued until a view has received them.
     */
    inner class OnLoginSuccessCommand(val login: String, val password: String) : ViewCommand<AuthorizationStepTwoView>("onLoginSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepTwoView) {
            mvpView.authorizeWithCredentials(login, password)
        }
    }

    override fun authorizeWithCredentials(login: String, password: String) {
        val onLoginSuccessCommand = OnLoginSuccessCommand(login, password)
        mViewCommands.beforeApply(onLoginSuccessCommand)

        // An empty mViews leaves the command in the queue because afterApply is skipped, and that
        // is what lets one-shot commands reach a later view.
        if (mViews.isNullOrEmpty()) return

        for (mvpView in mViews) {
            mvpView.authorizeWithCredentials(login, password)
        }

        mViewCommands.afterApply(onLoginSuccessCommand)
    }

    /**
     * ShowProgressCommand, HideProgressCommand and ShowErrorCommand all use "EDIT_TEXT_STATE", so
     * the tag strategy receives progress and error for this step under one shared tag.
     */
    inner class ShowProgressCommand :
            ViewCommand<AuthorizationStepTwoView>("EDIT_TEXT_STATE", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepTwoView) {
            mvpView.showProgress()
        }
    }

    override fun showProgress() {
        val showProgressCommand = ShowProgressCommand()
        mViewCommands.beforeApply(showProgressCommand)

        if (mViews.isNullOrEmpty()) return

        for (mvpView in mViews) {
            mvpView.showProgress()
        }

        mViewCommands.afterApply(showProgressCommand)
    }

    inner class HideProgressCommand :
            ViewCommand<AuthorizationStepTwoView>("EDIT_TEXT_STATE", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepTwoView) {
            mvpView.hideProgress()
        }
    }

    /**
     * With no views attached, this command is passed to the tag strategy but not forwarded. What a
     * later view sees then depends on how that strategy treats "EDIT_TEXT_STATE".
     */
    override fun hideProgress() {
        val hideProgressCommand = HideProgressCommand()
        mViewCommands.beforeApply(hideProgressCommand)

        if (mViews.isNullOrEmpty()) return

        for (mvpView in mViews) {
            mvpView.hideProgress()
        }

        mViewCommands.afterApply(hideProgressCommand)
    }

    /**
     * errorMessage is stored in the command, so a replay to a newly attached view shows the same
     * text as the direct call.
     */
    inner class ShowErrorCommand(val errorMessage: String) :
            ViewCommand<AuthorizationStepTwoView>("EDIT_TEXT_STATE", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepTwoView) {
            mvpView.showError(errorMessage)
        }
    }

    override fun showError(errorMessage: String) {
        val showErrorCommand = ShowErrorCommand(errorMessage)
        mViewCommands.beforeApply(showErrorCommand)

        if (mViews.isNullOrEmpty()) return

        for (mvpView in mViews) {
            mvpView.showError(errorMessage)
        }

        mViewCommands.afterApply(showErrorCommand)
    }

    /**
     * Holds the Router lambda until it is handed to a view's navigate. A call made while detached
     * is delivered once on the next attach.
     */
    inner class NavigateCommand(val function: Router.() -> Unit) : ViewCommand<AuthorizationStepTwoView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepTwoView) {
            mvpView.navigate(function)
        }
    }

    override fun navigate(function: Router.() -> Unit) {
        val navigateCommand = NavigateCommand(function)
        mViewCommands.beforeApply(navigateCommand)

        if (mViews.isNullOrEmpty()) return

        for (mvpView in mViews) {
            mvpView.navigate(function)
        }

        mViewCommands.afterApply(navigateCommand)
    }
}
