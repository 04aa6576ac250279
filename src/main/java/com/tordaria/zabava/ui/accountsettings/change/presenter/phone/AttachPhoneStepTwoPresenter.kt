package com.tordaria.zabava.ui.accountsettings.change.presenter.phone

import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangeAction
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenter
import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.auth.ActionType
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class AttachPhoneStepTwoPresenter(
    private val resourceResolver: IResourceResolver,
    private val loginInteractor: ILoginInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val data: StepInfo.AttachPhoneStepTwo
) : AccountSettingsChangePresenter() {

    override fun loadStep() {
        viewState.applyPhoneTransformation()
        // This step has no hint text, only a title.
        viewState.showStepInfo(resourceResolver.getString(R.string.attach_phone_enter_number), "")
        // Action ids: 1 - next, 2 - cancel
        viewState.showActions(
            listOf(
                AccountSettingsChangeAction(
                    1L,
                    R.string.login_next
                ),
                AccountSettingsChangeAction(
                    2L,
                    R.string.guided_step_message_cancel
                )
            ),
            1L
        )
    }

    override fun submitInput(text: String) {
        // Formatting is dropped, so "+7 (123) 456-78-90" becomes "71234567890". The same digit
        // string is checked here and carried into step three. Empty input is still sent as "".
        val number = text.filter { char -> char.isDigit() }

        (loginInteractor.checkLogin(number, ActionType.ADD, LoginType.PHONE)
                .ioToMain(rxSchedulersAbs)
                .withProgress()
                .subscribe({
                    // Only LoginMode.ADD lets the number be attached. Every other mode is reported
                    // as a number already in use.
                    if (it.loginMode == LoginMode.ADD) {
                        viewState.navigate {
                            showAccountSettingsChange(
                                StepInfo.AttachPhoneStepThree(data.password, number)
                            )
                        }
                    } else {
                        viewState.showError(resourceResolver.getString(R.string.attach_phone_this_number_is_in_use))
                    }
                }, {
                    viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                })).unsubscribeOnDestroy()
    }

    /**
     * Only cancel (2) is handled here.
     */
    override fun submitId(id: Long) {
        if (id == 2L) {
            viewState.navigate { finishActivity() }
        }
    }
}
