/*
 * Runs SearchRedirectActivity on a Robolectric TvApplication with a view intent whose extra data
 * is "CHANNEL/7", as a picked search row sends it. It then checks that the activity starts
 * TvPlayerActivity with channel 7 and finishes itself. A MockWebServer answers every path
 * containing "channels" with a two-channel list and anything else with 404, and the preferences
 * point the API urls and a host override at that server. The list arrives through a background
 * thread, so the test keeps idling the main looper until an activity is started or 20 seconds
 * pass. Timber output is gathered so that a failure message shows what went on.
 */
package com.tordaria.zabava.system.search.redirect

import android.app.SearchManager
import android.content.Intent
import android.os.Looper
import com.tordaria.zabava.InstalledAppApk
import com.tordaria.zabava.SignedAppPackageManager
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import com.tordaria.zabava.utils.CorePreferences
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse
import timber.log.Timber
import java.util.Collections

/** A picked suggestion of the system search ("CHANNEL/7" in the intent's extra data) opens the channel's player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TvApplication::class, shadows = [SignedAppPackageManager::class, InstalledAppApk::class])
class SearchRedirectActivityTest {

    /**
     * JUnit builds a new test object for each method, so each test gets its own server, which
     * tearDown shuts down.
     */
    private val server = MockWebServer()
    /**
     * Synchronized because Timber may log from the io thread while the main thread reads the list
     * to build the failure message.
     */
    private val log = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Appends each message with its throwable, or "null" when there is none; it is planted inside
     * the test and uprooted in tearDown, so it only hears this test's logging.
     */
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { log += "$message $t" }
    }

    @After
    fun tearDown() {
        Timber.uproot(tree)
        server.shutdown()
        // Empties the shared component store, so nothing built during this test, and bound to this
        // server, is left for the next one.
        CompatInjectionManager.injectionManager.store.components.clear()
    }

    @Test
    fun pickedChannelSuggestionOpensItsPlayer() {
        Timber.plant(tree)
        // Only the channel list has to succeed; every other request, such as one for an image,
        // gets a 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.contains("channels")) MockResponse().setBody("""{"total_items":2,"items":[
                    ${channel(1)}, ${channel(7)}]}""") else MockResponse().setResponseCode(404)
        }
        val app = RuntimeEnvironment.getApplication()
        val prefs = CorePreferences.create(app)
        // The api, image and spy urls all lie on the mock server, each under its own path.
        prefs.apiUrls.put(DiscoverServicesResponse(server.url("/").toString(), server.url("/img/").toString(), server.url("/spy/").toString()))
        // The channel list comes from the content host the code names: a setting points it here.
        prefs.hostOverrides.put("content.example=" + server.url("/"))
        // As the system search sends it: the searchable's action, the row's extra data.
        val intent = Intent(Intent.ACTION_VIEW).setClass(app, SearchRedirectActivity::class.java)
            .putExtra(SearchManager.EXTRA_DATA_KEY, "CHANNEL/7")

        // setup() runs create, start and resume, so the channel request has already been started
        // when this returns.
        val activity = Robolectric.buildActivity(SearchRedirectActivity::class.java, intent).setup().get()
        // The channel list is loaded on an io thread and handed to the main thread.
        var next: Intent? = null
        // The 20-second cap keeps a broken redirect from hanging the run; the assertion below then
        // reports the request count, the fragments and the log.
        val deadline = System.currentTimeMillis() + 20_000
        while (next == null && System.currentTimeMillis() < deadline) {
            // idle() runs the tasks already posted to the main looper, including the result handed
            // over from the io thread.
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(activity).nextStartedActivity
            // The sleep gives the io thread time to finish its HTTP call before the next poll.
            if (next == null) Thread.sleep(50)
        }

        assertNotNull("requests ${server.requestCount}, fragments ${activity.supportFragmentManager.fragments}, log $log", next)
        assertEquals(TvPlayerActivity::class.java.name, next!!.component!!.className)
        // The list holds channels 1 and 7, so getting 7 shows that the id after the slash picks
        // the channel, not its place in the list.
        assertEquals(7, (next.getSerializableExtra("ARG_CHANNEL") as Channel).id)
        assertTrue(activity.isFinishing)
    }

    /**
     * Minimal channel JSON; the id is reused as the number and the stream path, so the items
     * differ only by id.
     */
    private fun channel(id: Int) = """{"id":$id,"number":$id,"name":"Канал $id","description":"d",
        "is_barker":false,"themes":[],"sources":[{"url":"http://tv/$id.m3u8"}],"age_level":{"id":1,"name":"0+","age_value":0}}"""
}
