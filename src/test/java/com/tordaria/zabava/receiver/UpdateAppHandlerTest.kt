/*
 * Restores a session against a MockWebServer and waits for the popup on the open TermsActivity.
 * The dispatcher answers user/startup with HTTP 400 and a JSON error whose description is "Версия
 * устарела", and every other path with 404. The test then checks that the popup's title is that
 * description and that its only action is "Обновить". tearDown shuts the server and empties the
 * static component store, so the next test's app builds its own.
 */
package com.tordaria.zabava.receiver

import android.os.Looper
import com.tordaria.zabava.InstalledAppApk
import com.tordaria.zabava.SignedAppPackageManager
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.notifications.PopupFragment
import com.tordaria.zabava.ui.settings.agreement.view.TermsActivity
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
import ru.rt.video.app.profile.di.DaggerProfileComponent

/** The server says this version is too old: the open screen shows the upgrade popup with its update button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TvApplication::class, shadows = [SignedAppPackageManager::class, InstalledAppApk::class])
class UpdateAppHandlerTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        CompatInjectionManager.injectionManager.store.components.clear()
    }

    @Test
    fun tooOldVersionAtStartupShowsTheUpgradePopup() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.contains("user/startup")) MockResponse().setResponseCode(400)
                    .setBody("""{"error_code":1000052,"description":"Версия устарела"}""")
                else MockResponse().setResponseCode(404)
        }
        val app = RuntimeEnvironment.getApplication() as TvApplication
        val prefs = CorePreferences.create(app)
        // The base, image and spy addresses all point at this server, and a session id and the
        // NORMAL state are stored before the activity and the session restore start.
        prefs.apiUrls.put(DiscoverServicesResponse(server.url("/").toString(), server.url("/img/").toString(), server.url("/spy/").toString()))
        prefs.setSessionId("itv-1")
        prefs.setSessionState("NORMAL")
        val activity = Robolectric.buildActivity(TermsActivity::class.java).setup().get()
        // The generated Dagger components are cast to reach the profile component's session
        // interactor.
        val profile = (app.tvAppComponent as DaggerTvAppComponent).iProfileProvider as DaggerProfileComponent

        // The empty error handler keeps RxJava from raising the expected startup failure as an
        // unhandled error.
        val startup = profile.getSessionInteractor().restoreSession(true).subscribe({}, {})
        var popup: PopupFragment? = null
        val deadline = System.currentTimeMillis() + 20_000
        // For up to 20 seconds, each round runs the main looper's pending work, where the popup is
        // added, then looks for it and sleeps 50 ms; if it never appears, popup!! fails below.
        while (popup == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            popup = activity.supportFragmentManager.findFragmentById(android.R.id.content) as? PopupFragment
            if (popup == null) Thread.sleep(50)
        }
        startup.dispose()

        assertEquals("Версия устарела", popup!!.guidanceStylist.titleView.text.toString())
        assertEquals(listOf("Обновить"), popup.actions.map { it.title.toString() })
    }
}
