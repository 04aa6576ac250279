/*
 * Starts the full MainActivity under TvApplication, with the two shadow classes, against a
 * MockWebServer that answers only menu requests. openMenu stores the server's URLs in
 * CorePreferences before building the activity. It then pumps the main looper until the menu rows
 * arrive or 20 seconds pass. The tests switch tabs and check the screen and title, check that
 * header rows are clipped below the search orb, and walk the Back confirmation through cancel and
 * exit.
 */
package com.tordaria.zabava.ui.menu.view

import android.os.Looper
import android.view.View
import androidx.leanback.app.GuidedStepSupportFragment
import com.tordaria.zabava.InstalledAppApk
import com.tordaria.zabava.SignedAppPackageManager
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment
import com.tordaria.zabava.ui.myscreen.view.MyScreenFragment
import com.tordaria.zabava.ui.tvcard.TvPlayerActivity
import com.tordaria.zabava.utils.CorePreferences
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.DiscoverServicesResponse

/** The main menu: each tab opens its own screen under its title; Back asks before leaving: cancel stays, close leaves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TvApplication::class, shadows = [SignedAppPackageManager::class, InstalledAppApk::class])
class ExitConfirmationTest {

    /**
     * One server serves each test; tearDown shuts it down.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        // Drops the components stored during the test so the next test does not find them.
        CompatInjectionManager.injectionManager.store.components.clear()
        TvPlayerActivity.preventUpdate = false // set when the TV tab's guide pauses; the next guide would skip its load
    }

    /** Starts MainActivity against a server whose menu holds [items]; returns the menu once its rows are set up. */
    private fun openMenu(vararg items: String): MenuFragment {
        // Any path containing "menu" gets the menu with default 5 and the given items; every other
        // request gets 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.contains("menu")) MockResponse().setBody("""{"default":5,"items":[${items.joinToString(",")}]}""")
                else MockResponse().setResponseCode(404)
        }
        val app = RuntimeEnvironment.getApplication()
        val prefs = CorePreferences.create(app)
        // The server's root, "/img/" and "/spy/" URLs are stored as the API URLs.
        prefs.apiUrls.put(DiscoverServicesResponse(server.url("/").toString(), server.url("/img/").toString(), server.url("/spy/").toString()))
        // Requests to content.example are sent to the mock server.
        prefs.hostOverrides.put("content.example=" + server.url("/"))
        // Built only after the preferences are written, so the activity reads the mock server's
        // URLs.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = activity.supportFragmentManager.findFragmentById(R.id.main_browse_fragment) as MenuFragment
        // The menu is loaded on an io thread; the browse rows are set up when it comes.
        val deadline = System.currentTimeMillis() + 20_000
        // Idling runs the work posted to the main thread, and the sleep leaves time for the io
        // thread. The loop ends once rows exist or the deadline passes.
        while ((menu.adapter?.size() ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // Fails here if the deadline passed before every item became a row.
        assertEquals(items.size, menu.adapter?.size())
        return menu
    }

    @Test
    fun eachTabOpensItsOwnScreenAndTitle() {
        val menu = openMenu("""{"id":2,"title":"ТВ","icon":"","target":{"type":"tv","title":"ТВ","link":{}}}""",
            """{"id":5,"title":"Моё","icon":"","target":{"type":"screen","title":"Моё","link":{"screen_name":"my"}}}""")
        // Position 0 is the TV entry, expected to show EpgFragment; position 1 is "my", expected
        // to show MyScreenFragment.
        for ((position, screen) in listOf(0 to EpgFragment::class.java, 1 to MyScreenFragment::class.java)) {
            menu.setSelectedPosition(position, false)
            // Idling lets the fragment change triggered by the selection run before the checks.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(screen.isInstance(menu.mainFragment))
            assertEquals(listOf("ТВ", "Моё")[position], menu.title)
        }
    }

    @Test
    fun headersScrolledUpAreClippedBelowTheSearchOrb() {
        val menu = openMenu("""{"id":2,"title":"ТВ","icon":"","target":{"type":"tv","title":"ТВ","link":{}}}""")
        val headers = menu.headersSupportFragment.verticalGridView
        val orbView = menu.requireView().findViewById<View>(androidx.leanback.R.id.title_orb)
        // Bottom of the orb in window coordinates: its top y plus its height.
        val orb = IntArray(2).also { orbView.getLocationInWindow(it) }[1] + orbView.height
        // Where the header content begins: the grid's top y plus its top padding.
        val top = IntArray(2).also { headers.getLocationInWindow(it) }[1] + headers.paddingTop
        // clipToPadding keeps rows scrolled into the padding from being drawn there, and the
        // padding must start at or below the orb.
        assertTrue("headers start at $top, the orb ends at $orb", headers.clipToPadding && top >= orb)
    }

    @Test
    fun backOnTheMenuAsksBeforeLeaving() {
        val menu = openMenu("""{"id":5,"title":"Моё","icon":"","target":{"type":"screen","title":"Моё","link":{"screen_name":"my"}}}""")
        val activity = menu.requireActivity()
        // The fragment is looked up again on every call, because it is removed after cancel and
        // created anew by the next Back.
        fun dialog() = activity.supportFragmentManager.findFragmentById(R.id.guided_step_container) as GuidedStepSupportFragment?

        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Two actions: "Выйти" at index 0 and "Отмена" at index 1.
        assertEquals(listOf("Выйти", "Отмена"), dialog()!!.actions.map { it.title.toString() })
        // Cancel closes the dialog and leaves the activity running.
        dialog()!!.onGuidedActionClicked(dialog()!!.actions[1])
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialog())
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // A second Back opens the confirmation again, this time as ExitConfirmationFragment.
        assertTrue(dialog() is ExitConfirmationFragment)
        // Choosing exit finishes the activity.
        dialog()!!.onGuidedActionClicked(dialog()!!.actions[0])
        assertTrue(activity.isFinishing)
    }
}
