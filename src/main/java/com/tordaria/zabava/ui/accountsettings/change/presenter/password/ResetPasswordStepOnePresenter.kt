/*
 * Runs the first step of a password reset. It asks the backend to email a verification code to
 * data.email, lets the user type that code, and checks it. When the view first attaches, the step
 * texts appear and the code is sent right away. The action list is built only inside that send
 * call's callbacks, using either the server's resend delay or no delay after a failure. A valid
 * code moves on to ResetPasswordStepTwo with the email and the typed code, and each Rx
 * subscription ends when the presenter is destroyed.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.password

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.utils.ErrorMessageResolver

import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.SendEmailAction
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain

@InjectViewState
class ResetPasswordStepOnePresenter(
        private val resourceResolver: IResourceResolver,
        private val settingsInteractor: IProfileSettingsInteractor,
        private val rxSchedulersAbs: RxSchedulersAbs,
        private val errorMessageResolver: ErrorMessageResolver,
        private val data: StepInfo.ResetPasswordStepOne
) : AccountSettingsChangePresenter() {

    override fun onFirstViewAttach() {
        loadStep()
        // The send starts at once, so no action list exists until this call succeeds or fails.
        sendResetEmail()
    }

    override fun loadStep() {
        viewState.apply {
            enableAutoAcceptForInputField(6)
            showStepInfo(
                    resourceResolver.getString(R.string.attach_phone_enter_verification_code),
                    resourceResolver.getString(R.string.reset_password_enter_verification_code_hint)
            )
        }
    }

    override fun submitInput(text: String) {
        // The text is checked as a RESET_PASSWORD code for data.email. On success the same text
        // goes on as step two's confirmation code, so the reset uses exactly what was checked
        // here.
        settingsInteractor.validateEmailCode(SendEmailAction.RESET_PASSWORD, text, data.email)
                .ioToMain(rxSchedulersAbs)
                .withProgress()
                .subscribe({
                    viewState.navigate {
                        showAccountSettingsChange(StepInfo.ResetPasswordStepTwo(data.email, text))
                    }
                }, {
                    // orEmpty turns a null message into an empty string. The user stays on this
                    // step and can enter the code again.
                    viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                })
                .unsubscribeOnDestroy()
    }

    override fun submitId(id: Long) {
        // 2 - resend code, 3 - cancel
        when (id) {
            // A resend rebuilds the action list from the new response, which restarts the resend
            // delay. Id 1 matches no branch and does nothing here.
            2L -> sendResetEmail()
            3L -> viewState.navigate { finishActivity() }
        }
    }

    // Action ids: 1 - next, 2 - resend code (enabled after the given delay), 3 - cancel
    private fun showActions(resendAfter: Int) {
        viewState.showActions(listOf(
                AccountSettingsChangeAction(1L, R.string.login_next),
                AccountSettingsChangeAction(2L, R.string.account_setting_resend_code, true, resendAfter),
                AccountSettingsChangeAction(3L, R.string.guided_step_message_cancel)
        ), 1L)
    }

    private fun sendResetEmail() {
        settingsInteractor.sendEmailCode(SendEmailAction.RESET_PASSWORD, data.email)
                .ioToMain(rxSchedulersAbs)
                .withProgress()
                .subscribe({
                    // resendAfter comes from the send response and sets how long the resend action
                    // waits.
                    showActions(it.resendAfter)
                }, {
                    viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                    // After a failed send the resend action gets a zero delay, so the user can try
                    // again at once.
                    showActions(0)
                })
                .unsubscribeOnDestroy()
    }
}
