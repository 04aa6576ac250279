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

@InjectViewState class AttachEmailStepOnePresenter(
    private val resourceResolver: IResourceResolver,
    private val loginInteractor: ILoginInteractor,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val data: StepInfo.AttachEmailStepOne
) : AccountSettingsChangePresenter() {

    /**
     * Action ids 1 accept, 2 resend and 3 cancel must match the ids checked in submitId. Resend
     * carries the resendAfter countdown, and the trailing 1 refers to the accept action.
     */
    private fun showActions(resendAfter: Int) {
        viewState.showActions(listOf(*arrayOf(
            AccountSettingsChangeAction(
                1.toLong(),
                R.string.account_settings_accept
            ),
            AccountSettingsChangeAction(
                2.toLong(),
                R.string.account_setting_resend_code,
                true,
                resendAfter
            ),
            AccountSettingsChangeAction(
                3.toLong(),
                R.string.guided_step_message_cancel
            )
        )), 1.toLong())
    }

    override fun submitId(id: Long) {
        if (id == 2L) {
            resendSmsCode()
        } else if (id == 3L) {
            viewState.navigate { finishActivity() }
        }
    }

    /**
     * The code is checked against the same phone and EDIT_SETTINGS action used when sending it. On
     * success the typed text goes to step two as smsCode.
     */
    override fun submitInput(text: String) {
        val disposable = settingsInteractor.validateSmsCode(SendSmsAction.EDIT_SETTINGS, text, data.phone)
            .ioToMain(rxSchedulersAbs)
            .withProgress()
            .subscribe({
                viewState.navigate {
                    showAccountSettingsChange(StepInfo.AttachEmailStepTwo(smsCode = text))
                }
            }, { viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty()) })
        // Disposed with the presenter, so a late result never reaches a destroyed view.
        disposable.unsubscribeOnDestroy()
    }

    /**
     * The step text is shown first, then the first SMS is sent automatically on attach, with no
     * tap needed.
     */
    override fun onFirstViewAttach() {
        loadStep()
        resendSmsCode()
    }

    override fun loadStep() {
        viewState.showStepInfo(
            resourceResolver.getString(R.string.attach_phone_enter_verification_code),
            resourceResolver.getFormattedString(
                R.string.attach_email_enter_verification_code_hint,
                PhoneFormatter.formatPhone(data.phone)
            )
        )
        viewState.setInputTypeAsNumber()
        // Input is submitted automatically once 4 characters are entered.
        viewState.enableAutoAcceptForInputField(4)
    }

    private fun resendSmsCode() {
        val disposable = loginInteractor.sendSmsCode(data.phone, SendSmsAction.EDIT_SETTINGS)
            .ioToMain(rxSchedulersAbs)
            .withProgress()
            .subscribe({
                showActions(it.resendAfter)
            }, {
                Timber.e(it)
                // On a send failure the actions still appear, with a zero countdown, so resend is
                // available at once.
                showActions(0)
            })
        disposable.unsubscribeOnDestroy()
    }
}
