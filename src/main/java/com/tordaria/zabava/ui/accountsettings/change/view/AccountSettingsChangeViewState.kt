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
        b.a(command).a(b.a_2, command)

        // On true this returns before the second b.a call, so the pair around the loop is not
        // completed on this path.
        if (p()) return

        for (it in c) {
            it.withRouter(function)
        }

        // Keep this after the loop. New methods should copy the same three-step shape.
        b.a(command).b(b.a_2, command)
    }

    /**
     * One-shot, so a navigation that has already run is not repeated when a view attaches again.
     */
    class NavigateCommand constructor(val function: Router.() -> Unit) :
        ViewCommand<AccountSettingsChangeView>("navigate", OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: AccountSettingsChangeView) {
            mvpView.withRouter(function)
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        b.a(command).a(b.a_2, command)

        if (p()) return

        for (view in c) {
            view.hideProgress()
        }

        b.a(command).b(b.a_2, command)
    }

    /**
     * Shares the tag PROGRESS_TAG with ShowProgressCommand. Other commands use their own method
     * name as the tag. Rename both or neither.
     */
    class HideProgressCommand : ViewCommand<AccountSettingsChangeView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun a(mvpView: AccountSettingsChangeView) {
            mvpView.hideProgress()
        }
    }


    override fun showProgress() {
        val command = ShowProgressCommand()
        b.a(command).a(b.a_2, command)

        if (p()) return

        for (view in c) {
            view.showProgress()
        }

        b.a(command).b(b.a_2, command)
    }

    /**
     * Same tag as HideProgressCommand, so both reach AddToEndSingleTagStrategy under one key.
     */
    class ShowProgressCommand : ViewCommand<AccountSettingsChangeView>("PROGRESS_TAG", AddToEndSingleTagStrategy::class.java) {
        override fun a(mvpView: AccountSettingsChangeView) {
            mvpView.showProgress()
        }
    }


    override fun onChangeSettingsResponse(response: NotificationResponse) {
        val command = OnChangeSettingsResponseCommand(response)
        b.a(command).a(b.a_2, command)

        if (p()) return

        for (it in c) {
            it.onChangeSettingsResponse(response)
        }

        b.a(command).b(b.a_2, command)
    }

    class OnChangeSettingsResponseCommand constructor(val response: NotificationResponse) :
        ViewCommand<AccountSettingsChangeView>("onChangeSettingsResponse", AddToEndSingleStrategy::class.java) {
        override fun a(mvpView: AccountSettingsChangeView) {
            mvpView.onChangeSettingsResponse(response)
        }
    }


    override fun setInputTypeAsNumber() {
        val command = SetInputTypeAsNumberCommand()
        b.a(command).a(b.a_2, command)

        if (p()) return

        for (it in c) {
            it.setInputTypeAsNumber()
        }

        b.a(command).b(b.a_2, command)
    }

    class SetInputTypeAsNumberCommand : ViewCommand<AccountSettingsChangeView>("setInputTypeAsNumber", AddToEndSingleStrategy::class.java) {
        override fun a(mvpView: AccountSettingsChangeView) {
            mvpView.setInputTypeAsNumber()
        }
    }


    override fun applyPasswordTransformation() {
        val command = ApplyPasswordTransformationCommand()
        b.a(command).a(b.a_2, command)

        if (p()) return

        for (it in c) {
            it.applyPasswordTransformation()
        }

        b.a(command).b(b.a_2, command)
    }

    class ApplyPasswordTransformationCommand : ViewCommand<AccountSettingsChangeView>("applyPasswordTransformation", AddToEndSingleStrategy::class.java) {
        override fun a(mvpView: AccountSettingsChangeView) {
            mvpView.applyPasswordTransformation()
        }
    }


    /**
     * Parameter names differ from the interface (step, text), but the order is the same. The first
     * argument is stored as title.
     */
    override fun showStepInfo(title: String, description: String) {
        val command = ShowStepInfoCommand(title, description)
        b.a(command).a(b.a_2, command)

        if (p()) return

        for (it in c) {
            it.showStepInfo(title, description)
        }
        b.a(command).b(b.a_2, command)
    }

    class ShowStepInfoCommand constructor(val title: String, val description: String) :
        ViewCommand<AccountSettingsChangeView>("showStepInfo", AddToEndSingleStrategy::class.java) {
        override fun a(mvpView: AccountSettingsChangeView) {
            mvpView.showStepInfo(title, description)
        }
    }


    override fun showError(text: String) {
        val command = ShowErrorCommand(text)
        b.a(command).a(b.a_2, command)

        if (p()) return

        for (it in c) {
            it.showError(text)
        }
        b.a(command).b(b.a_2, command)
    }

    /**
     * One-shot like NavigateCommand, so an error is never replayed to a view that attaches later.
     */
    class ShowErrorCommand constructor(val error: String) : ViewCommand<AccountSettingsChangeView>("showError", OneExecutionStateStrategy::class.java) {
        override fun a(mvpView: AccountSettingsChangeView) {
            mvpView.showError(error)
        }
    }

    override fun enableAutoAcceptForInputField(editTextIndex: Int) {
        val command = EnableAutoAcceptForInputFieldCommand(editTextIndex)
        b.a(command).a(b.a_2, command)

        if (p()) return

        for (it in c) {
            it.enableAutoAcceptForInputField(editTextIndex)
        }
        b.a(command).b(b.a_2, command)
    }

    class EnableAutoAcceptForInputFieldCommand constructor(val editTextIndex: Int) :
        ViewCommand<AccountSettingsChangeView>("enableAutoAcceptForInputField", AddToEndSingleStrategy::class.java) {
        override fun a(mvpView: AccountSettingsChangeView) {
            mvpView.enableAutoAcceptForInputField(editTextIndex)
        }
    }


    override fun applyPhoneTransformation() {
        val command = ApplyPhoneTransformationCommand()
        b.a(command).a(b.a_2, command)

        if (p()) return

        for (it in c) {
            it.applyPhoneTransformation()
        }
        b.a(command).b(b.a_2, command)
    }

    class ApplyPhoneTransformationCommand : ViewCommand<AccountSettingsChangeView>("applyPhoneTransformation", AddToEndSingleStrategy::class.java) {
        override fun a(mvpView: AccountSettingsChangeView) {
            mvpView.applyPhoneTransformation()
        }
    }


    override fun showActions(actions: List<AccountSettingsChangeAction>, action: Long) {
        val command = ShowActionsCommand(actions, action)
        b.a(command).a(b.a_2, command)

        if (p()) return

        for (it in c) {
            it.showActions(actions, action)
        }
        b.a(command).b(b.a_2, command)
    }

    class ShowActionsCommand constructor(val actions: List<AccountSettingsChangeAction>, val action: Long) :
        ViewCommand<AccountSettingsChangeView>("showActions", AddToEndSingleStrategy::class.java) {
        override fun a(mvpView: AccountSettingsChangeView) {
            mvpView.showActions(actions, action)
        }
    }
}
