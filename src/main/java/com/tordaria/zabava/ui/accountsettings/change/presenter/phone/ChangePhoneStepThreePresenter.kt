/*
 * Drives the last screen of a phone change. It asks for the SMS code sent to the new number, which
 * is requested under CHANGE_PHONE when the view first attaches. Submitting the code calls
 * updatePhone with that code, the new phone and the code confirmed earlier for the old phone. The
 * result goes to the view's onChangeSettingsResponse. Unlike step one, the actions are rebuilt
 * through showResendButton after every SMS request, whether it succeeds or fails.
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

class ChangePhoneStepThreePresenter(
    private val resourceResolver: IResourceResolver,
    private val loginInteractor: ILoginInteractor,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val data: StepInfo.ChangePhoneStepThree
) : AccountSettingsChangePresenter() {

    override fun onFirstViewAttach() {
        loadStep()
        resendCode()
    }

    override fun loadStep() {
        viewState.enableAutoAcceptForInputField(4)
        viewState.setInputTypeAsNumber()
        val title = resourceResolver.getString(R.string.attach_phone_enter_verification_code)
        val description = resourceResolver.getFormattedString(
            R.string.change_phone_enter_new_verification_code_hint, PhoneFormatter.formatPhone(data.newPhone)
        )
        viewState.showStepInfo(title, description)
    }

    /**
     * Ids 3 and 4 both close the activity. Id 2 sends a new code, and any other id does nothing.
     */
    override fun submitId(id: Long) {
        // Action ids: 1 - next, 2 - resend code, 3 - cancel
        when (id) {
            3L, 4L -> {
                viewState.navigate { finishActivity() }
            }
            2L -> resendCode()
        }
    }

    override fun submitInput(text: String) {
        // One updatePhone call sends both the code typed here and data.oldConfirmCode.
        settingsInteractor.updatePhone(text, data.newPhone, data.oldConfirmCode).ioToMain(rxSchedulersAbs)
            .withProgress()
            .subscribe({
                viewState.onChangeSettingsResponse(it)
            }, {
                viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
            })
            .unsubscribeOnDestroy()
    }

    /**
     * Each call sends a new SMS to data.newPhone, not to the old phone used in step one.
     */
    fun resendCode() {
        loginInteractor.sendSmsCode(data.newPhone, SendSmsAction.CHANGE_PHONE).ioToMain(rxSchedulersAbs)
            .withProgress()
            .subscribe({
                showResendButton(it.resendAfter)
            }, {
                viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                // After a failure the timer is 0, so the actions still appear and the user can
                // retry.
                showResendButton(0)
            })
            .unsubscribeOnDestroy()
    }

    /**
     * Builds the same three actions as step one. resendTimer goes on id 2, and 1L is passed as the
     * second showActions argument.
     */
    private fun showResendButton(resendTimer: Int) {
        viewState.showActions(
            listOf(
                AccountSettingsChangeAction(1L, R.string.login_next),
                AccountSettingsChangeAction(2L, R.string.account_setting_resend_code,
                    true, resendTimer),
                AccountSettingsChangeAction(3L, R.string.guided_step_message_cancel)
            ),
            1L
        )
    }

}
