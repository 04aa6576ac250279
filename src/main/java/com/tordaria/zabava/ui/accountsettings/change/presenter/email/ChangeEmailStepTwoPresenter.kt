/*
 * Shows a step that asks for a new email address and offers Next and Cancel, where Cancel closes
 * the activity. Submitted text is first classified locally, and only text the login interactor
 * sees as an email goes to checkLogin with the CHANGE action. The loginMode in the reply then
 * decides between opening step three and showing an "address in use" message. The request goes
 * through ioToMain with the injected schedulers, shows progress while it runs, and is disposed
 * together with the presenter.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.email

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.auth.ActionType
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain

/**
 * Second step of changing the email: asks for the new address
 * and checks that it can be used before going on to the next step.
 *
 * @see StepInfo.ChangeEmailStepTwo
 */
@InjectViewState
class ChangeEmailStepTwoPresenter(
        private val resourceResolver: IResourceResolver,
        private val loginInteractor: ILoginInteractor,
        private val rxSchedulersAbs: RxSchedulersAbs,
        private val errorMessageResolver: ErrorMessageResolver,
        private val stepInfo: StepInfo.ChangeEmailStepTwo)
    : AccountSettingsChangePresenter() {

    /**
     * The hint is left empty, and the action list gives Next id 1 and Cancel id 2, with 1L also
     * passed as the second argument.
     */
    override fun loadStep() {
        viewState.showStepInfo(resourceResolver.getString(R.string.change_email_enter_new_address), "")

        // 1 - next, 2 - cancel
        viewState.showActions(listOf(
                AccountSettingsChangeAction(1L, R.string.login_next),
                AccountSettingsChangeAction(2L, R.string.guided_step_message_cancel)
        ), 1L)
    }

    /**
     * Only Cancel (2) is handled here, so moving forward depends on submitInput being called with
     * the typed text.
     */
    override fun submitId(id: Long) {
        when (id) {
            2L -> {
                viewState.navigate { finishActivity() }
            }
        }
    }

    override fun submitInput(text: String) {
        // Text not classified as EMAIL, for example a phone number, never reaches the network and
        // gets the "enter correct address" error instead.
        if (loginInteractor.getLoginType(text) == LoginType.EMAIL) {
            // Failures are turned into text by errorMessageResolver, and a null message is shown
            // as an empty string.
            loginInteractor.checkLogin(text, ActionType.CHANGE, LoginType.EMAIL)
                    .ioToMain(rxSchedulersAbs)
                    .withProgress()
                    .subscribe(
                            {
                                // Only LoginMode.CHANGE lets the flow continue, and any other mode
                                // in the reply is reported as an address already in use.
                                if (it.loginMode == LoginMode.CHANGE) {
                                    viewState.navigate {
                                        // The passwordOrSmsCode from this step's info is passed on
                                        // unchanged, together with the entered address.
                                        showAccountSettingsChange(StepInfo.ChangeEmailStepThree(
                                                stepInfo.passwordOrSmsCode, text))
                                    }
                                } else {
                                    viewState.showError(resourceResolver.getString(R.string.change_email_this_address_is_in_use))
                                }
                            },
                            { viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty()) }
                    )
                    .unsubscribeOnDestroy()
        } else {
            viewState.showError(resourceResolver.getString(R.string.change_email_enter_correct_address))
        }
    }
}
