/*
 * Checks the help screen presenter: it loads system info when attached, shows diagnostic rows and
 * the support contact, and uploads the diagnostics. The kit's MockWebServer serves system info,
 * and a second MockWebServer, reached through a resource resolver that swaps only the support
 * server name, receives the upload. A shared attach helper wires the presenter with a login proxy
 * and a no-op config provider and attaches the recording view, so everything loaded on attach is
 * visible right after it returns. One test covers the success path end to end; the other covers a
 * failed system info request.
 */
package com.tordaria.zabava.ui.help.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.ui.help.view.IHelpView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.devcm.livetv.R
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.networkdata.data.DiagnosticInfo
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.networkdata.data.TechSupportInfo
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IResourceResolver
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelpPresenterTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    private val support = MockWebServer()

    private val schedulers = trampolineSchedulers

    /**
     * Row updates are stored apart from the call log, so tests check the diagnostic rows and the
     * ordered callbacks separately.
     */
    private class RecordingView : IHelpView {
        val calls = mutableListOf<String>()
        var rows: List<DiagnosticInfo> = emptyList()
        override fun showSuccess(message: String) { calls += "success" }
        override fun showError(error: Throwable, message: String) { calls += "error:$message" }
        /**
         * Logs the support email, or "null" when the presenter passes no support info.
         */
        override fun showTechSupportInfo(techSupportInfo: TechSupportInfo?) { calls += "support:${techSupportInfo?.email}" }
        override fun updateActions(newActions: List<DiagnosticInfo>) { rows = newActions }
    }

    @After
    fun tearDown() {
        kit.server.shutdown()
        support.shutdown()
    }

    private fun attach(): Pair<HelpPresenter, RecordingView> {
        kit.prefs.setDeviceUid("uid-1") // stored by the start-up sequence before the help screen opens
        // The support server's address is a string resource: it is pointed at the local server here.
        val resolver = object : IResourceResolver by kit.resourceResolver {
            override fun getString(resId: Int): String =
                if (resId == R.string.supportServerName) support.url("/").toString() else kit.resourceResolver.getString(resId)
        }
        // The proxy answers every ILoginInteractor method with LoginType.EMAIL.
        val login = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ILoginInteractor::class.java)) { _, _, _ -> LoginType.EMAIL } as ILoginInteractor
        val presenter = HelpPresenter(kit.systemInfoLoader, login, schedulers, resolver, kit.prefs, ModuleTestKit.noOp<IConfigProvider>())
        val view = RecordingView()
        // Attaching starts the system info load; with trampoline schedulers it completes before
        // attach returns.
        presenter.attachView(view)
        return presenter to view
    }

    @Test
    fun diagnosticsAreShownAndSentToSupport() {
        // Besides the fields used in the report, this response carries the tech support info whose
        // email the view is expected to show.
        kit.serve(mapOf("GET user/system_info" to """{"account_id":1,"client_ip":"10.0.0.7","cur_location":77,
            "cur_sub_location":1,"current_mrf":"center","home_mrf":"center","is_test":false,"location":77,
            "san":"770001","sub_location":1,"time_utc":1600000000,"request_timeout":30,
            "techsupport_info":{"contact":"8-800","email":"help@example.org","footer":"","qrcode":""}}"""))
        // A dispatcher answers every request with 200, unlike a queue of responses, which would
        // run out after a fixed number of requests.
        support.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(200)
        }
        val (presenter, view) = attach()

        // The first diagnostic row is titled with the app version string resource.
        assertEquals(kit.resourceResolver.getString(R.string.help_app_version), view.rows.first().title)
        assertEquals(listOf("support:help@example.org"), view.calls)

        presenter.sendDiagnosticInfo()

        // Blocks until the upload reaches the support server, so the body can be checked
        // afterwards.
        val upload = support.takeRequest()
        assertEquals("/smarttvupload", upload.path)
        val body = upload.body.readUtf8()
        // The upload maps client_ip to "IP", san to "user_number" and the stored device uid to
        // "uid"; the body is passed as the failure message so a mismatch prints it.
        assertTrue(body, body.contains("\"IP\":\"10.0.0.7\"") && body.contains("\"user_number\":\"770001\"") && body.contains("\"uid\":\"uid-1\""))
        assertEquals(listOf("support:help@example.org", "success"), view.calls)
    }

    @Test
    fun failedSystemInfoShowsTheDefaultsAndTheError() {
        // No route is served, so the system info request fails.
        kit.serve(emptyMap())

        val (_, view) = attach()

        val message = kit.resourceResolver.getString(R.string.help_get_system_info_error)
        // The support info is shown empty (null) first, then the error message from the string
        // resource follows.
        assertEquals(listOf("support:null", "error:$message"), view.calls)
    }
}
