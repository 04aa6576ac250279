/*
 * Drives the account-settings step where the user types a new phone number. loadStep configures
 * the input and offers "next" (id 1L) and "cancel" (id 2L). submitInput reduces the text to digits
 * and asks the login interactor whether that number can be used for a phone change. The result
 * decides between moving on to step three and showing an "in use" error. The confirmation code
 * held in `data` is not used here; it is only carried forward to step three.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.phone

import com.arellomobile.mvp.InjectViewState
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
import ru.rt.video.app.utils.rx.ioToMain

@InjectViewState
class ChangePhoneStepTwoPresenter(
    private val resourceResolver: IResourceResolver,
    private val loginInteractor: ILoginInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    val data: StepInfo.ChangePhoneStepTwo
) : AccountSettingsChangePresenter() {

    /**
     * Only the cancel id is handled here; any other id, including 1L, does nothing in this method.
     */
    override fun submitId(id: Long) {
        // 2L is the cancel action
        if (id == 2L) {
            viewState.navigate { finishActivity() }
        }
    }

    override fun submitInput(text: String) {
        // Everything except digits is dropped, so "+7 (912) 345-67-89" becomes "79123456789". This
        // digits-only form is sent for the check and passed to step three.
        val phone = text.filter { it.isDigit() }

        loginInteractor.checkLogin(phone, ActionType.CHANGE, LoginType.PHONE).ioToMain(rxSchedulersAbs)
            .withProgress()
            .subscribe({
                // Only LoginMode.CHANGE counts as a usable number; every other mode shows the
                // "number in use" message instead.
                if (it.loginMode == LoginMode.CHANGE) {
                    viewState.navigate {
                        // The new phone and the unchanged confirmCode from this step's data are
                        // handed to step three together.
                        showAccountSettingsChange(StepInfo.ChangePhoneStepThree(phone, data.confirmCode))
                    }
                } else {
                    viewState.showError(resourceResolver.getString(R.string.attach_phone_this_number_is_in_use))
                }
            }, {
                // A failed check is shown as an error on this step and does not navigate; orEmpty
                // turns a missing message into empty text.
                viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
            })
            .unsubscribeOnDestroy()
    }

    override fun loadStep() {
        viewState.run {
            applyPhoneTransformation()
            showStepInfo(resourceResolver.getString(R.string.change_phone_enter_new_number), "")
            // action ids: 1L next, 2L cancel; 1L is selected
            showActions(listOf(
                AccountSettingsChangeAction(
                    id = 1L,
                    titleResId = R.string.login_next
                ),
                AccountSettingsChangeAction(
                    id = 2L,
                    titleResId = R.string.guided_step_message_cancel
                )
            ), 1L)
        }
    }
}
