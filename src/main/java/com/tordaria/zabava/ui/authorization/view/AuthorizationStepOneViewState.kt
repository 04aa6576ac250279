/*
 * Implements the first-step view contract as a Moxy view state, so that each call becomes a
 * ViewCommand object that carries its arguments. Depending on its strategy, that object may stay
 * in the command queue. Commands left in the queue are applied to a view that attaches later, so
 * these methods can be called while no screen is shown. Calls inherited from
 * AuthorizationBaseView, such as progress, keyboard, credentials, success and navigation, take the
 * same path as the step-one calls.
 */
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
     * Shares the tag "PROGRESS_TAG" with ShowProgressCommand, so AddToEndSingleTagStrategy
     * receives show and hide progress under one key.
     */
    inner class HideProgressCommand : ViewCommand<AuthorizationStepOneView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepOneView) {
            mvpView.hideProgress()
        }
    }

    override fun hideProgress() {
        val hideProgressCommand = HideProgressCommand()
        // beforeApply runs before the view check, so any strategy that keeps commands has already
        // stored this one when the early return below is taken.
        mViewCommands.beforeApply(hideProgressCommand)

        // When mViews.isNullOrEmpty() is true the call stops here: no view in c gets it and the after-step for this
        // command never runs.
        if (mViews.isNullOrEmpty()) return

        for (mvpView in mViews) {
            mvpView.hideProgress()
        }

        // afterApply lets the strategy drop or keep the command once the attached views have run
        // it.
        mViewCommands.afterApply(hideProgressCommand)
    }

    inner class ShowProgressCommand : ViewCommand<AuthorizationStepOneView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepOneView) {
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

    /**
     * HideErrorCommand, ShowErrorCommand and ShowVerificationErrorCommand all use "ERROR_TAG", so
     * the tag strategy receives every error call under one key.
     */
    inner class HideErrorCommand : ViewCommand<AuthorizationStepOneView>("ERROR_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepOneView) {
            mvpView.hideError()
        }
    }

    override fun hideError() {
        val hideErrorCommand = HideErrorCommand()
        mViewCommands.beforeApply(hideErrorCommand)

        if (mViews.isNullOrEmpty()) return

        for (mvpView in mViews) {
            mvpView.hideError()
        }

        mViewCommands.afterApply(hideErrorCommand)
    }

    /**
     * errorMessage is kept in the command, so a replay on a later view shows the same text as the
     * direct call.
     */
    inner class ShowErrorCommand(val errorMessage: String) : ViewCommand<AuthorizationStepOneView>("ERROR_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepOneView) {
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

    inner class ShowVerificationErrorCommand(val errorCode: Int) : ViewCommand<AuthorizationStepOneView>("ERROR_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepOneView) {
            mvpView.showVerificationError(errorCode)
        }
    }

    override fun showVerificationError(errorCode: Int) {
        val showVerificationErrorCommand = ShowVerificationErrorCommand(errorCode)
        mViewCommands.beforeApply(showVerificationErrorCommand)

        if (mViews.isNullOrEmpty()) return

        for (mvpView in mViews) {
            mvpView.showVerificationError(errorCode)
        }

        mViewCommands.afterApply(showVerificationErrorCommand)
    }

    /**
     * OneExecutionStateStrategy adds the command in beforeApply and removes it in afterApply. It
     * therefore runs once, either directly on attached views or on the next view to attach.
     */
    inner class HideKeyboardCommand : ViewCommand<AuthorizationStepOneView>("hideKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepOneView) {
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
     * SkipStrategy stores nothing in the queue, so showKeyboard reaches only views attached at the
     * moment of the call and is lost otherwise.
     */
    inner class ShowKeyboardCommand : ViewCommand<AuthorizationStepOneView>("showKeyboard", SkipStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepOneView) {
            mvpView.showKeyboard()
        }
    }

    override fun showKeyboard() {
        val showKeyboardCommand = ShowKeyboardCommand()
        mViewCommands.beforeApply(showKeyboardCommand)

        if (mViews.isNullOrEmpty()) return

        for (mvpView in mViews) {
            mvpView.showKeyboard()
        }

        mViewCommands.afterApply(showKeyboardCommand)
    }

    /**
     * apply calls authorizeWithCredentials with the login and password stored here, and they stay
     * in the command for as long as it is queued.
     */
    inner class OnLoginSuccessCommand(val login: String, val password: String) : ViewCommand<AuthorizationStepOneView>("onLoginSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepOneView) {
            mvpView.authorizeWithCredentials(login, password)
        }
    }

    override fun authorizeWithCredentials(login: String, password: String) {
        val onLoginSuccessCommand = OnLoginSuccessCommand(login, password)
        mViewCommands.beforeApply(onLoginSuccessCommand)

        // With no view attached, afterApply is skipped, so this one-shot command stays queued and
        // the next attached view receives the credentials once.
        if (mViews.isNullOrEmpty()) return

        for (mvpView in mViews) {
            mvpView.authorizeWithCredentials(login, password)
        }

        mViewCommands.afterApply(onLoginSuccessCommand)
    }

    /**
     * setAccount runs once under OneExecutionStateStrategy. After it has been applied and removed,
     * a recreated view does not get the account again.
     */
    inner class SetAccountCommand(val account: String) : ViewCommand<AuthorizationStepOneView>("setAccount", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepOneView) {
            mvpView.setAccount(account)
        }
    }

    override fun setAccount(account: String) {
        val setAccountCommand = SetAccountCommand(account)
        mViewCommands.beforeApply(setAccountCommand)

        if (mViews.isNullOrEmpty()) return

        for (mvpView in mViews) {
            mvpView.setAccount(account)
        }

        mViewCommands.afterApply(setAccountCommand)
    }

    /**
     * AddToEndSingleStrategy removes any earlier command of this class before adding the new one.
     * For example, after ("A","a") and then ("B","b"), only ("B","b") is replayed to a newly
     * attached view, on every attach.
     */
    inner class SetTitleAndDescriptionCommand(val title: String, val description: String) : ViewCommand<AuthorizationStepOneView>("setTitleAndDescription", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepOneView) {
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
     * login, loginMode and loginType are captured together, so a deferred step-two transition uses
     * the values from the call.
     */
    inner class ShowStepTwoCommand(val login: String, val loginMode: LoginMode, val loginType: LoginType) : ViewCommand<AuthorizationStepOneView>("showStepTwo", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepOneView) {
            mvpView.showStepTwo(login, loginMode, loginType)
        }
    }

    override fun showStepTwo(login: String, loginMode: LoginMode, loginType: LoginType) {
        val showStepTwoCommand = ShowStepTwoCommand(login, loginMode, loginType)
        mViewCommands.beforeApply(showStepTwoCommand)

        if (mViews.isNullOrEmpty()) return

        for (mvpView in mViews) {
            mvpView.showStepTwo(login, loginMode, loginType)
        }

        mViewCommands.afterApply(showStepTwoCommand)
    }

    /**
     * The tag "showSuccessStep" applies showAuthorizationSuccess, and the command is delivered
     * once like the other OneExecutionStateStrategy commands.
     */
    inner class ShowSuccessStepCommand : ViewCommand<AuthorizationStepOneView>("showSuccessStep", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepOneView) {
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
     * Stores the Router lambda itself rather than any result of it, and hands it to the navigate
     * of whichever view applies the command.
     */
    inner class NavigateCommand(val function: Router.() -> Unit) : ViewCommand<AuthorizationStepOneView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthorizationStepOneView) {
            mvpView.navigate(function)
        }
    }

    /**
     * A navigate issued while no view is attached is held in the queue and given once to the next
     * view that attaches.
     */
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
