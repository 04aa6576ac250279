package com.tordaria.zabava.ui.accountsettings.change.presenter.email

import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.internal.operators.single.SingleInternalHelper
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.SendEmailAction
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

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
    override fun onActionClick(id: Long) {
        if (id == 2L) {
            resendCode()
        } else if (id == 3L || id == 4L) {
            viewState.withRouter { router -> router.finishActivity() }
        }
    }

    override fun onAcceptClick(input: String) {
        // The entered email code, the new address and the earlier password or SMS code all go into
        // one update call.
        val disposable =
                SingleInternalHelper.a(settingsInteractor.updateEmail(input, data.newEmail, data.passwordOrSmsCode), rxSchedulersAbs)
                        .withProgress()
                        .subscribe({
                            // The view decides from the response what to show after the change.
                            viewState.onChangeSettingsResponse(it)
                        }, {
                            viewState.showError(errorMessageResolver.getErrorMessage(it))
                        })
        unsubscribeOnDestroy(disposable)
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
                SingleInternalHelper.a(settingsInteractor.sendEmailCode(SendEmailAction.CHANGE_EMAIL, data.newEmail), rxSchedulersAbs)
                        .withProgress()
                        .subscribe({
                            showActions(it.resendAfter)
                        }, {
                            viewState.showError(errorMessageResolver.getErrorMessage(it))
                            // On failure the resend delay is 0, so the user can retry at once.
                            showActions(0)
                        })
        unsubscribeOnDestroy(disposable)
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
