/*
 * Presenter for the player error screen. On first view attach it watches connectivity and tells
 * the view to retry playback when the network comes back after wasConnectionLost was set. When the
 * user asks to send a report, it loads system info and sends it to the support server. It then
 * either shows a success message and closes the view, or shows an error. Every subscription is
 * tied to the presenter's lifetime through unsubscribeOnDestroy.
 */
package com.tordaria.zabava.ui.error.player.presenter

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.player.view.PlayerErrorView
import com.tordaria.zabava.utils.ConnectionStatusObserver
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.SupportInfoSender
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.Single
import ru.rt.video.app.utils.rx.ioToMain
import retrofit2.HttpException
import retrofit2.Response
import ru.devcm.livetv.R
import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.networkdata.data.DeviceType
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@InjectViewState
class PlayerErrorPresenter(private val systemInfoLoader: SystemInfoLoader,
                           private val connectionStatusObserver: ConnectionStatusObserver,
                           private val rxSchedulersAbs: RxSchedulersAbs,
                           private val resourceResolver: IResourceResolver,
                           private val corePreferences: CorePreferences,
                           private val loginInteractor: ILoginInteractor,
                           private val configProvider: IConfigProvider)
    : BaseMvpPresenter<PlayerErrorView>() {

    /**
     * Nothing in this class sets this flag, so a reconnect triggers a retry only if a caller has
     * set it to true first; it is also never reset here.
     */
    var wasConnectionLost: Boolean = false

    override fun onFirstViewAttach() {
        subscribeToNetworkStatusObservable()
    }

    fun subscribeToNetworkStatusObservable() {
        // A false emission is ignored. Because the flag is not cleared after a retry, every later
        // true emission retries playback again.
        connectionStatusObserver.observe().ioToMain(rxSchedulersAbs)
                .subscribe {
                    // Retry playback once the network is available again after it was lost
                    if (it) {
                        if (wasConnectionLost) {
                            viewState.retryPlayback()
                        }
                    }
                }
                .unsubscribeOnDestroy()
    }

    fun onSendReportClicked() {
        // The steps are: load the system info Single, flatMap it into the upload, and send the
        // Response or any error to the two consumers below. The same presenter is passed to each
        // consumer so it can reach its dependencies and the viewState.
        systemInfoLoader.getSystemInfo()
                .flatMap(OnSendReportClicked1(this))
                .ioToMain(rxSchedulersAbs)
                .subscribe(OnSendReportClicked2(this), OnSendReportClicked3(this))
                .unsubscribeOnDestroy()
    }

    private class OnSendReportClicked1(private val presenter: PlayerErrorPresenter) : Function<SystemInfo, Single<Response<Void>>> {
        override fun apply(systemInfo: SystemInfo): Single<Response<Void>> {
            // A new sender is built for each report. A null network type name becomes the "no
            // connection" string. A missing account name becomes "", so the login type is then
            // worked out from an empty name.
            return SupportInfoSender(presenter.resourceResolver.getString(R.string.supportServerName), presenter.corePreferences, presenter.configProvider)
                    .sendSystemInfo(
                            systemInfo,
                            presenter.systemInfoLoader.getNetworkTypeName() ?: presenter.resourceResolver.getString(R.string.help_none_connection_type),
                            presenter.corePreferences.deviceUid.get(),
                            "1.30.1",
                            presenter.loginInteractor.getLoginType(presenter.corePreferences.accountName.getOrDefault("") ?: "").name,
                            DeviceType.ANDROIDTV
                    )
        }
    }

    /**
     * A Response with an unsuccessful status code is handled as a failure. Otherwise the success
     * message is shown before the screen closes.
     */
    private class OnSendReportClicked2(private val presenter: PlayerErrorPresenter) : Consumer<Response<*>> {
        override fun accept(response: Response<*>) {
            if (!response.isSuccessful) {
                // Wrapping the response in HttpException lets, for example, a 500 reply show the
                // same failure message as a network error instead of the success text.
                OnSendReportClicked3(presenter).accept(HttpException(response))
                return
            }
            presenter.viewState.onReportSuccessfullySent(presenter.resourceResolver.getString(R.string.help_send_info_success))
            // The view is closed only on success; after a failure the screen stays open so the
            // user can retry.
            presenter.viewState.close()
        }
    }

    private class OnSendReportClicked3(private val presenter: PlayerErrorPresenter) : Consumer<Throwable> {
        /**
         * Handles both errors from the Single chain and the HttpException built from an
         * unsuccessful response.
         */
        override fun accept(throwable: Throwable) {
            presenter.viewState.onReportFailSent(throwable, presenter.resourceResolver.getString(R.string.help_send_info_error))
        }
    }
}
