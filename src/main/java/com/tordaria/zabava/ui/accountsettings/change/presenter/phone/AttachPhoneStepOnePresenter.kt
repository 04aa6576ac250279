package com.tordaria.zabava.ui.accountsettings.change.presenter.phone

import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.devcm.livetv.R
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class AttachPhoneStepOnePresenter(
    private val resourceResolver: IResourceResolver,
    private val settingsInteractor: IProfileSettingsInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val data: StepInfo.AttachPhoneStepOne
) : AccountSettingsChangePresenter() {

    override fun loadStep() {
        // Input on this step is the account password, so it is masked like one.
        viewState.applyPasswordTransformation()
        viewState.showStepInfo(
            resourceResolver.getString(R.string.attach_phone_enter_password),
            resourceResolver.getString(R.string.attach_phone_enter_password_hint)
        )
        // Action ids: 1 - next, 3 - reset password, 2 - cancel
        viewState.showActions(
            listOf(
                AccountSettingsChangeAction(
                    1L,
                    R.string.login_next
                ),
                AccountSettingsChangeAction(
                    3L,
                    R.string.reset_password
                ),
                AccountSettingsChangeAction(
                    2L,
                    R.string.guided_step_message_cancel
                )
            ),
            1L
        )
    }

    /**
     * The typed password is checked first and then carried into step two, which hands it to step
     * three for the final phone update.
     */
    override fun submitInput(text: String) {
        (settingsInteractor.validatePassword(text)
                .ioToMain(rxSchedulersAbs)
                .withProgress()
                .subscribe({
                    viewState.navigate {
                        showAccountSettingsChange(StepInfo.AttachPhoneStepTwo(text))
                    }
                }, {
                    viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                })).unsubscribeOnDestroy()
    }

    /**
     * Only cancel (2) and reset password (3) are handled here. Any other id, including 1, does
     * nothing in this method.
     */
    override fun submitId(id: Long) {
        if (id == 2L) {
            viewState.navigate { finishActivity() }
        } else if (id == 3L) {
            // The reset flow is started for the email held in this step's data, not for anything
            // typed here.
            viewState.navigate {
                showAccountSettingsChangeActivity(StepInfo.ResetPasswordStepOne(data.email))
            }
        }
    }
}
