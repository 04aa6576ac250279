package com.tordaria.zabava.ui.accountsettings.change.presenter.email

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

/**
 * Confirms a code sent by SMS to data.phone. The checked code is then passed on to the next
 * email-change step.
 */
class ChangeEmailByPhonePresenter(
        private val resourceResolver: IResourceResolver,
        private val loginInteractor: ILoginInteractor,
        private val settingsInteractor: IProfileSettingsInteractor,
        private val rxSchedulersAbs: RxSchedulersAbs,
        private val errorMessageResolver: ErrorMessageResolver,
        private val data: StepInfo.ChangeEmailByPhone
) : AccountSettingsChangePresenter() {

    /**
     * The ids match the actions built in showActions: 2 resends the code and 3 closes the screen.
     * Id 1 gets no handling here.
     */
    override fun submitId(id: Long) {
        if (id == 2L) {
            resendCode()
        } else if (id == 3L) {
            viewState.navigate { router -> router.finishActivity() }
        }
    }

    override fun submitInput(input: String) {
        val disposable =
                settingsInteractor.validateSmsCode(SendSmsAction.EDIT_SETTINGS, input, data.phone).ioToMain(rxSchedulersAbs)
                        .withProgress()
                        .subscribe({
                            // The accepted SMS code travels with the next step, so it can be used
                            // later in the flow.
                            viewState.navigate { router -> router.showAccountSettingsChange(StepInfo.ChangeEmailStepTwo(input)) }
                        }, {
                            viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                        })
        // The subscription is disposed with the presenter, so a late result never reaches a
        // destroyed view.
        disposable.unsubscribeOnDestroy()
    }

    /**
     * The step text is shown first and a code is sent at once, so the user gets an SMS without
     * pressing resend.
     */
    override fun onFirstViewAttach() {
        loadStep()
        resendCode()
    }

    override fun loadStep() {
        viewState.showStepInfo(
                resourceResolver.getString(R.string.attach_phone_enter_verification_code),
                resourceResolver.getFormattedString(R.string.change_email_enter_verification_code_hint, PhoneFormatter.formatPhone(data.phone))
        )
        viewState.setInputTypeAsNumber()
        // Input is accepted automatically once 4 characters are entered.
        viewState.enableAutoAcceptForInputField(4)
    }

    private fun resendCode() {
        val disposable =
                loginInteractor.sendSmsCode(data.phone, SendSmsAction.EDIT_SETTINGS).ioToMain(rxSchedulersAbs)
                        .withProgress()
                        .subscribe({
                            showActions(it.resendAfter)
                        }, {
                            viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                            // On failure the resend delay is 0, so the user can ask for a new code
                            // right away.
                            showActions(0)
                        })
        disposable.unsubscribeOnDestroy()
    }

    private fun showActions(resendAfter: Int) {
        viewState.showActions(
                listOf(
                        AccountSettingsChangeAction(1L, R.string.login_next),
                        AccountSettingsChangeAction(2L, R.string.account_setting_resend_code, true, resendAfter),
                        AccountSettingsChangeAction(3L, R.string.guided_step_message_cancel)
                ),
                1L
        )
    }
}
