/*
 * Drives the second screen of a password change, prompting for a new password under the account
 * email and offering save and cancel. The old password comes in through data from step one.
 * submitInput rejects a new password equal to the old one or of invalid length before any request
 * is made. Otherwise it calls changePassword and, on success, shows a warning screen whose single
 * action uses id 3.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.password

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

class ChangePasswordStepTwoPresenter(
    private val resourceResolver: IResourceResolver,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val loginInteractor: ILoginInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val data: StepInfo.ChangePasswordStepTwo
) : AccountSettingsChangePresenter() {

    override fun loadStep() {
        viewState.applyPasswordTransformation()
        viewState.showStepInfo(resourceResolver.getString(R.string.change_password_enter_new_password),
                               resourceResolver.getFormattedString(R.string.change_password_your_email, data.email))
        viewState.showActions(
            listOf(
                AccountSettingsChangeAction(
                    1L,
                    R.string.account_settings_save
                ), AccountSettingsChangeAction(
                    2L,
                    R.string.cancel
                )
            ), selectedId = 1L
        )
    }

    /**
     * Ids 2 (cancel) and 3 both finish the activity; 3 is the id given to the complete action on
     * the success warning, while 1 (save) does nothing here.
     */
    override fun submitId(id: Long) {
        when (id) {
            2L,
                3L -> {
                viewState.navigate { finishActivity() }
            }
            else -> Unit
        }
    }

    override fun submitInput(text: String) {
        // The comparison is exact and case-sensitive, so typing the old password again fails
        // locally without a request.
        if (data.oldPassword == text) {
            viewState.showError(resourceResolver.getString(R.string.change_password_new_and_old_password_is_similar))
            return
        }
        // The length rule is taken from the login interactor rather than checked here; a failure
        // shows an error and stops.
        if (!loginInteractor.isPasswordLengthValid(text)) {
            viewState.showError(resourceResolver.getString(R.string.change_password_incorrect_password_length))
            return
        }
        // Reached only once both local checks pass; the request sends the old password carried
        // from step one together with the new text.
        settingsInteractor.changePassword(data.oldPassword, text)
            .ioToMain(rxSchedulersAbs)
            .withProgress()
            .subscribe({
                val params = GuidedStepMultipleActionsFragment.WarningParams(
                    title = resourceResolver.getString(R.string.change_password_successfully),
                    breadcrumb = resourceResolver.getString(R.string.account_settings),
                    iconResId = R.drawable.message_ok,
                    guidedStepActions = listOf(
                        GuidedStepMultipleActionsFragment.GuidedStepAction(
                            3L,
                            R.string.account_settings_complete
                        )
                    )
                )
                viewState.navigate { showWarning(params) }
            }, {
                // A null resolved message falls back to an empty string, so the view still
                // receives a showError call.
                viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
            }).unsubscribeOnDestroy()
    }
}
