/*
 * Starts the live-player activity on a blocked channel whose preview has nothing left, with a
 * MockWebServer standing in for the backend, and waits for a service card to appear. The
 * dispatcher serves the channel, an empty EPG, a preview of zero left out of 300, and the service
 * 301 that the channel's only purchase option names; every other path gets a 404. The test checks
 * that the card inflated into serviceCardHolder shows that service's name. tearDown shuts the
 * server and clears static EpgFragment state and the injection store between tests.
 */
package com.tordaria.zabava.ui.tvcard.demo.view

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.tordaria.zabava.InstalledAppApk
import com.tordaria.zabava.SignedAppPackageManager
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment
import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import com.tordaria.zabava.utils.CorePreferences
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse
import java.time.Duration

/** A paid channel's demo whose preview time is used up shows the buy card with the channel's service. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TvApplication::class, shadows = [SignedAppPackageManager::class, InstalledAppApk::class])
class BuyChannelFragmentTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        EpgFragment.activeChan = null
        CompatInjectionManager.injectionManager.store.components.clear()
    }

    @Test
    fun usedUpPreviewShowsTheBuyCardWithTheService() {
        // The channel and the service response share this one option, so both point to service
        // 301, which the dispatcher serves below.
        val option = """{"service_id":301,"service_name":"Кино без границ","amount":29900,"content_id":2,"content_type":"channel",
            "purchase_info":{"title":"Кино без границ","short_description":"","full_description":"","by_period":"30 дн.","text_amount":"299 ₽"}}"""
        val channel = """{"id":2,"number":2,"name":"Кино","description":"mos","logo":"","full_logo":"","background":"",
            "stream_uri":"${server.url("/tv/2.m3u8")}","is_blocked":true,"themes":[],"purchase_options":[$option],
            "age_level":{"id":1,"name":"0+","age_value":0}}"""
        server.dispatcher = object : Dispatcher() {
            // Matching drops the /api/v2 prefix, as in the paths listed here.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath.removePrefix("/api/v2")) {
                "/user/channels/2" -> MockResponse().setBody(channel)
                "/user/epg" -> MockResponse().setBody("""{"items":[]}""")
                "/user/channel_preview/2" -> MockResponse().setBody("""{"left":0,"total":300}""")
                "/user/services/301" -> MockResponse().setBody("""{"id":301,"name":"Кино без границ","purchase_options":[$option]}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        val app = RuntimeEnvironment.getApplication()
        val prefs = CorePreferences.create(app)
        // The API, image and third base URLs all point at the mock server so its dispatcher
        // answers the app's requests.
        prefs.apiUrls.put(DiscoverServicesResponse(server.url("/").toString(), server.url("/img/").toString(), server.url("/spy/").toString()))
        prefs.hostOverrides.put("content.example=${server.url("/")},svc.iptv.example=${server.url("/")}")
        // Parses the same JSON into the Channel the activity is started with, using the fixture's
        // underscore field naming.
        val paid = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().fromJson(channel, Channel::class.java)

        val controller = Robolectric.buildActivity(TvPlayerActivity::class.java, TvPlayerActivity.createIntent(paid, app, 0, true)).setup()
        try {
            val activity = controller.get()
            val deadline = System.currentTimeMillis() + 20_000
            // A holder with no children counts as no card yet, so waiting continues until a card
            // view has been added.
            fun card() = activity.findViewById<FrameLayout>(R.id.serviceCardHolder)?.takeIf { it.childCount > 0 }
            // Polls for up to 20 seconds, advancing the main looper 50 ms per round and sleeping
            // 20 ms so server responses can arrive. On timeout card() stays null and the !! below
            // throws.
            while (card() == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
            }
            assertEquals("Кино без границ", card()!!.findViewById<TextView>(R.id.service_name).text.toString())
        } finally {
            // Runs even when the assertion fails, so the activity is always finished and
            // destroyed.
            controller.get().finish()
            controller.pause().stop().destroy()
        }
    }
}
