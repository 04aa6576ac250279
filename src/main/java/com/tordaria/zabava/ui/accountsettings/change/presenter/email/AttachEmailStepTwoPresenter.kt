/*
 * Drives the second step of attaching an email. loadStep shows a prompt with Next and Cancel
 * actions. submitInput first checks locally that the text is an email, then asks
 * loginInteractor.checkLogin whether the address can be added. Only a free address moves the flow
 * to AttachEmailStepThree, which also receives the SMS code carried in this step's StepInfo.
 */
package com.tordaria.zabava.ui.accountsettings.change.presenter.email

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
import ru.rt.video.app.utils.rx.toMainThread

@InjectViewState
class AttachEmailStepTwoPresenter(
    private val resourceResolver: IResourceResolver,
    private val loginInteractor: ILoginInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val step: StepInfo.AttachEmailStepTwo
) : AccountSettingsChangePresenter() {

    /**
     * Ids shared by loadStep's action list and submitId; submitId only reacts to ACTION_CANCEL, so
     * ACTION_NEXT has no branch there.
     */
    private companion object {
        const val ACTION_NEXT = 1L
        const val ACTION_CANCEL = 2L
    }

    override fun submitId(id: Long) {
        when (id) {
            ACTION_CANCEL -> viewState.navigate { finishActivity() }
        }
    }

    /**
     * Text that the interactor does not classify as an email is rejected before any request, so
     * checkLogin only ever receives email-typed input.
     */
    override fun submitInput(text: String) {
        if (loginInteractor.getLoginType(text) == LoginType.EMAIL) {
            val disposable = loginInteractor.checkLogin(text, ActionType.ADD, LoginType.EMAIL)
                .toMainThread(rxSchedulersAbs)
                .withProgress()
                .subscribe({
                    // LoginMode.ADD is the only result that lets the flow continue; any other mode
                    // is reported as the address already being in use.
                    if (it.loginMode == LoginMode.ADD) {
                        // Step three needs both the SMS code from this step's StepInfo and the
                        // address just accepted.
                        viewState.navigate { showAccountSettingsChange(StepInfo.AttachEmailStepThree(step.smsCode, text)) }
                    } else {
                        viewState.showError(resourceResolver.getString(R.string.attach_email_this_address_is_in_use))
                    }
                }, {
                    // orEmpty turns a null resolved message into an empty string, so showError is
                    // still called.
                    viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                })

            // Registers the subscription with the presenter's destroy-time cleanup.
            disposable.unsubscribeOnDestroy()
        } else {
            viewState.showError(resourceResolver.getString(R.string.attach_email_incorrect_input))
        }
    }

    override fun loadStep() {
        // The second text is empty because this step has no extra detail to show.
        viewState.showStepInfo(resourceResolver.getString(R.string.attach_email_enter_address), "")

        val actions = listOf(
            AccountSettingsChangeAction(ACTION_NEXT, R.string.login_next),
            AccountSettingsChangeAction(ACTION_CANCEL, R.string.guided_step_message_cancel)
        )

        viewState.showActions(actions, ACTION_NEXT)
    }

}
