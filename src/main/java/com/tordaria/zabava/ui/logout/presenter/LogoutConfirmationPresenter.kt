/*
 * Handles the two actions of the logout confirmation step. The exit id starts a logout call; on
 * success it turns off smart-lock auto sign-in, shows a success text and navigates to the MY
 * screen. The back id only navigates back. All output goes through viewState, so the view gets it
 * as commands.
 */
package com.tordaria.zabava.ui.logout.presenter

import com.tordaria.zabava.smartlock.SmartLockManager
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.logout.view.LogoutConfirmationView
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.rt.video.app.utils.rx.ioToMain
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class LogoutConfirmationPresenter(
    private val loginInteractor: ILoginInteractor,
    private val rxSchedulersAbs: RxSchedulersAbs,
    private val resolver: IResourceResolver,
    private val errorMessageResolver: ErrorMessageResolver,
    private val smartLockManager: SmartLockManager
) : BaseMvpPresenter<LogoutConfirmationView>() {

    fun onActionClicked(actionId: Long) {
        // Ids must match those set on the actions the fragment builds; any other id does nothing.
        when (actionId) {
            // "exit" action
            1L -> {
                loginInteractor.logout().ioToMain(rxSchedulersAbs)
                    .subscribe({
                        // Auto sign-in is turned off only after logout succeeds, and before the
                        // user sees the result.
                        smartLockManager.disableAutoSignIn()
                        viewState.showSuccess(resolver.getString(R.string.logout_success))
                        viewState.navigate { openScreen(TargetScreen(TargetLink.ScreenItem(TargetScreenName.MY))) }
                    }, {
                        // When the resolver returns null, an empty text is shown instead.
                        viewState.showError(errorMessageResolver.getErrorMessage(it).orEmpty())
                    }).unsubscribeOnDestroy()
            }
            // "back" action
            2L -> {
                viewState.navigate { goBack() }
            }
        }
    }
}
