/*
 * Drives splash-screen initialization. It runs the interactor when the view first attaches and
 * again whenever the error screen reports a retry click. The work runs on the I/O scheduler and
 * reports on the main thread, with a progress indicator, and the server type is shown at each
 * subscribe. On success the main screen opens, unless lastErrorCode calls for a restart message.
 * Failures are sorted by type into a block screen, a full error screen, a path treated as success,
 * or a toast. All subscriptions are disposed when the presenter is destroyed.
 */
package com.tordaria.zabava.ui.splash.presenter

import com.tordaria.zabava.ui.common.getServerType
import ru.rt.video.app.utils.rx.ioToMain
import com.tordaria.zabava.interactors.splash.InitializationException
import com.tordaria.zabava.interactors.splash.SplashInteractor
import com.tordaria.zabava.tv.BuildConfig
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.splash.view.SplashView
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.exception.AccountBlockedException
import ru.rt.video.app.profile.api.exception.UnauthorizedSessionException
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class SplashPresenter(
    private val interactor: SplashInteractor,
    private var rxSchedulers: RxSchedulersAbs,
    private val resourceResolver: IResourceResolver,
    private val corePreferences: CorePreferences,
    private val errorMessageResolver: ErrorMessageResolver,
    private val router: Router
) : BaseMvpPresenter<SplashView>() {
    
    /**
     * Starts at -1 and is not changed in this class. Only its membership in
     * sessionRestartErrorCodes affects onInitializeSuccess.
     */
    var lastErrorCode = -1

    override fun onFirstViewAttach() {
        initialize()

        // A retry starts a new initialize chain, and each chain is disposed with the presenter.
        ErrorViewEventsDispatcher.setRetryConnectionClickedListener {
            initialize()
        }.unsubscribeOnDestroy()
    }

    private fun initialize() {
        val disposable = interactor.initialize().ioToMain(rxSchedulers)
            .withProgress()
            .doOnSubscribe { showAppVersion() }
            .subscribe(
                {
                    onInitializeSuccess()
                },
                {
                    onInitializeError(it)
                }
            )

        disposable.unsubscribeOnDestroy()
    }

    private fun onInitializeSuccess() {
        val errorMessage = errorMessageResolver.getSessionRestartMessage(lastErrorCode)
        // Both conditions must hold. If the code is listed but the resolver returns null, the main
        // screen opens as usual.
        if (lastErrorCode in ErrorMessageResolver.sessionRestartErrorCodes && errorMessage != null) {
            viewState.showRestartErrorMessage(errorMessage)
        } else {
            viewState.openMainScreen()
        }
    }

    private fun onInitializeError(e: Throwable) {
        // A blocked account is checked first. It still opens the main screen and then shows the
        // block screen on top of it.
        if (e is AccountBlockedException) {
            viewState.openMainScreen()
            router.showBlockScreen(e.blockScreen)
            return
        }

        if (e is InitializationException) {
            viewState.showError(e.message, e.additionalMessage, e.errorType)
            return
        } else {
            // An unauthorized session takes the same path as a successful initialization.
            if (e is UnauthorizedSessionException) {
                onInitializeSuccess()
            } else {
                // orEmpty turns a null resolved message into an empty toast text.
                viewState.showErrorToast(errorMessageResolver.getErrorMessage(e).orEmpty())
            }
            return
        }
    }

    private fun showAppVersion() {
        if (BuildConfig.USE_APPSFLYER) {
            val version = corePreferences.getServerType(resourceResolver)
            viewState.showServerType(version)
        }
    }
}
