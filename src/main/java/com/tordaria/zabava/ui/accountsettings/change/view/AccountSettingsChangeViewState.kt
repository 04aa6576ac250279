package com.tordaria.zabava.ui.accountsettings.change.view

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.NotificationResponse
import ru.rt.video.app.utils.AddToEndSingleTagStrategy

/**
 * Every override follows the same order. It builds the command and passes it to b.a(command)
 * first. It returns early if p() is true, otherwise it forwards the call to each element of c,
 * then passes the command to b.a(command) a second time.
 */
class `AccountSettingsChangeView$$State` : MvpViewState<AccountSettingsChangeView>(), AccountSettingsChangeView {

    override fun withRouter(function: Router.() -> Unit) {
        val command = NavigateCommand(function)
        // The first call always happens. The forwarding loop and the second call run only when p()
        // is false.
        mViewCommands.beforeApply(command)

        // On true this returns before the second b.a call, so the pair around the loop is not
        // completed on this path.
        if (mViews.isNullOrEmpty()) return

        for (it in mViews) {
            it.withRouter(function)
        }

        // Keep this after the loop. New methods should copy the same three-step shape.
        mViewCommands.afterApply(command)
    }

    /**
     * One-shot, so a navigation that has already run is not repeated when a view attaches again.
     */
    class NavigateCommand constructor(val function: Router.() -> Unit) :
        ViewCommand<AccountSettingsChangeView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AccountSettingsChangeView) {
            mvpView.withRouter(function)
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.hideProgress()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Shares the tag PROGRESS_TAG with ShowProgressCommand. Other commands use their own method
     * name as the tag. Rename both or neither.
     */
    class HideProgressCommand : ViewCommand<AccountSettingsChangeView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: AccountSettingsChangeView) {
            mvpView.hideProgress()
        }
    }


    override fun showProgress() {
        val command = ShowProgressCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (view in mViews) {
            view.showProgress()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Same tag as HideProgressCommand, so both reach AddToEndSingleTagStrategy under one key.
     */
    class ShowProgressCommand : ViewCommand<AccountSettingsChangeView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun apply(mvpView: AccountSettingsChangeView) {
            mvpView.showProgress()
        }
    }


    override fun onChangeSettingsResponse(response: NotificationResponse) {
        val command = OnChangeSettingsResponseCommand(response)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (it in mViews) {
            it.onChangeSettingsResponse(response)
        }

        mViewCommands.afterApply(command)
    }

    class OnChangeSettingsResponseCommand constructor(val response: NotificationResponse) :
        ViewCommand<AccountSettingsChangeView>("onChangeSettingsResponse", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AccountSettingsChangeView) {
            mvpView.onChangeSettingsResponse(response)
        }
    }


    override fun setInputTypeAsNumber() {
        val command = SetInputTypeAsNumberCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (it in mViews) {
            it.setInputTypeAsNumber()
        }

        mViewCommands.afterApply(command)
    }

    class SetInputTypeAsNumberCommand : ViewCommand<AccountSettingsChangeView>("setInputTypeAsNumber", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AccountSettingsChangeView) {
            mvpView.setInputTypeAsNumber()
        }
    }


    override fun applyPasswordTransformation() {
        val command = ApplyPasswordTransformationCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (it in mViews) {
            it.applyPasswordTransformation()
        }

        mViewCommands.afterApply(command)
    }

    class ApplyPasswordTransformationCommand : ViewCommand<AccountSettingsChangeView>("applyPasswordTransformation", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AccountSettingsChangeView) {
            mvpView.applyPasswordTransformation()
        }
    }


    /**
     * Parameter names differ from the interface (step, text), but the order is the same. The first
     * argument is stored as title.
     */
    override fun showStepInfo(title: String, description: String) {
        val command = ShowStepInfoCommand(title, description)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (it in mViews) {
            it.showStepInfo(title, description)
        }
        mViewCommands.afterApply(command)
    }

    class ShowStepInfoCommand constructor(val title: String, val description: String) :
        ViewCommand<AccountSettingsChangeView>("showStepInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AccountSettingsChangeView) {
            mvpView.showStepInfo(title, description)
        }
    }


    override fun showError(text: String) {
        val command = ShowErrorCommand(text)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (it in mViews) {
            it.showError(text)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * One-shot like NavigateCommand, so an error is never replayed to a view that attaches later.
     */
    class ShowErrorCommand constructor(val error: String) : ViewCommand<AccountSettingsChangeView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AccountSettingsChangeView) {
            mvpView.showError(error)
        }
    }

    override fun enableAutoAcceptForInputField(editTextIndex: Int) {
        val command = EnableAutoAcceptForInputFieldCommand(editTextIndex)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (it in mViews) {
            it.enableAutoAcceptForInputField(editTextIndex)
        }
        mViewCommands.afterApply(command)
    }

    class EnableAutoAcceptForInputFieldCommand constructor(val editTextIndex: Int) :
        ViewCommand<AccountSettingsChangeView>("enableAutoAcceptForInputField", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AccountSettingsChangeView) {
            mvpView.enableAutoAcceptForInputField(editTextIndex)
        }
    }


    override fun applyPhoneTransformation() {
        val command = ApplyPhoneTransformationCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (it in mViews) {
            it.applyPhoneTransformation()
        }
        mViewCommands.afterApply(command)
    }

    class ApplyPhoneTransformationCommand : ViewCommand<AccountSettingsChangeView>("applyPhoneTransformation", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AccountSettingsChangeView) {
            mvpView.applyPhoneTransformation()
        }
    }


    override fun showActions(actions: List<AccountSettingsChangeAction>, action: Long) {
        val command = ShowActionsCommand(actions, action)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return

        for (it in mViews) {
            it.showActions(actions, action)
        }
        mViewCommands.afterApply(command)
    }

    class ShowActionsCommand constructor(val actions: List<AccountSettingsChangeAction>, val action: Long) :
        ViewCommand<AccountSettingsChangeView>("showActions", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AccountSettingsChangeView) {
            mvpView.showActions(actions, action)
        }
    }
}
