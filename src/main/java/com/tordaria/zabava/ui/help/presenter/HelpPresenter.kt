/*
 * Builds the help screen's diagnostic rows and loads tech-support details for the attached view,
 * and on request sends a diagnostic report to the support server. onFirstViewAttach pushes
 * label/value rows to viewState first. It then loads system info, caches it in systemInfo and
 * shows its techsupportInfo, or shows an error. sendDiagnosticInfo loads system info again, passes
 * it to SupportInfoSender, and hands the HTTP response to the two consumer classes. Those classes
 * reach back into this presenter's viewState and resourceResolver, so both must stay accessible to
 * them. Each subscription is passed to the base presenter's unsubscribeOnDestroy.
 */
package com.tordaria.zabava.ui.help.presenter

import android.os.Build

import com.arellomobile.mvp.InjectViewState
import com.tordaria.zabava.tv.BuildConfig
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.help.view.IHelpView
import com.tordaria.zabava.utils.CorePreferences

import com.tordaria.zabava.ui.common.getServerType
import com.tordaria.zabava.utils.SupportInfoSender
import ru.rt.video.app.networkdata.data.DeviceType
import ru.rt.video.app.utils.rx.ioToMain

import ru.devcm.livetv.R
import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.networkdata.AppParams
import ru.rt.video.app.networkdata.data.DiagnosticInfo
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@InjectViewState
class HelpPresenter(
        private val systemInfoLoader: SystemInfoLoader,
        private val loginInteractor: ILoginInteractor,
        private val rxSchedulersAbs: RxSchedulersAbs,
        val resourceResolver: IResourceResolver,
        private val corePreferences: CorePreferences,
        private val configProvider: IConfigProvider
) : BaseMvpPresenter<IHelpView>() {
    /**
     * Set only when the load in onFirstViewAttach succeeds; it stays null before that and after a
     * failed load. sendDiagnosticInfo does not read it and loads its own copy.
     */
    var systemInfo: SystemInfo? = null

    override fun onFirstViewAttach() {
        // The authorization row shows the account name only when isLoggedIn is true; a missing
        // flag counts as logged out and shows the "none" text. The connection row falls back to
        // the "none" text when the network type name is null.
        val actions = listOf(
                DiagnosticInfo(resourceResolver.getString(R.string.help_app_version), "1.16.1"),
                DiagnosticInfo(
                        resourceResolver.getString(R.string.help_app_authorization_status),
                        if (corePreferences.isLoggedIn.getOrDefault(false))
                            corePreferences.accountName.getOrDefault("")
                        else resourceResolver.getString(R.string.help_none_authorization)
                ),
                DiagnosticInfo(
                        resourceResolver.getString(R.string.help_os_version),
                        Build.VERSION.RELEASE
                ),
                DiagnosticInfo(
                        resourceResolver.getString(R.string.help_connection_type),
                        systemInfoLoader.getNetworkTypeName() ?: resourceResolver.getString(R.string.help_none_connection_type)
                ),
                DiagnosticInfo(
                        resourceResolver.getString(R.string.help_uid),
                        corePreferences.deviceUid.get()
                )
        ).filterNotNull().toMutableList()
        // Technical details are shown only in debug builds or for test users
        if (BuildConfig.DEBUG ||
                corePreferences.isTestUser.getOrDefault(false)) {
            // These six technical rows include the session id and server type, so they are built
            // only inside this debug or test-user branch.
            val techActions = listOf(
                    DiagnosticInfo(resourceResolver.getString(R.string.help_platform), AppParams.platform.orEmpty()),
                    DiagnosticInfo(resourceResolver.getString(R.string.help_device_type), AppParams.deviceType.orEmpty()),
                    DiagnosticInfo(resourceResolver.getString(R.string.help_build_time), configProvider.getBuildDate()),
                    DiagnosticInfo(resourceResolver.getString(R.string.help_git_sha), configProvider.getCommitHash()),
                    DiagnosticInfo(resourceResolver.getString(R.string.server_type), corePreferences.getServerType(resourceResolver)),
                    DiagnosticInfo(resourceResolver.getString(R.string.help_session_token), corePreferences.sessionId.get())
            ).filterNotNull()

            // Inserting at index 0 puts the technical rows above the basic ones. For example, in a
            // debug build the view gets 6 technical rows, then 5 basic rows, then the vdis row: 12
            // in total, against 5 otherwise.
            actions.addAll(0, techActions)

            // Appended after the insert, so the vdis row with an empty value is always last.
            actions.add(DiagnosticInfo(resourceResolver.getString(R.string.help_vdis), ""))
        }
        // The rows are sent before system info is requested, so the list appears without waiting
        // on the network.
        viewState.updateActions(actions)
        // doOnSuccess sits before the scheduler switch in the chain, so systemInfo is assigned
        // before the success callback runs.
        val systemInfoSingle = systemInfoLoader.getSystemInfo()
                .doOnSuccess { info -> this.systemInfo = info }
        val systemInfoDisposable = systemInfoSingle.ioToMain(rxSchedulersAbs)
                .subscribe(
                        { info -> viewState.showTechSupportInfo(info.techsupportInfo) },
                        { error ->
                            viewState.showTechSupportInfo(null)
                            // Tech-support info is cleared with null first, so the view is left in
                            // a defined state before the error message is shown.
                            viewState.showError(error, resourceResolver.getString(R.string.help_get_system_info_error))
                        }
                )
        systemInfoDisposable.unsubscribeOnDestroy()
    }

    /**
     * Sends the diagnostic report to the support server; the send action is enabled again on
     * either outcome.
     */
    fun sendDiagnosticInfo() {
        // Each call starts a fresh load, so repeated presses send fresh data. The login type comes
        // from the stored account name, with "" used when it is missing. A response with a
        // non-success status is turned into an error by the success consumer.
        systemInfoLoader.getSystemInfo()
                .flatMap { info ->
                    SupportInfoSender(resourceResolver.getString(R.string.supportServerName), corePreferences, configProvider)
                            .sendSystemInfo(
                                    info,
                                    systemInfoLoader.getNetworkTypeName() ?: resourceResolver.getString(R.string.help_none_connection_type),
                                    corePreferences.deviceUid.get(),
                                    "1.16.1",
                                    loginInteractor.getLoginType(corePreferences.accountName.getOrDefault("") ?: "").name,
                                    DeviceType.ANDROIDTV
                            )
                }
                .ioToMain(rxSchedulersAbs)
                .subscribe(SendDiagnosticInfoSuccessConsumer(this), SendDiagnosticInfoErrorConsumer(this))
                .unsubscribeOnDestroy()
    }
}
