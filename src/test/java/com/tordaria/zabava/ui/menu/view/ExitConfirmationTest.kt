package com.tordaria.zabava.ui.menu.view

import android.os.Looper
import androidx.leanback.app.GuidedStepSupportFragment
import com.tordaria.zabava.InstalledAppApk
import com.tordaria.zabava.SignedAppPackageManager
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.ui.MainActivity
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

/** Back on the main menu asks before leaving: cancel stays, close leaves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TvApplication::class, shadows = [SignedAppPackageManager::class, InstalledAppApk::class])
class ExitConfirmationTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        CompatInjectionManager.injectionManager.store.components.clear()
    }

    @Test
    fun backOnTheMenuAsksBeforeLeaving() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.contains("menu")) MockResponse().setBody("""{"default":5,"items":[{"id":5,"title":"Моё",
                    "icon":"","target":{"type":"screen","title":"Моё","link":{"screen_name":"my"}}}]}""")
                else MockResponse().setResponseCode(404)
        }
        val app = RuntimeEnvironment.getApplication()
        val prefs = CorePreferences.create(app)
        prefs.apiUrls.put(DiscoverServicesResponse(server.url("/").toString(), server.url("/img/").toString(), server.url("/spy/").toString()))
        prefs.hostOverrides.put("content.example=" + server.url("/"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = activity.supportFragmentManager.findFragmentById(R.id.main_browse_fragment) as MenuFragment
        // The menu is loaded on an io thread; the browse rows are set up when it comes.
        val deadline = System.currentTimeMillis() + 20_000
        while ((menu.adapter?.size() ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(1, menu.adapter?.size())
        fun dialog() = activity.supportFragmentManager.findFragmentById(R.id.guided_step_container) as GuidedStepSupportFragment?

        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Выйти", "Отмена"), dialog()!!.actions.map { it.title.toString() })
        dialog()!!.onGuidedActionClicked(dialog()!!.actions[1])
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialog())
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog() is ExitConfirmationFragment)
        dialog()!!.onGuidedActionClicked(dialog()!!.actions[0])
        assertTrue(activity.isFinishing)
    }
}
