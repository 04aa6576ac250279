package com.tordaria.zabava

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import androidx.leanback.widget.ArrayObjectAdapter
import com.tordaria.zabava.ui.menu.view.MenuFragment
import com.tordaria.zabava.ui.menu.view.MenuRow
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.splash.SplashActivity
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.devcm.livetv.R
import ru.devcm.livetv.stub.StubServer
import ru.rt.video.app.utils.prefs.ObjectPreference
import ru.rt.video.app.utils.prefs.StringPreference
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration

/**
 * Starts the stand-in server in the test's process and the real app from its splash, as
 * AppStartTest does, for the job tests of the screens the app opens from there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = [SignedAppPackageManager::class, InstalledAppApk::class])
abstract class RealAppTestKit {

    lateinit var server: String

    @After
    fun clearComponents() {
        CompatInjectionManager.injectionManager.store.components.clear()
        FirebaseApp.clearInstancesForTest()
    }

    /**
     * Starts the server and the app (with a user logged in, if [loggedIn]); returns the MainActivity
     * the splash opened, its first page given time to load.
     */
    fun startApp(loggedIn: Boolean = false): MainActivity {
        // Firebase keeps the project of an earlier test's app; this app gets its own.
        FirebaseApp.clearInstancesForTest()
        server = startStandIn(loggedIn = loggedIn)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = waitFor("the main screen", splash) { shadowOf(splash).nextStartedActivity }
        return (open(next) as MainActivity).also { idle(3000) }
    }

    @Suppress("UNCHECKED_CAST")
    open fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** Runs the main looper and the io threads for [ms]. */
    fun idle(ms: Long) {
        val until = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** Runs the main looper and lets the io threads work until [value] gives something. */
    fun <T> waitFor(what: String, activity: Activity, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("Timed out waiting for $what; the screen shows " + texts(activity.window.decorView))
    }

    /** Chooses the [tab] in the menu's headers of [main]. */
    fun tab(main: MainActivity, tab: String): MainActivity {
        val menu = main.supportFragmentManager.findFragmentById(R.id.main_browse_fragment) as MenuFragment
        val my = waitFor("the menu", main) {
            (menu.adapter as? ArrayObjectAdapter)?.unmodifiableList<MenuRow>()?.indexOfFirst { it.menuItem.title == tab }?.takeIf { it >= 0 }
        }
        if (!menu.isShowingHeaders) menu.startHeadersTransition(true)
        menu.setSelectedPosition(my, true)
        return main
    }

    /** [view] and every view under it that shows. */
    fun views(view: View): List<View> = if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/**
 * Starts the stand-in server (with [data] in place of its data.json) on a free port of this machine
 * and points the app at it only through its settings, as a user's setup does; returns its address.
 */
fun startStandIn(data: String? = null, loggedIn: Boolean = false): String {
    val port = ServerSocket(0).use { it.localPort }
    StubServer.main(listOfNotNull(port.toString(), data?.let { text ->
        File.createTempFile("data", ".json").also { it.writeText(text); it.deleteOnExit() }.path
    }).toTypedArray())
    val server = "http://" + InetAddress.getLoopbackAddress().hostAddress + ":" + port + "/"
    val app = RuntimeEnvironment.getApplication()
    if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
        .setApplicationId("1:1:android:1").setProjectId("job-test").setApiKey("job-test").build())
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "c1d2e3f4a5b60718")
    val preferences = app.getSharedPreferences("preferences_core", Context.MODE_PRIVATE)
    ObjectPreference<String>(preferences, "discovery_server_url").put(server)
    if (loggedIn) ObjectPreference<Boolean>(preferences, "is_logged_in").put(true)
    StringPreference(preferences, "host_overrides").put(listOf("content.example", "svc.iptv.example",
        "devices.example", "support.example", "securepayments.sberbank.ru").joinToString(",") { "$it=$server" })
    return server
}
