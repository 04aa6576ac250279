/*
 * Drives the real live-player activity against a MockWebServer whose dispatcher answers channel,
 * EPG and dictionary requests and records every requested path. The preferences are pointed at the
 * server before the activity is built. The test attaches a channel picker that reports to the
 * player fragment, waits until channel 7 appears among the picker's actions, and clicks it. It
 * then waits until the player's presenter has channel 7 as its current channel. tearDown resets
 * static EpgFragment state and the injection store so the next test starts clean.
 */
package com.tordaria.zabava.ui.tvcard.channelselect.view

import android.os.Looper
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.tordaria.zabava.InstalledAppApk
import com.tordaria.zabava.SignedAppPackageManager
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment
import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import com.tordaria.zabava.ui.tvcard.channelselect.GuidedChannelAction
import com.tordaria.zabava.ui.tvcard.view.TvChannelFragment
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.addFragmentIfNotExists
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
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse
import java.time.Duration
import java.util.Collections

/** Choosing a channel in the live player's channel picker switches the player to that channel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TvApplication::class, shadows = [SignedAppPackageManager::class, InstalledAppApk::class])
class ChannelSelectorFragmentTest {

    private val server = MockWebServer()
    /**
     * Synchronized because the dispatcher appends from the server's threads while the test thread
     * reads the list for the assertion message.
     */
    private val paths: MutableList<String> = Collections.synchronizedList(mutableListOf())

    @After
    fun tearDown() {
        server.shutdown()
        EpgFragment.activeChan = null
        EpgFragment.isBatch = false
        CompatInjectionManager.injectionManager.store.components.clear()
    }

    @Test
    fun pickedChannelPlaysInThePlayer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Paths are matched without the /api/v2 prefix, so "/api/v2/user/epg" becomes
                // "/user/epg"; any path not listed gets a 404.
                val path = request.requestUrl!!.encodedPath.removePrefix("/api/v2")
                paths += path
                return when (path) {
                    // Channel 2 shares its id with the picker's loading row: it still lists as a channel.
                    "/user/channels", "/channels.xml" -> MockResponse().setBody("""{"total_items":3,"items":[${channel(1)},${channel(2)},${channel(7)}]}""")
                    "/user/epg" -> MockResponse().setBody("""{"items":[]}""")
                    "/user/tv_dictionaries" -> MockResponse().setBody("""{"channels_themes":[],"epg_genres":[]}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        val app = RuntimeEnvironment.getApplication()
        val prefs = CorePreferences.create(app)
        // The API, image and third base URLs all point at the mock server, so the app's requests
        // reach the dispatcher above.
        prefs.apiUrls.put(DiscoverServicesResponse(server.url("/").toString(), server.url("/img/").toString(), server.url("/spy/").toString()))
        // Host overrides send both named hosts to the mock server too.
        prefs.hostOverrides.put("content.example=" + server.url("/") + ",svc.iptv.example=" + server.url("/"))
        // Uses the same lower_case_with_underscores naming as the JSON to turn channel 1's fixture
        // into the Channel that the activity starts with.
        val first = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
            .fromJson(channel(1), Channel::class.java)

        val controller = Robolectric.buildActivity(TvPlayerActivity::class.java, TvPlayerActivity.createIntent(first, app, 0, false)).setup()
        try {
            val activity = controller.get()
            val player = activity.supportFragmentManager.findFragmentByTag("TvPlayerFragment") as TvChannelFragment
            // As the player's "channels" button opens it: the picker reports to the player fragment.
            val picker = ChannelSelectorFragment.newInstance(first).apply { setTargetFragment(player, 1001) }
            activity.supportFragmentManager.addFragmentIfNotExists(picker)
            // The picker fills its actions only after the channel list loads, so the test polls
            // for them. Only GuidedChannelAction entries carry a channel, which filters out rows
            // such as the loading row.
            val seventh = waitFor { picker.actions.filterIsInstance<GuidedChannelAction>().firstOrNull { it.channel.id == 7 } }
            picker.onGuidedActionClicked(seventh!!)
            // The switch is asynchronous as well. If it times out, waitFor returns null, and the
            // assertion below fails with the recorded paths in its message.
            waitFor { player.presenter.currentChannel.id.takeIf { it == 7 } }

            assertEquals("requests $paths", 7, player.presenter.currentChannel.id)
        } finally {
            // Runs even when the test fails, so the activity is finished and taken through pause,
            // stop and destroy before the next test.
            controller.get().finish()
            controller.pause().stop().destroy()
        }
    }

    /**
     * Polls for up to 20 seconds. Each round advances the main looper by 50 ms so that posted and
     * delayed UI work runs, then returns the first non-null value. It sleeps 20 ms between rounds
     * so the server and network threads can progress, and returns null on timeout.
     */
    private fun <T> waitFor(value: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            value()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /**
     * Stream and source URLs point at the mock server's /tv/ paths, which the dispatcher answers
     * with 404, so playback requests never reach a real host.
     */
    private fun channel(id: Int) = """{"id":$id,"number":$id,"name":"Канал $id","description":"d","logo":"","full_logo":"",
        "background":"","stream_uri":"${server.url("/tv/$id.m3u8")}","is_ott_dvr":false,"is_blocked":false,"is_favorite":false,
        "is_last_seen":false,"is_barker":false,"themes":[],"sources":[{"url":"${server.url("/tv/$id.m3u8")}"}],"age_level":{"id":1,"name":"0+","age_value":0}}"""
}
