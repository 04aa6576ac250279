/*
 * Runs the second step of removing a phone number from the account. loadStep shows a masked
 * password prompt with Save and Cancel actions. submitInput checks the password length, then sends
 * the deletion request with the verification code carried in data. submitId closes the screen for
 * actions 2 and 3. The request's result or error goes back to the view, progress is shown while it
 * runs, and the subscription is tied to the presenter's lifetime.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.phone

import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.DeleteCredentialRequest
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.profile.interactors.ProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.app.utils.rx.ioToMain

class DeletePhoneStepTwoPresenter(
    val resourceResolver: IResourceResolver,
    val loginInteractor: ILoginInteractor,
    val settingsInteractor: IProfileSettingsInteractor,
    val rxSchedulersAbs: RxSchedulersAbs,
    val errorMessageResolver: ErrorMessageResolver,
    val data: StepInfo.DeletePhoneStepTwo
) : AccountSettingsChangePresenter() {
    /**
     * Any other id, including 1, does nothing here.
     */
    override fun submitId(id: Long) {
        // Actions 2 and 3 leave the screen
        when (id) {
            2L, 3L -> viewState.navigate { finishActivity() }
        }
    }

    override fun submitInput(text: String) {
        // If the length check fails, no request is sent and only the length error is shown.
        if (loginInteractor.isPasswordLengthValid(text)) {
            // The verification code comes from the previous step's StepInfo, and the entered text
            // is sent as the password.
            val deletePhone = settingsInteractor.deletePhone(data.verificationCode, text)
            deletePhone.ioToMain(rxSchedulersAbs)
                .withProgress()
                .subscribe(
                    { viewState.onChangeSettingsResponse(it) },
                    {
                        // If the resolver returns null, orEmpty turns it into an empty error
                        // message.
                        viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                    }
                )
                .unsubscribeOnDestroy()
        } else {
            viewState.showError(resourceResolver.getString(R.string.login_password_incorrect_length))
        }
    }

    override fun loadStep() {
        viewState.applyPasswordTransformation()
        viewState.showStepInfo(
            resourceResolver.getString(R.string.change_password_enter_new_password),
            resourceResolver.getString(R.string.delete_phone_enter_password_hint)
        )
        // The trailing 1L is the id of the Save action.
        viewState.showActions(
            listOf(
                AccountSettingsChangeAction(1L, R.string.account_settings_save),
                AccountSettingsChangeAction(2L, R.string.cancel)
            ),
            1L
        )
    }
}
