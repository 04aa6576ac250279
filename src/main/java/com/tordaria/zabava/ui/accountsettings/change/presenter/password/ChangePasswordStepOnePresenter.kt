/*
 * Drives the first screen of a password change: it masks input, prompts for the current password
 * next to the account email from data, and offers next, reset and cancel actions. Cancel and reset
 * arrive as action ids through submitId, while the typed text goes through submitInput, which
 * checks it with the settings interactor before moving on. A passing check opens
 * ChangePasswordStepTwo with the email and the typed text, which that step uses as the old
 * password.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.password

import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.devcm.livetv.R
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain

class ChangePasswordStepOnePresenter(
    private val resourceResolver: IResourceResolver,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val data: StepInfo.ChangePasswordStepOne
) : AccountSettingsChangePresenter() {

    override fun loadStep() {
        viewState.applyPasswordTransformation()
        viewState.showStepInfo(resourceResolver.getString(R.string.change_password_enter_old_password),
                               resourceResolver.getFormattedString(R.string.change_password_your_email, data.email))
        // Action ids: 1 - next, 3 - reset password, 2 - cancel
        viewState.showActions(
            listOf(
                AccountSettingsChangeAction(
                    1L,
                    R.string.login_next
                ), AccountSettingsChangeAction(
                    3L,
                    R.string.reset_password
                ), AccountSettingsChangeAction(
                    2L,
                    R.string.cancel
                )
            ), selectedId = 1L
        )
    }

    /**
     * Id 1 (next) reaches the else branch and does nothing here; moving forward happens only
     * through submitInput.
     */
    override fun submitId(id: Long) {
        when (id) {
            2L -> {
                viewState.navigate { finishActivity() }
            }
            3L -> {
                // Reset keeps the same email but goes through showAccountSettingsChangeActivity,
                // unlike the showAccountSettingsChange call used to reach step two.
                viewState.navigate { showAccountSettingsChangeActivity(StepInfo.ResetPasswordStepOne(data.email)) }
            }
            else -> Unit
        }
    }

    override fun submitInput(text: String) {
        settingsInteractor.validatePassword(text)
            .ioToMain(rxSchedulersAbs)
            .withProgress()
            .subscribe({
                viewState.navigate { showAccountSettingsChange(StepInfo.ChangePasswordStepTwo(data.email, text)) }
            }, {
                // A null message from the resolver becomes an empty string, so the view still
                // receives a showError call on every failure.
                viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
            }).unsubscribeOnDestroy()
    }
}
