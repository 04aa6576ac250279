/*
 * Drives the first screen of a phone change. It shows a prompt naming the current phone, asks for
 * an SMS code for that phone under EDIT_SETTINGS when the view first attaches, and checks the code
 * the user types. A valid code moves on to step two, carrying both the phone and the typed code. A
 * failure in either request shows an error message. The action buttons appear only after an SMS
 * request succeeds.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.phone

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
import ru.rt.video.app.utils.rx.ioToMain

class ChangePhoneStepOnePresenter(
    private val resourceResolver: IResourceResolver,
    private val loginInteractor: ILoginInteractor,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val data: StepInfo.ChangePhoneStepOne
) : AccountSettingsChangePresenter() {

    /**
     * Runs only on the first attach, so one SMS is sent per presenter, not one on each reattach of
     * the view.
     */
    override fun onFirstViewAttach() {
        loadStep()
        resendCode()
    }

    override fun loadStep() {
        val title = resourceResolver.getString(R.string.attach_phone_enter_verification_code)
        val description = resourceResolver.getFormattedString(
            R.string.change_phone_enter_verification_code_hint, PhoneFormatter.formatPhone(data.phone)
        )
        viewState.showStepInfo(title, description)
        viewState.setInputTypeAsNumber()
        viewState.enableAutoAcceptForInputField(4)
    }

    /**
     * Id 1 and any unknown id do nothing here. Id 3 closes the activity and id 2 sends a new code.
     */
    override fun submitId(id: Long) {
        // Action ids: 1 - next, 2 - resend code, 3 - cancel
        when (id) {
            3L -> viewState.navigate { finishActivity() }
            2L -> resendCode()
        }
    }

    /**
     * The code is checked against data.phone. On success the same text goes to step two as its
     * code.
     */
    override fun submitInput(text: String) {
        settingsInteractor.validateSmsCode(SendSmsAction.EDIT_SETTINGS, text, data.phone).ioToMain(rxSchedulersAbs)
            .withProgress()
            .subscribe({
                viewState.navigate {
                    showAccountSettingsChange(StepInfo.ChangePhoneStepTwo(data.phone, text))
                }
            }, {
                // A null error message becomes an empty string, so showError is still called.
                viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
            })
            .unsubscribeOnDestroy()
    }

    /**
     * Also called from submitId for id 2. Each call sends another SMS and rebuilds the actions,
     * with the resend action's timer taken from resendAfter in the response.
     */
    fun resendCode() {
        loginInteractor.sendSmsCode(data.phone, SendSmsAction.EDIT_SETTINGS).ioToMain(rxSchedulersAbs)
            .withProgress()
            .subscribe({
                val actions = listOf(
                    AccountSettingsChangeAction(1L, R.string.login_next),
                    AccountSettingsChangeAction(2L, R.string.account_setting_resend_code,
                        true, it.resendAfter),
                    AccountSettingsChangeAction(3L, R.string.guided_step_message_cancel)
                )
                viewState.showActions(actions, 1L)
            }, {
                // On failure the action list is not rebuilt, so the buttons from any earlier
                // successful call stay as they were.
                viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
            })
            .unsubscribeOnDestroy()
    }

}
