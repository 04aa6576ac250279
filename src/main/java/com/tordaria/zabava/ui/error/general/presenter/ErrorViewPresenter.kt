/*
 * Drives the error screen. It reads the messages and error type from the fragment arguments, picks
 * an image when the first view attaches, and asks the view to retry once the connection comes
 * back. parseArguments has to run before onFirstViewAttach, and the presenter binder does this in
 * providePresenter. If it does not run, the screen shows null messages with the DEFAULT type.
 */
package com.tordaria.zabava.ui.error.general.presenter

import android.os.Bundle
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.ErrorType
import com.tordaria.zabava.ui.error.general.view.ErrorView
import com.tordaria.zabava.utils.ConnectionStatusObserver
import ru.rt.video.app.utils.rx.ioToMain
import ru.devcm.livetv.R
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class ErrorViewPresenter(
        private val rxSchedulersAbs: RxSchedulersAbs,
        private val connectionStatusObserver: ConnectionStatusObserver
) : BaseMvpPresenter<ErrorView>() {

    private var mainMessage: String? = null
    private var additionalMessage: String? = null
    private var errorType: ErrorType = ErrorType.DEFAULT

    fun parseArguments(bundle: Bundle) {
        mainMessage = bundle.getString("KEY_MAIN_MESSAGE")
        additionalMessage = bundle.getString("KEY_ADDITIONAL_MESSAGE")
        // The arguments must hold an ErrorType under this key, because a missing value makes the
        // non-null cast throw.
        errorType = bundle.getSerializable("KEY_ERROR_TYPE") as ErrorType
    }

    override fun onFirstViewAttach() {
        // For example, COUNTRY_NOT_SUPPORTED gets the geo image, while PLAYER_ERROR or DEFAULT
        // falls through to the generic image.
        val errorImage = when (errorType) {
            ErrorType.COUNTRY_NOT_SUPPORTED -> R.drawable.error_fragment_geo
            ErrorType.INTERNAL_SERVER_ERROR -> R.drawable.error_fragment_internal_server_error
            else -> R.drawable.error_fragment_image
        }
        viewState.setupView(mainMessage, additionalMessage, errorImage)
        // Only a DEFAULT error retries by itself when connectivity reports true. An
        // INTERNAL_SERVER_ERROR screen, for example, waits for the retry button. The subscription
        // is disposed along with the presenter.
        connectionStatusObserver.observe().ioToMain(rxSchedulersAbs)
                .subscribe { isConnected ->
                    if (isConnected && errorType == ErrorType.DEFAULT) {
                        retry()
                    }
                }
                .unsubscribeOnDestroy()
    }

    /**
     * This goes through viewState, so the fragment pops itself and passes the error type on. Under
     * SkipStrategy, the command is dropped if no view is attached.
     */
    fun retry() {
        viewState.notifyRetryClicked(errorType)
    }
}
