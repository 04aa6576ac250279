/*
 * Checks the app's network component against one MockWebServer that serves both the API and the
 * discovery endpoint from a per-test route map keyed by path without query. The tests cover the
 * session header and snake_case parsing, and how 401, 451, 502 and unsuccessful bodies become
 * exceptions. They also cover the session cleared on expiry, the token update request and
 * rediscovery when the API server cannot be reached. The rest check that a dropped connection
 * passes through without rediscovery, and where a guide request for a channel with no region goes.
 */
package ru.rt.video.app.api

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import com.tordaria.zabava.config.ConfigProvider
import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ResourceResolver
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.di.ApiModule
import ru.rt.video.app.di.DaggerNetworkComponent
import ru.rt.video.app.di.INetworkDependencies
import ru.rt.video.app.exception.BadGatewayException
import ru.rt.video.app.exception.CountryNotSupportedException
import ru.rt.video.app.exception.SessionExpiredException
import ru.rt.video.app.exception.UnsuccessfulOperationException
import ru.rt.video.app.exception.UpdateTokenNeededException
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.ConnectionUtils
import ru.rt.video.app.utils.MemoryManager
import ru.rt.video.app.utils.MemoryPolicyHelper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteApiTest {

    private val server = MockWebServer()
    /**
     * Read by the dispatcher as each request arrives, so routes may be added after the server
     * starts, even mid-test.
     */
    private val routes = mutableMapOf<String, MockResponse>()
    private lateinit var prefs: CorePreferences
    private lateinit var api: IRemoteApi

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                routes[request.path!!.substringBefore('?')] ?: MockResponse().setResponseCode(404)
        }
        server.start()
        val context: Context = RuntimeEnvironment.getApplication()
        prefs = CorePreferences.create(context)
        // The API and discovery URLs both point at this server, so /discover requests land in
        // routes too.
        prefs.apiUrls.putNow(DiscoverServicesResponse(server.url("/").toString(), "http://img/", "http://spy/"))
        prefs.discoveryServerUrl.putNow(server.url("/").toString())
        // Sent with each call as the session_id header, as the first test checks.
        prefs.setSessionId("session-1")
        api = DaggerNetworkComponent(ApiModule(), object : INetworkDependencies {
            override fun getMemoryPolicyHelper() = MemoryPolicyHelper()
            override fun getConnectivityManager() =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            override fun getResourceResolver() = ResourceResolver(context)
            override fun getConnectionUtils() = ConnectionUtils(context)
            override fun getContext() = context
            // Each getter builds a fresh object on every call.
            override fun getCacheManager() = CacheManager()
            override fun getConfigProvider() = ConfigProvider()
            override fun getMemoryManager() = MemoryManager(context)
            override fun getNetworkPrefs() = prefs
        }).getRemoteApi()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun json(code: Int, body: String) = MockResponse().setResponseCode(code).setBody(body)

    /**
     * Waits up to 10 s; single() throws unless exactly one error arrived.
     */
    private fun errorOf(call: () -> io.reactivex.Single<*>): Throwable =
        call().test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS).errors().single()

    @Test
    fun sendsTheSessionAndParsesSnakeCaseFields() {
        routes["/api/v2/user/system_info"] = json(200, """{"client_ip":"10.1.2.3","home_mrf":"center","san":"42"}""")

        val info = api.getSystemInfo().blockingGet()

        assertEquals("10.1.2.3", info.clientIp)
        assertEquals("center", info.homeMrf)
        assertEquals("session-1", server.takeRequest().getHeader("session_id"))
    }

    @Test
    fun unauthorizedEndsTheSession() {
        routes["/api/v2/user/account_settings"] = json(401, """{"error_code":1000004,"description":"limit"}""")

        val error = errorOf { api.getAccountSettings() }

        assertEquals(1000004, (error as SessionExpiredException).code)
        // An expired session leaves an empty session id in prefs.
        assertEquals("", prefs.getSessionId())
    }

    @Test
    fun unauthorizedWithTheTokenCodeAsksForANewToken() {
        routes["/api/v2/user/account_settings"] = json(401, """{"error_code":1000053}""")
        routes["/api/v2/user/update_token"] = json(500, """{"error_code":1}""")

        assertTrue(errorOf { api.getAccountSettings() } is UpdateTokenNeededException)
        // The first request is account_settings and the second the token update; the update's 500
        // still surfaces as UpdateTokenNeededException.
        assertEquals("/api/v2/user/update_token", server.run { takeRequest(); takeRequest().path })
    }

    @Test
    fun geoBlockBadGatewayAndUnsuccessfulBodiesBecomeTheirExceptions() {
        routes["/api/v2/user/age_levels"] = json(451, "{}")
        routes["/api/v2/user/account_settings"] = json(502, "{}")
        routes["/api/v2/user/sessions"] = json(200, """{"success":false,"message":"no"}""")

        assertTrue(errorOf { api.getAgeLevels() } is CountryNotSupportedException)
        assertTrue(errorOf { api.getAccountSettings() } is BadGatewayException)
        // A proxy's own error page is no JSON.
        routes["/api/v2/user/system_info"] = MockResponse().setResponseCode(502).setBody("<html><body>502 Bad Gateway</body></html>")
        assertTrue(errorOf { api.getSystemInfo() } is BadGatewayException)
        // An HTTP 200 whose body says success false.
        assertTrue(errorOf { api.deleteSessions() } is UnsuccessfulOperationException)
    }

    @Test
    fun aLostApiServerIsRediscoveredAndTheCallRetriedOnce() {
        // Starting and stopping a server yields a URL on a port with no listener, so calls to it
        // fail to connect.
        val lost = MockWebServer().apply { start() }
        val lostUrl = lost.url("/").toString()
        lost.shutdown()
        prefs.apiUrls.putNow(DiscoverServicesResponse(lostUrl, "http://img/", "http://spy/"))
        routes["/discover"] = json(200,
            """{"api_url":"${server.url("/")}","img_url":"http://img/","spy_url":"http://spy/"}""")
        routes["/api/v2/user/age_levels"] = json(200, """{"items":[]}""")

        // The failed connection records nothing here; this server sees the rediscovery and then
        // the retried call.
        api.getAgeLevels().test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS).assertComplete()

        assertEquals("/discover", server.takeRequest().path)
        assertEquals("session-1", server.takeRequest().let { assertEquals("/api/v2/user/age_levels", it.path); it.getHeader("session_id") })
        assertEquals(server.url("/").toString(), prefs.discoverServicesResponse().apiServerUrl)
        // Exactly two requests: one rediscovery and one retry.
        assertEquals(2, server.requestCount)
    }

    @Test
    fun aConnectionDroppedMidCallReachesTheCallerAsItIsWithNoRediscovery() {
        // The server reads the request and closes the connection without answering.
        routes["/api/v2/user/age_levels"] = MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)

        assertTrue(errorOf { api.getAgeLevels() } is IOException)
        // takeRequest with a zero wait returns null once no request is left, ending the sequence
        // after every recorded request has been checked.
        assertTrue(generateSequence { server.takeRequest(0, TimeUnit.SECONDS) }.none { it.path == "/discover" })
    }

    @Test
    fun aGuideRequestForAChannelOfNoKnownRegionGoesToTheApiServer() {
        routes["/api/v2/user/epg"] = json(200, """{"items":[]}""")
        // A static field; the finally resets it so no later test sees this channel.
        EpgFragment.activeChan = ApiModule().createGson().fromJson("""{"id":1,"number":1,"name":"Новости","description":"Новости"}""", Channel::class.java)
        try {
            api.getEpg(listOf(1), null).blockingGet()
        } finally {
            EpgFragment.activeChan = null
        }
        // The query is dropped before comparing, as in the dispatcher.
        assertEquals("/api/v2/user/epg", server.takeRequest().path!!.substringBefore('?'))
    }
}
