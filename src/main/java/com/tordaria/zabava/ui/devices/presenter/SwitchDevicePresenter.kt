/*
 * Presenter for a device-switch screen that chains two login calls with the same credentials,
 * first in SWITCH mode and then in AUTHORIZE mode, running on the io scheduler and delivering
 * results on main through withProgress. On success it updates AuthorizationManager and kills and
 * restarts the app. On failure it shows the resolved message, and the responseSuccess field,
 * written between the two calls, decides whether to show the error on screen or log out and
 * restart to the My screen.
 */
package com.tordaria.zabava.ui.devices.presenter

import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import ru.rt.video.app.utils.rx.ioToMain
import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.interactors.devices.DevicesInteractor
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.devices.view.ISwitchDevicesView
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.rt.video.app.networkdata.data.auth.LoginMode
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@InjectViewState
class SwitchDevicePresenter(
    private val devicesInteractor: DevicesInteractor,
    private val loginInteractor: ILoginInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val errorMessageResolver: ErrorMessageResolver,
    private val authorizationManager: AuthorizationManager
) : BaseMvpPresenter<ISwitchDevicesView>() {

    // Result of the first step; on a later failure it decides between showing the error and logging out
    private var responseSuccess = false

    fun switchDevice(login: String, password: String) {
        val disposable = ((loginInteractor.login(login, password, null, LoginMode.SWITCH)
                    .flatMap {
                        // Runs only when the SWITCH call emits; if that call errors, this line is
                        // skipped and the field keeps its earlier value.
                        responseSuccess = it.success
                        loginInteractor.login(login, password, null, LoginMode.AUTHORIZE)
                    }).ioToMain(rxSchedulersAbs)).withProgress()
            .subscribe({
                // Both manager calls come before navigate, so the flags are set before the restart
                // begins.
                authorizationManager.myScreenRequested = true
                authorizationManager.requireMyScreenAuthorization()
                viewState.navigate { killAndRestartApp() }
            }, { error ->
                val message = errorMessageResolver.getErrorMessage(error).orEmpty()
                viewState.showErrorToast(message)

                // Example: SWITCH returns success=false and AUTHORIZE then fails, so the error is
                // shown here; SWITCH returns success=true and AUTHORIZE fails, so the user is
                // logged out instead.
                if (!responseSuccess) {
                    viewState.showError(message)
                } else {
                    // Разавторизация пользователя и переход на My после неудачной авторизации
                    logoutAndRestart()
                }
            })
        disposable.unsubscribeOnDestroy()
        // Each switchDevice call registers this listener, which returns focus to the actions when
        // the error fragment closes.
        ErrorViewEventsDispatcher.setErrorFragmentClosedListener { viewState.requestFocusOnActions() }.unsubscribeOnDestroy()
    }

    fun onCancelClick() {
        viewState.navigate { goBack() }
    }

    private fun logoutAndRestart() {
        val disposable = (loginInteractor.logout().ioToMain(rxSchedulersAbs)).withProgress()
            .subscribe({ restartAppToMyScreen() }, { restartAppToMyScreen() })
        disposable.unsubscribeOnDestroy()
    }

    private fun restartAppToMyScreen() {
        viewState.navigate {
            restartAppWithTarget(TargetScreen(TargetLink.ScreenItem(TargetScreenName.MY)))
        }
    }
}
