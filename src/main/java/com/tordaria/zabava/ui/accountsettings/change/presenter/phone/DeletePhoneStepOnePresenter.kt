/*
 * Drives the first step of removing a phone: it sends an SMS code to data.phone and lets the user
 * enter it. On first attach the step text and numeric input are shown, and the code request starts
 * right after. The action buttons appear only when that request finishes, because the resend timer
 * comes from its result. submitInput validates the entered code under the same
 * SendSmsAction.EDIT_SETTINGS used for sending. On success it moves to step two, carrying the
 * phone and the accepted code. The resend action repeats the send and rebuilds the buttons with a
 * fresh timer.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.phone

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.PhoneFormatter
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.SendSmsAction
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber
import ru.rt.video.app.utils.rx.ioToMain

@InjectViewState
class DeletePhoneStepOnePresenter(
    private val resourceResolver: IResourceResolver,
    private val loginInteractor: ILoginInteractor,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    val data: StepInfo.DeletePhoneStepOne
) : AccountSettingsChangePresenter() {

    /**
     * loadStep runs before sendVerificationCode, so the prompt is on screen while the first code
     * request is in progress.
     */
    override fun onFirstViewAttach() {
        loadStep()
        sendVerificationCode()
    }

    /**
     * Id 1L (accept) is not handled here; only resend and cancel are.
     */
    override fun submitId(id: Long) {
        when (id) {
            // resend the code
            2L -> {
                sendVerificationCode()
            }
            // cancel
            3L -> {
                viewState.navigate { finishActivity() }
            }
        }
    }

    override fun submitInput(text: String) {
        // The code is checked against data.phone with EDIT_SETTINGS, the same action used in
        // sendVerificationCode.
        settingsInteractor.validateSmsCode(SendSmsAction.EDIT_SETTINGS, text, data.phone).ioToMain(rxSchedulersAbs)
            .withProgress()
            .subscribe({
                // The validated text is passed on as the confirmation code for the delete phone
                // step two.
                viewState.navigate { showAccountSettingsChange(StepInfo.DeletePhoneStepTwo(data.phone, text)) }
            }, {
                viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
            })
            .unsubscribeOnDestroy()
    }

    override fun loadStep() {
        viewState.run {
            showStepInfo(
                resourceResolver.getString(R.string.attach_phone_enter_verification_code),
                resourceResolver.getFormattedString(
                    R.string.delete_phone_hint,
                    PhoneFormatter.formatPhone(data.phone)
                )
            )
            setInputTypeAsNumber()
            // the code is accepted automatically after 4 characters
            enableAutoAcceptForInputField(4)
        }
    }

    /**
     * The button list is rebuilt after every send attempt, so each resend restarts the resend
     * countdown with a new value.
     */
    private fun showActions(resendAfterSeconds: Int) {
        // action ids: 1L accept, 2L resend code, 3L cancel; 1L is selected
        viewState.showActions(listOf(
            AccountSettingsChangeAction(
                id = 1L,
                titleResId = R.string.account_settings_accept
            ),
            AccountSettingsChangeAction(
                id = 2L,
                titleResId = R.string.account_setting_resend_code,
                isResendAction = true,
                resendAfterSeconds = resendAfterSeconds
            ),
            AccountSettingsChangeAction(
                id = 3L,
                titleResId = R.string.guided_step_message_cancel
            )
        ), 1L)
    }

    /**
     * This runs on first attach and on every resend tap, and each call sends a new SMS code.
     */
    private fun sendVerificationCode() {
        loginInteractor.sendSmsCode(data.phone, SendSmsAction.EDIT_SETTINGS).ioToMain(rxSchedulersAbs)
            .withProgress()
            .subscribe({
                // The server's wait time becomes the resend delay; for example, resendAfter = 60
                // gives the resend action resendAfterSeconds = 60.
                showActions(resendAfterSeconds = it.resendAfter)
            }, {
                Timber.e(it)
                // On failure the error is only logged, and the buttons are still shown with a
                // delay of 0, so the user is not left without actions.
                showActions(resendAfterSeconds = 0)
            })
            .unsubscribeOnDestroy()
    }
}
