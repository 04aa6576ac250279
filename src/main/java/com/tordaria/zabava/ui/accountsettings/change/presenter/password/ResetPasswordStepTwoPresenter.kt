/*
 * Runs the second step of a password reset. The user types a new password, which is sent with the
 * email and confirmation code carried over from step one. loadStep masks the input field and
 * offers next and cancel. A password must pass a local length check before any request is made. A
 * successful reset leads to a warning screen whose single action, id 3, closes the activity the
 * same way cancel does, while a failure shows an error and keeps the user on this step.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.password

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.utils.ErrorMessageResolver

import ru.devcm.livetv.R
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain

@InjectViewState
class ResetPasswordStepTwoPresenter(
        private val resourceResolver: IResourceResolver,
        private val loginInteractor: ILoginInteractor,
        private val settingsInteractor: IProfileSettingsInteractor,
        private val rxSchedulersAbs: RxSchedulersAbs,
        private val errorMessageResolver: ErrorMessageResolver,
        private val data: StepInfo.ResetPasswordStepTwo
) : AccountSettingsChangePresenter() {

    override fun loadStep() {
        viewState.apply {
            // This masks the typed characters, since the field holds the new password.
            applyPasswordTransformation()
            // The hint is an empty string here, unlike step one, which shows hint text.
            showStepInfo(resourceResolver.getString(R.string.change_password_enter_new_password), "")
            // Action ids: 1 - next, 2 - cancel
            showActions(listOf(
                    AccountSettingsChangeAction(1L, R.string.login_next),
                    AccountSettingsChangeAction(2L, R.string.guided_step_message_cancel)
            ), 1L)
        }
    }

    override fun submitInput(text: String) {
        // A password of the wrong length never reaches the backend; the else branch shows a length
        // error instead.
        if (loginInteractor.isPasswordLengthValid(text)) {
            // The arguments go in this order: confirmation code, email, new password.
            // data.confirmCode is the text that step one checked.
            settingsInteractor.resetPassword(data.confirmCode, data.email, text)
                    .ioToMain(rxSchedulersAbs)
                    .withProgress()
                    .subscribe({
                        viewState.navigate {
                            // The success screen's only action has id 3, and submitId below
                            // handles it by finishing the activity.
                            showWarning(GuidedStepMultipleActionsFragment.WarningParams(
                                    title = resourceResolver.getString(R.string.change_password_successfully),
                                    breadcrumb = resourceResolver.getString(R.string.account_settings),
                                    iconResId = R.drawable.message_ok,
                                    guidedStepActions = listOf(GuidedStepMultipleActionsFragment.GuidedStepAction(
                                            3L, R.string.account_settings_complete
                                    ))
                            ))
                        }
                    }, {
                        // On failure the user stays on this step and can submit another password.
                        viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                    })
                    .unsubscribeOnDestroy()
        } else viewState.showError(resourceResolver.getString(R.string.change_password_incorrect_password_length))
    }

    override fun submitId(id: Long) {
        // 3 - complete (from the success warning), 2 - cancel
        if (id == 3L || id == 2L) {
            // Finishing after success and cancelling both close the whole activity. Id 1 does
            // nothing here.
            viewState.navigate { finishActivity() }
        }
    }
}
