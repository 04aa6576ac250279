/*
 * Asks for the current password before the email can be changed. loadStep shows a prompt naming
 * the current email, masks the input and offers Next, Reset password and Cancel. submitInput
 * validates the password through settingsInteractor and, on success, moves to ChangeEmailStepTwo
 * with that password. submitId handles Cancel and the reset-password route.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.email

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.devcm.livetv.R
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.toMainThread

@InjectViewState
class ChangeEmailByPasswordPresenter(
    private val resourceResolver: IResourceResolver,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val step: StepInfo.ChangeEmailByPassword,
) : AccountSettingsChangePresenter() {

    /**
     * ACTION_RESET_PASSWORD exists only in this step; ACTION_NEXT has no branch in submitId.
     */
    private companion object {
        const val ACTION_NEXT = 1L
        const val ACTION_CANCEL = 2L
        const val ACTION_RESET_PASSWORD = 3L
    }

    override fun submitId(id: Long) {
        when (id) {
            ACTION_CANCEL -> viewState.navigate { finishActivity() }
            // Next stays on the current screen through showAccountSettingsChange. Reset password
            // instead opens a separate activity, starting the reset flow at its first step with
            // this step's email.
            ACTION_RESET_PASSWORD -> viewState.navigate {
                showAccountSettingsChangeActivity(StepInfo.ResetPasswordStepOne(step.email))
            }
        }
    }

    override fun submitInput(text: String) {
        // Any successful completion counts as a correct password. Any error is shown through
        // errorMessageResolver, and the step stays where it is.
        val disposable = settingsInteractor.validatePassword(text)
            .toMainThread(rxSchedulersAbs)
            .withProgress()
            .subscribe({
                // The validated password text is handed on to the next step.
                viewState.navigate { showAccountSettingsChange(StepInfo.ChangeEmailStepTwo(text)) }
            }, {
                viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
            })

        disposable.unsubscribeOnDestroy()
    }

    override fun loadStep() {
        viewState.showStepInfo(
            resourceResolver.getString(R.string.change_email_enter_password),
            resourceResolver.getFormattedString(R.string.change_password_your_email, step.email)
        )

        // Masks the typed characters because the input on this step is a password.
        viewState.applyPasswordTransformation()

        val actions = listOf(
            AccountSettingsChangeAction(ACTION_NEXT, R.string.login_next),
            AccountSettingsChangeAction(ACTION_RESET_PASSWORD, R.string.reset_password),
            AccountSettingsChangeAction(ACTION_CANCEL, R.string.guided_step_message_cancel)
        )

        viewState.showActions(actions, ACTION_NEXT)
    }

}
