package com.tordaria.zabava.ui.authorization.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

// Each call is recorded through its command's state strategy before and after it is forwarded to the attached views.
class `AuthorizationStepOneView$$State` : MvpViewState<AuthorizationStepOneView>(), AuthorizationStepOneView {
    /**
     * Shares PROGRESS_TAG with ShowProgressCommand, so AddToEndSingleTagStrategy gets both under
     * one tag; renaming either tag splits the pair.
     */
    inner class HideProgressCommand : ViewCommand<AuthorizationStepOneView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepOneView) {
            mvpView.hideProgress()
        }
    }

    override fun hideProgress() {
        val hideProgressCommand = HideProgressCommand()
        // The before-step runs first, so the command is recorded even on the early return below.
        b.a(hideProgressCommand).a(b.a_2, hideProgressCommand)

        // When p() is true the call stops here: no view in c gets it and the after-step for this
        // command never runs.
        if (p()) return

        // With c empty the loop does nothing, and only the before-step and after-step have an
        // effect.
        for (mvpView in c) {
            mvpView.hideProgress()
        }

        b.a(hideProgressCommand).b(b.a_2, hideProgressCommand)
    }

    inner class ShowProgressCommand : ViewCommand<AuthorizationStepOneView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepOneView) {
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

    /**
     * HideError, ShowError and ShowVerificationError all use ERROR_TAG, so the strategy handles
     * them as one group, apart from progress.
     */
    inner class HideErrorCommand : ViewCommand<AuthorizationStepOneView>("ERROR_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepOneView) {
            mvpView.hideError()
        }
    }

    override fun hideError() {
        val hideErrorCommand = HideErrorCommand()
        b.a(hideErrorCommand).a(b.a_2, hideErrorCommand)

        if (p()) return

        for (mvpView in c) {
            mvpView.hideError()
        }

        b.a(hideErrorCommand).b(b.a_2, hideErrorCommand)
    }

    inner class ShowErrorCommand(val errorMessage: String) : ViewCommand<AuthorizationStepOneView>("ERROR_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepOneView) {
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
     * Only the code is stored; turning it into text is left to the view.
     */
    inner class ShowVerificationErrorCommand(val errorCode: Int) : ViewCommand<AuthorizationStepOneView>("ERROR_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepOneView) {
            mvpView.showVerificationError(errorCode)
        }
    }

    override fun showVerificationError(errorCode: Int) {
        val showVerificationErrorCommand = ShowVerificationErrorCommand(errorCode)
        b.a(showVerificationErrorCommand).a(b.a_2, showVerificationErrorCommand)

        if (p()) return

        for (mvpView in c) {
            mvpView.showVerificationError(errorCode)
        }

        b.a(showVerificationErrorCommand).b(b.a_2, showVerificationErrorCommand)
    }

    /**
     * OneExecutionStateStrategy runs the command on the views present and does not replay it to a
     * view attached later.
     */
    inner class HideKeyboardCommand : ViewCommand<AuthorizationStepOneView>("hideKeyboard", OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepOneView) {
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
     * SkipStrategy keeps nothing in the state, so a view attached afterwards never gets this
     * keyboard request.
     */
    inner class ShowKeyboardCommand : ViewCommand<AuthorizationStepOneView>("showKeyboard", SkipStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepOneView) {
            mvpView.showKeyboard()
        }
    }

    override fun showKeyboard() {
        val showKeyboardCommand = ShowKeyboardCommand()
        b.a(showKeyboardCommand).a(b.a_2, showKeyboardCommand)

        if (p()) return

        for (mvpView in c) {
            mvpView.showKeyboard()
        }

        b.a(showKeyboardCommand).b(b.a_2, showKeyboardCommand)
    }

    /**
     * The tag is "onLoginSuccess" but the command calls authorizeWithCredentials with the stored
     * login and password. It runs once and is not replayed.
     */
    inner class OnLoginSuccessCommand(val login: String, val password: String) : ViewCommand<AuthorizationStepOneView>("onLoginSuccess", OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepOneView) {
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
     * The account is pushed once. A view attached later does not get it from this state.
     */
    inner class SetAccountCommand(val account: String) : ViewCommand<AuthorizationStepOneView>("setAccount", OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepOneView) {
            mvpView.setAccount(account)
        }
    }

    override fun setAccount(account: String) {
        val setAccountCommand = SetAccountCommand(account)
        b.a(setAccountCommand).a(b.a_2, setAccountCommand)

        if (p()) return

        for (mvpView in c) {
            mvpView.setAccount(account)
        }

        b.a(setAccountCommand).b(b.a_2, setAccountCommand)
    }

    /**
     * AddToEndSingleStrategy keeps only the latest call of this command, so a reattached view gets
     * the last title and description.
     */
    inner class SetTitleAndDescriptionCommand(val title: String, val description: String) : ViewCommand<AuthorizationStepOneView>("setTitleAndDescription", AddToEndSingleStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepOneView) {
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
     * A one-shot transition, so a recreated view does not open step two a second time.
     */
    inner class ShowStepTwoCommand(val login: String, val loginMode: LoginMode, val loginType: LoginType) : ViewCommand<AuthorizationStepOneView>("showStepTwo", OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepOneView) {
            mvpView.showStepTwo(login, loginMode, loginType)
        }
    }

    override fun showStepTwo(login: String, loginMode: LoginMode, loginType: LoginType) {
        val showStepTwoCommand = ShowStepTwoCommand(login, loginMode, loginType)
        b.a(showStepTwoCommand).a(b.a_2, showStepTwoCommand)

        if (p()) return

        for (mvpView in c) {
            mvpView.showStepTwo(login, loginMode, loginType)
        }

        b.a(showStepTwoCommand).b(b.a_2, showStepTwoCommand)
    }

    /**
     * Named ShowSuccessStep but runs showAuthorizationSuccess. Its tag "showSuccessStep" matches
     * the one in the step-two state.
     */
    inner class ShowSuccessStepCommand : ViewCommand<AuthorizationStepOneView>("showSuccessStep", OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepOneView) {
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

    /**
     * Stores the Router lambda itself. Being one-shot, a navigation is never repeated when a view
     * attaches again.
     */
    inner class NavigateCommand(val function: Router.() -> Unit) : ViewCommand<AuthorizationStepOneView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: AuthorizationStepOneView) {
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
