package com.tordaria.zabava.ui.accountsettings.change.presenter.email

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

/**
 * Final email-change step. It checks a code sent to data.newEmail and submits the change together
 * with data.passwordOrSmsCode from an earlier step.
 */
class ChangeEmailStepThreePresenter(
        private val resourceResolver: IResourceResolver,
        private val settingsInteractor: IProfileSettingsInteractor,
        private val rxSchedulersAbs: RxSchedulersAbs,
        private val errorMessageResolver: ErrorMessageResolver,
        private val data: StepInfo.ChangeEmailStepThree
) : AccountSettingsChangePresenter() {

    /**
     * Ids 3 and 4 both close the screen, and id 2 sends a new email code.
     */
    override fun submitId(id: Long) {
        if (id == 2L) {
            resendCode()
        } else if (id == 3L || id == 4L) {
            viewState.navigate { router -> router.finishActivity() }
        }
    }

    override fun submitInput(input: String) {
        // The entered email code, the new address and the earlier password or SMS code all go into
        // one update call.
        val disposable =
                settingsInteractor.updateEmail(input, data.newEmail, data.passwordOrSmsCode).ioToMain(rxSchedulersAbs)
                        .withProgress()
                        .subscribe({
                            // The view decides from the response what to show after the change.
                            viewState.onChangeSettingsResponse(it)
                        }, {
                            viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                        })
        disposable.unsubscribeOnDestroy()
    }

    override fun onFirstViewAttach() {
        loadStep()
        // A code goes to the new address as soon as the step first appears.
        resendCode()
    }

    override fun loadStep() {
        viewState.showStepInfo(
                resourceResolver.getString(R.string.attach_phone_enter_verification_code),
                resourceResolver.getFormattedString(R.string.change_email_enter_email_verification_code_hint, data.newEmail)
        )
        // Email codes are accepted at 6 characters, while the SMS step uses 4.
        viewState.enableAutoAcceptForInputField(6)
    }

    private fun resendCode() {
        val disposable =
                settingsInteractor.sendEmailCode(SendEmailAction.CHANGE_EMAIL, data.newEmail).ioToMain(rxSchedulersAbs)
                        .withProgress()
                        .subscribe({
                            showActions(it.resendAfter)
                        }, {
                            viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                            // On failure the resend delay is 0, so the user can retry at once.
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
