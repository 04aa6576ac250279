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
     * One-shot: registration success reaches only the views present at the call and is not
     * replayed.
     */
    inner class OnRegistrationSuccessCommand :
            ViewCommand<AuthorizationStepTwoView>("onRegistrationSuccess",
                    OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepTwoView) {
            mvpView.onRegistrationSuccess()
        }
    }

    override fun onRegistrationSuccess() {
        val onRegistrationSuccessCommand = OnRegistrationSuccessCommand()
        b.a(onRegistrationSuccessCommand).a(b.a_2, onRegistrationSuccessCommand)

        // When p() is true nothing is forwarded and the after-step is skipped, as in every method
        // here.
        if (p()) return

        for (mvpView in c) {
            mvpView.onRegistrationSuccess()
        }

        b.a(onRegistrationSuccessCommand).b(b.a_2, onRegistrationSuccessCommand)
    }

    /**
     * The timeout value is passed on unchanged. The command is one-shot, so a view attached later
     * misses it.
     */
    inner class OnResendSmsSuccessCommand(val timeout: Int) :
            ViewCommand<AuthorizationStepTwoView>("onResendSmsSuccess", OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepTwoView) {
            mvpView.onResendSmsSuccess(timeout)
        }
    }

    override fun onResendSmsSuccess(timeout: Int) {
        val onResendSmsSuccessCommand = OnResendSmsSuccessCommand(timeout)
        b.a(onResendSmsSuccessCommand).a(b.a_2, onResendSmsSuccessCommand)

        if (p()) return

        for (mvpView in c) {
            mvpView.onResendSmsSuccess(timeout)
        }

        b.a(onResendSmsSuccessCommand).b(b.a_2, onResendSmsSuccessCommand)
    }

    /**
     * AddToEndSingleStrategy keeps the latest value only, so a reattached view restores the
     * current password limit.
     */
    inner class SetPasswordMaxLengthCommand(val maxLength: Int) :
            ViewCommand<AuthorizationStepTwoView>("setPasswordMaxLength", AddToEndSingleStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepTwoView) {
            mvpView.setPasswordMaxLength(maxLength)
        }
    }

    override fun setPasswordMaxLength(maxLength: Int) {
        val setPasswordMaxLengthCommand = SetPasswordMaxLengthCommand(maxLength)
        b.a(setPasswordMaxLengthCommand).a(b.a_2, setPasswordMaxLengthCommand)

        if (p()) return

        for (mvpView in c) {
            mvpView.setPasswordMaxLength(maxLength)
        }

        b.a(setPasswordMaxLengthCommand).b(b.a_2, setPasswordMaxLengthCommand)
    }

    /**
     * Same tag and strategy as in the step-one state: a reattached view gets only the last title
     * and description.
     */
    inner class SetTitleAndDescriptionCommand(val title: String, val description: String) :
            ViewCommand<AuthorizationStepTwoView>("setTitleAndDescription", AddToEndSingleStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepTwoView) {
            mvpView.setTitleAndDescription(title, description)
        }
    }

    override fun setTitleAndDescription(title: String, description: String) {
        val setTitleAndDescriptionCommand = SetTitleAndDescriptionCommand(title, description)
        b.a(setTitleAndDescriptionCommand).a(b.a_2, setTitleAndDescriptionCommand)

        if (p()) return

        for (mvpView in c) {
            mvpView.setTitleAndDescription(title, description)
        }

        b.a(setTitleAndDescriptionCommand).b(b.a_2, setTitleAndDescriptionCommand)
    }

    /**
     * SkipStrategy: the message goes only to views present now and is never replayed.
     */
    inner class ShowInstructionWasSentMessageCommand :
            ViewCommand<AuthorizationStepTwoView>("showInstructionWasSentMessage", SkipStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepTwoView) {
            mvpView.showInstructionWasSentMessage()
        }
    }

    override fun showInstructionWasSentMessage() {
        val showInstructionWasSentMessageCommand = ShowInstructionWasSentMessageCommand()
        b.a(showInstructionWasSentMessageCommand).a(b.a_2, showInstructionWasSentMessageCommand)

        if (p()) return

        for (mvpView in c) {
            mvpView.showInstructionWasSentMessage()
        }

        b.a(showInstructionWasSentMessageCommand).b(b.a_2, showInstructionWasSentMessageCommand)
    }

    /**
     * Same tag as the step-one ShowSuccessStepCommand, and also one-shot.
     */
    inner class ShowSuccessStepCommand :
            ViewCommand<AuthorizationStepTwoView>("showSuccessStep", OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepTwoView) {
            mvpView.showAuthorizationSuccess()
        }
    }

    override fun showAuthorizationSuccess() {
        val showSuccessStepCommand = ShowSuccessStepCommand()
        b.a(showSuccessStepCommand).a(b.a_2, showSuccessStepCommand)

        if (p()) return

        for (mvpView in c) {
            mvpView.showAuthorizationSuccess()
        }

        b.a(showSuccessStepCommand).b(b.a_2, showSuccessStepCommand)
    }

    inner class HideKeyboardCommand : ViewCommand<AuthorizationStepTwoView>("hideKeyboard", OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepTwoView) {
            mvpView.hideKeyboard()
        }
    }

    override fun hideKeyboard() {
        val hideKeyboardCommand = HideKeyboardCommand()
        b.a(hideKeyboardCommand).a(b.a_2, hideKeyboardCommand)

        if (p()) return

        for (mvpView in c) {
            mvpView.hideKeyboard()
        }

        b.a(hideKeyboardCommand).b(b.a_2, hideKeyboardCommand)
    }

    /**
     * The tag is "onLoginSuccess" but the command calls authorizeWithCredentials. The stored
     * credentials are applied once and not replayed.
     */
    inner class OnLoginSuccessCommand(val login: String, val password: String) : ViewCommand<AuthorizationStepTwoView>("onLoginSuccess", OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepTwoView) {
            mvpView.authorizeWithCredentials(login, password)
        }
    }

    override fun authorizeWithCredentials(login: String, password: String) {
        val onLoginSuccessCommand = OnLoginSuccessCommand(login, password)
        b.a(onLoginSuccessCommand).a(b.a_2, onLoginSuccessCommand)

        if (p()) return

        for (mvpView in c) {
            mvpView.authorizeWithCredentials(login, password)
        }

        b.a(onLoginSuccessCommand).b(b.a_2, onLoginSuccessCommand)
    }

    /**
     * ShowProgress, HideProgress and ShowError all share EDIT_TEXT_STATE, so here progress and
     * error are one group under AddToEndSingleTagStrategy.
     */
    inner class ShowProgressCommand :
            ViewCommand<AuthorizationStepTwoView>("EDIT_TEXT_STATE", AddToEndSingleTagStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepTwoView) {
            mvpView.showProgress()
        }
    }

    override fun showProgress() {
        val showProgressCommand = ShowProgressCommand()
        b.a(showProgressCommand).a(b.a_2, showProgressCommand)

        if (p()) return

        for (mvpView in c) {
            mvpView.showProgress()
        }

        b.a(showProgressCommand).b(b.a_2, showProgressCommand)
    }

    inner class HideProgressCommand :
            ViewCommand<AuthorizationStepTwoView>("EDIT_TEXT_STATE", AddToEndSingleTagStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepTwoView) {
            mvpView.hideProgress()
        }
    }

    override fun hideProgress() {
        val hideProgressCommand = HideProgressCommand()
        b.a(hideProgressCommand).a(b.a_2, hideProgressCommand)

        if (p()) return

        for (mvpView in c) {
            mvpView.hideProgress()
        }

        b.a(hideProgressCommand).b(b.a_2, hideProgressCommand)
    }

    /**
     * Tagged EDIT_TEXT_STATE rather than ERROR_TAG as in step one. It therefore groups with the
     * progress commands, not with a hide-error command.
     */
    inner class ShowErrorCommand(val errorMessage: String) :
            ViewCommand<AuthorizationStepTwoView>("EDIT_TEXT_STATE", AddToEndSingleTagStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepTwoView) {
            mvpView.showError(errorMessage)
        }
    }

    override fun showError(errorMessage: String) {
        val showErrorCommand = ShowErrorCommand(errorMessage)
        b.a(showErrorCommand).a(b.a_2, showErrorCommand)

        if (p()) return

        for (mvpView in c) {
            mvpView.showError(errorMessage)
        }

        b.a(showErrorCommand).b(b.a_2, showErrorCommand)
    }

    /**
     * The Router lambda is stored and run once, so navigation is not repeated for views attached
     * later.
     */
    inner class NavigateCommand(val function: Router.() -> Unit) : ViewCommand<AuthorizationStepTwoView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepTwoView) {
            mvpView.navigate(function)
        }
    }

    override fun navigate(function: Router.() -> Unit) {
        val navigateCommand = NavigateCommand(function)
        b.a(navigateCommand).a(b.a_2, navigateCommand)

        if (p()) return

        for (mvpView in c) {
            mvpView.navigate(function)
        }

        b.a(navigateCommand).b(b.a_2, navigateCommand)
    }
}
