/*
 * Runs the real VOD player activity against a local mock server and checks which video asset it
 * opens for a film with two bought assets. The dispatcher answers the media item and its
 * similar-items view, records every request path, and returns 404 for anything else. The test then
 * pumps the main looper until the HD asset's playlist is requested or 30 seconds pass. The
 * assertions read the recorded paths and the player fragment's metadata, and the finally block
 * always takes the activity down.
 */
package com.tordaria.zabava.ui.playback.vod.presenter

import android.os.Looper
import com.tordaria.zabava.InstalledAppApk
import com.tordaria.zabava.SignedAppPackageManager
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.ui.playback.VodPlayerActivity
import com.tordaria.zabava.ui.playback.vod.view.VodPlayerFragment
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
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse
import java.time.Duration
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
@Config(application = TvApplication::class, shadows = [SignedAppPackageManager::class, InstalledAppApk::class])
class VodPlayerPresenterTest {

    /**
     * One server per test instance; its URLs feed both the API base address and the asset playlist
     * URLs, so it must exist before film() is built.
     */
    private val server = MockWebServer()
    /**
     * The server's dispatch thread writes it and the test thread reads it, hence the synchronized
     * list.
     */
    private val paths: MutableList<String> = Collections.synchronizedList(mutableListOf())

    @After
    fun tearDown() {
        server.shutdown()
        // The app's components live in a static registry: the next app builds its own.
        CompatInjectionManager.injectionManager.store.components.clear()
    }

    /**
     * Both assets are marked bought and point at a playlist on the local server, so a request for
     * /video/<id>.m3u8 shows which asset the player opened.
     */
    private fun asset(id: Int, quality: String) = """{"id":$id,"quality":"$quality","is_purchased":true,"asset_type":1,
        "transport":"HLS","type":"hls","duration":5400,"url":"${server.url("/video/$id.m3u8")}"}"""

    /**
     * Film 10 with two content assets, 101 as SD and 102 as HD, and no preview assets.
     */
    private fun film() = """{"id":10,"name":"Кино","type":"film","duration":90,"countries":["Россия"],"year":"2019",
        "age_level":{"id":3,"name":"16+","age_value":16},"logo":"/10.png","screenshots":"/s10.png","background":"/b10.png",
        "ratings":{"average":7.5,"kinopoisk":7.4,"imdb":7.1,"tordaria":7.9},"purchase_options":[],"short_description":"Фильм",
        "persons":[],"genres":[],"start_date":1600000000,"end_date":1900000000,"original_name":"Movie",
        "assets":{"content_assets":[${asset(101, "SD")},${asset(102, "HD")}],"preview_assets":[]}}"""

    @Test
    fun vodPlayerOpensTheItemsBestBoughtAssetAndOffersTheOtherQuality() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Dropping the /api/v2 prefix lets API and playlist requests be matched by the
                // same short paths; paths without it pass through unchanged.
                val path = request.requestUrl!!.encodedPath.removePrefix("/api/v2")
                paths += path
                return when (path) {
                    "/user/media_items/10" -> MockResponse().setBody(film())
                    "/user/media_views/alias/item" -> MockResponse().setBody("""{"id":1,"name":"","media_blocks":[
                        {"type":"content","display_type":"block","name":"Похожее","items":[]}]}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        val app = RuntimeEnvironment.getApplication()
        // Storing the local server's URLs as all three service addresses before the activity is
        // built sends the app's requests there.
        CorePreferences.create(app).apiUrls.put(DiscoverServicesResponse(
            server.url("/").toString(), server.url("/img/").toString(), server.url("/spy/").toString()))

        // setup() drives the activity through to resumed with an intent for media item 10.
        val player = Robolectric.buildActivity(VodPlayerActivity::class.java, VodPlayerActivity.createMediaItemIntent(10, app)).setup()
        try {
            val fragment = player.get().supportFragmentManager.findFragmentByTag("TvVideoFragment") as VodPlayerFragment
            val deadline = System.currentTimeMillis() + 30_000
            // Playback starts asynchronously, so the loop waits for the HD playlist request.
            // idleFor runs main-looper tasks due within 50 ms, and the sleep gives the network
            // threads time. On timeout the assertion below fails and shows the paths seen.
            while ("/video/102.m3u8" !in paths && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
            }
            // Assets play best quality first; the lower one stays to be chosen in the quality selector.
            assertEquals(listOf("/video/102.m3u8"), paths.filter { it.startsWith("/video/") }.distinct())
            // Two bought content assets leave one besides the playing asset, so hasMoreAssets is
            // true.
            assertEquals(true, fragment.getMediaMetaData()!!.hasMoreAssets)
            assertEquals("Кино", fragment.getMediaMetaData()!!.mediaTitle)
        } finally {
            // A finishing player shows no late playback error while it is taken down.
            player.get().finish()
            player.pause().stop().destroy()
        }
    }
}
