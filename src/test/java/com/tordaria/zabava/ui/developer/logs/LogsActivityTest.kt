/*
 * Opens LogsActivity under TvApplication with its log intent and checks the titles of the guided
 * step's actions, which show the API log kept by the network component, newest first. The log
 * manager is reached by casting the app's components to their Dagger classes. Two entries are
 * added before the activity opens and one after its listener subscribes on an io thread, so the
 * last one shows that the screen takes new entries while it is open.
 */
package com.tordaria.zabava.ui.developer.logs

import android.os.Looper
import androidx.leanback.app.GuidedStepSupportFragment
import com.tordaria.zabava.InstalledAppApk
import com.tordaria.zabava.SignedAppPackageManager
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rt.video.app.di.DaggerNetworkComponent

@RunWith(RobolectricTestRunner::class)
@Config(application = TvApplication::class, shadows = [SignedAppPackageManager::class, InstalledAppApk::class])
class LogsActivityTest {

    @After
    fun tearDown() {
        // Components registered by TvApplication would otherwise be left over for the next test.
        CompatInjectionManager.injectionManager.store.components.clear()
    }

    @Test
    fun apiLogScreenListsTheRequestsNewestFirst() {
        val app = RuntimeEnvironment.getApplication() as TvApplication
        val logs = ((app.tvAppComponent as DaggerTvAppComponent).iNetworkProvider as DaggerNetworkComponent).getLogApiManager()
        // Cleared so entries logged during app startup do not appear next to the three expected
        // ones.
        logs.clear()
        logs.add("14/12/2026 10:00:00:000 ", "GET http://api/user/menu", "", "", "", 200, "{}", false)
        logs.add("14/12/2026 10:00:01:000 ", "GET http://api/user/channels", "", "", "", 500, "{}", false)

        val activity = Robolectric.buildActivity(LogsActivity::class.java, LogsActivity.createLogIntent(app)).setup().get()
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<GuidedStepSupportFragment>().single()
        // The screen listens to the log from an io thread; a request logged while it is open goes on top.
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 seconds for the subject to get a subscriber; an entry added earlier would
        // not reach the screen's listener.
        while (!logs.subject.hasObservers() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        logs.add("14/12/2026 10:00:02:000 ", "POST http://api/user/favorites", "", "{}", "", 200, "{}", false)
        // Runs the main-thread hand-off that puts the new entry on screen.
        shadowOf(Looper.getMainLooper()).idle()

        // Each title is the time, a newline, the code and the request line; only the 500 entry
        // gets an extra result-code line.
        assertEquals(listOf(
            "14/12/2026 10:00:02:000 \n200 POST http://api/user/favorites",
            "14/12/2026 10:00:01:000 \n500 GET http://api/user/channels\nResult code: 500",
            "14/12/2026 10:00:00:000 \n200 GET http://api/user/menu"
        ), screen.actions.map { it.title.toString() })
    }
}
