/*
 * Deletes the account email on one screen, after the user confirms with a code sent by SMS to
 * stepInfo.phone. When the view first attaches, the prompt for a numeric code is shown and a code
 * is requested right away. The Accept, Resend and Cancel actions appear only once that request
 * ends: the resend delay comes from the reply, or is 0 if the request fails. Resend repeats the
 * request, and the entered text is sent to deleteEmail, whose response goes straight to the view.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.email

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

/**
 * Deletes the email after the user confirms it with a code
 * sent by SMS to the phone.
 *
 * @see StepInfo.DeleteEmail
 */
@InjectViewState
class DeleteEmailStepOnePresenter(
        private val resourceResolver: IResourceResolver,
        private val loginInteractor: ILoginInteractor,
        private val settingsInteractor: IProfileSettingsInteractor,
        private val rxSchedulersAbs: RxSchedulersAbs,
        private val errorMessageResolver: ErrorMessageResolver,
        private val stepInfo: StepInfo.DeleteEmail)
    : AccountSettingsChangePresenter() {

    /**
     * The prompt is set up before the SMS request, so the view already shows the input while
     * progress runs and no actions have been sent yet.
     */
    override fun onFirstViewAttach() {
        loadStep()
        sendSmsCode()
    }

    override fun loadStep() {
        viewState.showStepInfo(
                resourceResolver.getString(R.string.attach_phone_enter_verification_code),
                resourceResolver.getFormattedString(R.string.delete_email_enter_verification_code_hint, PhoneFormatter.formatPhone(stepInfo.phone)))
        viewState.setInputTypeAsNumber()
        viewState.enableAutoAcceptForInputField(4)
    }

    /**
     * Also called for Resend (id 2), and each completed call sends the whole action list again.
     */
    fun sendSmsCode() {
        loginInteractor.sendSmsCode(stepInfo.phone, SendSmsAction.EDIT_SETTINGS)
                .ioToMain(rxSchedulersAbs)
                .withProgress()
                .subscribe(
                        { showVerificationActions(it.resendAfter) },
                        {
                            // A failed send is only logged, so the actions still appear, and a
                            // delay of 0 leaves Resend usable at once.
                            Timber.d(it)
                            showVerificationActions(0)
                        }
                )
                .unsubscribeOnDestroy()
    }

    /**
     * The delay is handed to the Resend action only, so a reply with resendAfter 60 gives that
     * action 60 while Accept and Cancel are unaffected.
     */
    private fun showVerificationActions(resendAfterSeconds: Int) {
        // 1 - accept, 2 - resend code, 3 - cancel
        viewState.showActions(listOf(
                AccountSettingsChangeAction(1L, R.string.account_settings_accept),
                AccountSettingsChangeAction(2L, R.string.account_setting_resend_code, true, resendAfterSeconds),
                AccountSettingsChangeAction(3L, R.string.guided_step_message_cancel)
        ), 1L)
    }

    /**
     * Accept (1) has no branch here, so the code reaches deleteEmail only through submitInput.
     */
    override fun submitId(id: Long) {
        when (id) {
            2L -> sendSmsCode()
            3L -> {
                viewState.navigate { finishActivity() }
            }
        }
    }

    override fun submitInput(text: String) {
        // The text is passed as entered, with no length or digit check in this presenter, and
        // errors are shown as in the change flow, with a null message becoming empty.
        settingsInteractor.deleteEmail(text)
                .ioToMain(rxSchedulersAbs)
                .withProgress()
                .subscribe(
                        { viewState.onChangeSettingsResponse(it) },
                        { viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty()) }
                )
                .unsubscribeOnDestroy()
    }
}
