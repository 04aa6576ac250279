/*
 * Checks the player error screen after a lost connection: the presenter retries playback when the
 * connection returns and sends a diagnostic report to support. Two MockWebServers are used: the
 * kit's server answers the system info request, and a separate one stands in for the support
 * upload endpoint. A resource resolver that delegates to the kit swaps only the support server
 * name, so the report goes to the local server. The expected view calls check the order retry,
 * sent, close.
 */
package com.tordaria.zabava.ui.error.player.presenter

import ru.rt.video.app.ModuleTestKit.Companion.trampolineSchedulers
import android.app.Application
import com.tordaria.zabava.ui.error.player.view.PlayerErrorView
import com.tordaria.zabava.utils.ConnectionStatusObserver
import io.reactivex.subjects.PublishSubject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.devcm.livetv.R
import ru.rt.video.app.ModuleTestKit
import ru.rt.video.app.ModuleTestKit.Companion.noOp
import ru.rt.video.app.networkdata.data.auth.LoginType
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerErrorPresenterTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    /**
     * Receives only the report upload; its address reaches the presenter through the resource
     * resolver below.
     */
    private val support = MockWebServer()

    private val schedulers = trampolineSchedulers

    private class RecordingView : PlayerErrorView {
        val calls = mutableListOf<String>()
        override fun retryPlayback() { calls += "retry" }
        override fun onReportSuccessfullySent(message: String) { calls += "sent" }
        override fun onReportFailSent(e: Throwable, message: String) { calls += "notSent" }
        override fun close() { calls += "close" }
    }

    @After
    fun tearDown() {
        // Both servers are shut down so their ports and threads do not outlast the test.
        kit.server.shutdown()
        support.shutdown()
    }

    @Test
    fun lostConnectionRetriesWhenBackAndTheReportClosesTheScreen() {
        // These system info fields give the presenter the data for the report it sends.
        kit.serve(mapOf("GET user/system_info" to """{"account_id":1,"client_ip":"10.0.0.7","cur_location":77,
            "cur_sub_location":1,"current_mrf":"center","home_mrf":"center","is_test":false,"location":77,
            "san":"770001","sub_location":1,"time_utc":1600000000,"request_timeout":30}"""))
        // A single queued empty response answers with status 200, which counts as a successful
        // upload.
        support.enqueue(MockResponse())
        // The device uid is stored in prefs for the presenter to read when it builds the report.
        kit.prefs.setDeviceUid("uid-1")
        // All resources come from the kit's resolver except the support server name, which becomes
        // the local server's root URL.
        val resolver = object : IResourceResolver by kit.resourceResolver {
            override fun getString(resId: Int): String =
                if (resId == R.string.supportServerName) support.url("/").toString() else kit.resourceResolver.getString(resId)
        }
        // A dynamic proxy answers every ILoginInteractor method with LoginType.PHONE, so only a
        // caller that expects that value works with it.
        val login = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ILoginInteractor::class.java)) { _, _, _ -> LoginType.PHONE } as ILoginInteractor
        val connection = PublishSubject.create<Boolean>()
        val presenter = PlayerErrorPresenter(kit.systemInfoLoader, ConnectionStatusObserver(connection), schedulers,
            resolver, kit.prefs, login, noOp())
        // Marking the connection as lost beforehand is what lets the next "connected" event
        // trigger a retry.
        presenter.wasConnectionLost = true
        val view = RecordingView()
        presenter.attachView(view)

        connection.onNext(true)
        presenter.onSendReportClicked()

        assertEquals(listOf("retry", "sent", "close"), view.calls)
        // takeRequest waits for the upload to arrive, then the test checks its path.
        assertEquals("/smarttvupload", support.takeRequest().path)
    }
}
