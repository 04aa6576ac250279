/*
 * Checks that a 401 answer carrying a session error makes the router restart the app at the splash
 * screen and leaves the authorization manager waiting for the user to log in. A bare OkHttpClient
 * carries only the session interceptor, so nothing else handles the response. The restart is read
 * back from Robolectric's shadow of the activity.
 */
package com.tordaria.zabava.utils

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.tordaria.zabava.ui.splash.SplashActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rt.video.app.ModuleTestKit
import okhttp3.mockwebserver.MockResponse

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouterTest {

    private val kit = ModuleTestKit(RuntimeEnvironment.getApplication())
    /**
     * setup() takes the activity through create, start and resume, so the router can start other
     * activities from it.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val routing = RouterTestKit(kit, activity)

    @After
    fun tearDown() = kit.server.shutdown()

    @Test
    fun expiredSessionRestartsTheAppAndAsksTheUserToLogInAgain() {
        kit.prefs.setLoggedIn(true)
        // The one queued response answers the single call whatever its path; its error_code 3
        // comes back as the restart intent's extra.
        kit.server.enqueue(MockResponse().setResponseCode(401).setBody("""{"error_code":3,"description":"Сессия истекла"}"""))
        val client = OkHttpClient.Builder().addInterceptor(routing.sessionIdInterceptor).build()

        // The response is closed unread; only the interceptor's side effects matter to the test.
        client.newCall(Request.Builder().url(kit.server.url("/api/v2/user/profiles")).build()).execute().close()

        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.getBooleanExtra("app_restart_flag", false))
        assertEquals(3, restart.getIntExtra("restart_error_code", -1))
        assertTrue(routing.authorizationManager.isUserActionRequired)
        assertEquals(AuthorizationManager.ActionAfterAuthorization.SHOW_MY_SCREEN,
            routing.authorizationManager.actionAfterAuthorization)
    }
}
