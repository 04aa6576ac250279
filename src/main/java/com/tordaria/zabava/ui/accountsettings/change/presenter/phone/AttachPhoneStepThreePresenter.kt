package com.tordaria.zabava.ui.accountsettings.change.presenter.phone

import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.SendSmsAction
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

/**
 * Last step of attaching a phone. It sends an SMS code to the number and then submits that code
 * together with the phone and password from the earlier steps.
 */
class AttachPhoneStepThreePresenter(
    private val resourceResolver: IResourceResolver,
    private val loginInteractor: ILoginInteractor,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val data: StepInfo.AttachPhoneStepThree
) : AccountSettingsChangePresenter() {

    override fun loadStep() {
        viewState.showStepInfo(
            resourceResolver.getString(R.string.attach_phone_enter_verification_code),
            resourceResolver.getFormattedString(
                R.string.attach_phone_enter_verification_code_hint,
                // Phone number formatted for display
                Mask("+[0] ([000]) [000]-[00]-[00]", emptyList())
                    .apply(CaretString(data.phone, data.phone.length), false)
                    .formattedText.string
            )
        )
        viewState.setInputTypeAsNumber()
        viewState.enableAutoAcceptForInputField(4)
    }

    /**
     * An SMS goes out as soon as the step first opens. The action buttons appear only once that
     * request finishes, because only sendSmsCode shows them.
     */
    override fun onFirstViewAttach() {
        loadStep()
        sendSmsCode()
    }

    /**
     * The text is the SMS code, and the server response is handed straight to the view.
     */
    override fun submitInput(text: String) {
        (settingsInteractor.updatePhone(text, data.phone, data.password)
                .ioToMain(rxSchedulersAbs)
                .withProgress()
                .subscribe({ viewState.onChangeSettingsResponse(it) }, {
                    viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                })).unsubscribeOnDestroy()
    }

    /**
     * Resend (2) sends a new SMS and rebuilds the actions with the new delay. Ids 3 and 4 both
     * close the flow.
     */
    override fun submitId(id: Long) {
        if (id == 2L) {
            sendSmsCode()
        } else if (id == 3L
            || id == 4L
        ) {
            viewState.navigate { finishActivity() }
        }
    }

    private fun sendSmsCode() {
        (loginInteractor.sendSmsCode(data.phone, SendSmsAction.ADD_PHONE)
                .ioToMain(rxSchedulersAbs)
                .withProgress()
                .subscribe(
                    { showActions(it.resendAfter) },
                    {
                        // If sending fails, the actions are still shown, with 0 as the resend
                        // delay.
                        Timber.d(it)
                        showActions(0)
                    }
                )).unsubscribeOnDestroy()
    }

    private fun showActions(resendingAfter: Int) {
        // Action ids: 1 - accept, 2 - resend code, 3 - cancel
        viewState.showActions(
            listOf(
                AccountSettingsChangeAction(
                    1L,
                    R.string.account_settings_accept
                ),
                AccountSettingsChangeAction(
                    2L,
                    R.string.account_setting_resend_code,
                    true,
                    resendingAfter
                ),
                AccountSettingsChangeAction(
                    3L,
                    R.string.guided_step_message_cancel
                )
            ),
            1L
        )
    }
}
