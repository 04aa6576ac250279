package com.tordaria.zabava.ui.accountsettings.change.presenter.email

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

/**
 * Final step: confirms the email with its own code plus the SMS code carried from step one.
 */
@InjectViewState class AttachEmailStepThreePresenter(
    private val resourceResolver: IResourceResolver,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val data: StepInfo.AttachEmailStepThree
) : AccountSettingsChangePresenter() {

    private fun showActions(resendAfter: Int) {
        viewState.showActions(
            listOf(
                *arrayOf(
                    AccountSettingsChangeAction(
                        1,
                        R.string.account_settings_accept
                    ),
                    AccountSettingsChangeAction(
                        2,
                        R.string.account_setting_resend_code,
                        true,
                        resendAfter
                    ),
                    AccountSettingsChangeAction(
                        3,
                        R.string.guided_step_message_cancel
                    )
                )
            ),
            1
        )
    }

    override fun submitId(id: Long) {
        when (id) {
            2L -> resendEmailCode()
            // Ids 3 and 4 both close the screen.
            3L, 4L -> {
                viewState.navigate { finishActivity() }
            }
        }
    }

    override fun submitInput(text: String) {
        // One request carries the typed email code, the email and the earlier SMS code, so both
        // confirmations are checked together.
        val disposable = settingsInteractor.updateEmail(text, data.email, data.smsCode)
            .ioToMain(rxSchedulersAbs)
            .withProgress()
            .subscribe({
                viewState.onChangeSettingsResponse(it)
            }, {
                viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
            })
        disposable.unsubscribeOnDestroy()
    }

    override fun onFirstViewAttach() {
        loadStep()
        // Opening the step sends the first email code without user action.
        resendEmailCode()
    }

    override fun loadStep() {
        viewState.showStepInfo(
            resourceResolver.getString(R.string.attach_phone_enter_verification_code),
            resourceResolver.getFormattedString(
                R.string.attach_email_enter_verification_code_for_email,
                data.email
            )
        )
        // Email codes auto-submit at 6 characters, unlike the 4-character SMS step.
        viewState.enableAutoAcceptForInputField(6)
    }

    private fun resendEmailCode() {
        val disposable = settingsInteractor.sendEmailCode(SendEmailAction.ADD_EMAIL, data.email)
            .ioToMain(rxSchedulersAbs)
            .withProgress()
            .subscribe({
                showActions(it.resendAfter)
            }, {
                // The error is shown, then actions with a zero countdown so the user can resend
                // immediately.
                viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                showActions(0)
            })
        disposable.unsubscribeOnDestroy()
    }
}
