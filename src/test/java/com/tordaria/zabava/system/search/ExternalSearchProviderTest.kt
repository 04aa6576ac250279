/*
 * Checks what ExternalSearchProvider gives the system search. The provider is attached to the
 * application, pointed through CorePreferences at a MockWebServer, and queried on the suggestion
 * URI with the query as its only selection argument. The dispatcher records each user/search
 * call's query and content_types and answers with a channel, a media item and a programme. The
 * rows must hold only the channel and the programme, in that order, with their names, image
 * addresses resolved against the image base, and extra data in the CHANNEL/id or EPG/id form.
 */
package com.tordaria.zabava.system.search

import android.app.SearchManager
import android.content.pm.ProviderInfo
import android.net.Uri
import com.tordaria.zabava.InstalledAppApk
import com.tordaria.zabava.SignedAppPackageManager
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.utils.CorePreferences
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse

@RunWith(RobolectricTestRunner::class)
@Config(application = TvApplication::class, shadows = [SignedAppPackageManager::class, InstalledAppApk::class])
class ExternalSearchProviderTest {

    private val server = MockWebServer()
    private val uri = Uri.parse("content://ru.rt.atv.universe/search/" + SearchManager.SUGGEST_URI_PATH_QUERY)

    @After
    fun tearDown() {
        server.shutdown()
        // The app's components live in a static registry: the next app builds its own.
        CompatInjectionManager.injectionManager.store.components.clear()
    }

    @Test
    fun systemSearchGetsChannelAndProgrammeRows() {
        val searches = mutableListOf<String>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Paths other than user/search get 404.
                if (!request.path!!.contains("user/search")) return MockResponse().setResponseCode(404)
                searches += request.requestUrl!!.run { queryParameter("query") + "|" + queryParameter("content_types") }
                return MockResponse().setBody("""{"total_items":3,"items":[
                    {"type":"channel","channel":{"id":1,"number":1,"name":"Новости","full_logo":"/logo1.png",
                     "is_barker":false,"themes":[],"sources":[]}},
                    {"type":"media_item","media_item":{"id":5,"name":"Новый фильм"}},
                    {"type":"epg","epg":{"id":11,"channel_id":1,"name":"Новости дня","logo":"/epg11.png",
                     "start_time":1600000000,"end_time":1600001800}}]}""")
            }
        }
        val app = RuntimeEnvironment.getApplication()
        CorePreferences.create(app).apiUrls.put(DiscoverServicesResponse(
            server.url("/").toString(), server.url("/img/").toString(), server.url("/spy/").toString()))
        // As the system installs it in the app's process: attached to the application itself.
        val provider = ExternalSearchProvider()
        provider.attachInfo(app, ProviderInfo().apply { authority = "ru.rt.atv.universe"; exported = true })

        val cursor = provider.query(uri, null, null, arrayOf("Нов"), null)!!

        // A single search is sent, and it asks only for channels and programmes, even though the
        // answer also carries a media item.
        assertEquals(listOf("Нов|channel,epg"), searches)
        val rows = mutableListOf<String>()
        while (cursor.moveToNext()) {
            rows += listOf(SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
                SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA).joinToString("|") { cursor.getString(cursor.getColumnIndexOrThrow(it)) }
        }
        // Each logo path is joined to the image base: "/logo1.png" becomes the server's
        // "/img/logo1.png".
        assertEquals(listOf(
            "Новости|${server.url("/img/logo1.png")}|CHANNEL/1",
            "Новости дня|${server.url("/img/epg11.png")}|EPG/11"), rows)
        // The query "dummy" yields a null cursor, although the dispatcher would answer it like the
        // one above.
        assertNull(provider.query(uri, null, null, arrayOf("dummy"), null))
    }
}
