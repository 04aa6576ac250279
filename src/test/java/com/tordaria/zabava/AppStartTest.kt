package com.tordaria.zabava

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.gson.JsonParser
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.menu.view.MenuFragment
import com.tordaria.zabava.ui.menu.view.MenuRow
import com.tordaria.zabava.ui.splash.SplashActivity
import androidx.leanback.widget.ArrayObjectAdapter
import me.dalvilia.injectionmanager.support.CompatInjectionManager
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import ru.devcm.livetv.R
import ru.devcm.livetv.stub.StubServer
import ru.rt.video.app.utils.prefs.ObjectPreference
import ru.rt.video.app.utils.prefs.StringPreference
import timber.log.Timber
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import java.time.Duration

/**
 * The app starts against the stand-in server, found only through the discovery setting: the
 * splash runs the start-up sequence and opens MainActivity, whose menu shows the server's items.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", shadows = [SignedAppPackageManager::class, InstalledAppApk::class])
class AppStartTest {

    @After
    fun tearDown() {
        // The app's components live in a static registry: the next app builds its own.
        CompatInjectionManager.injectionManager.store.components.clear()
    }

    @Test
    fun theSplashOpensTheMainMenuTheServerSent() {
        ShadowLog.stream = System.out
        Timber.plant(Timber.DebugTree())
        val port = ServerSocket(0).use { it.localPort }
        StubServer.main(arrayOf(port.toString()))
        val server = "http://" + InetAddress.getLoopbackAddress().hostAddress + ":" + port + "/"
        val app = RuntimeEnvironment.getApplication()
        // A release build's manifest starts Firebase; here it gets a project of its own.
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setProjectId("start-test").setApiKey("start-test").build())
        // A device has an id; the app registers itself under it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val preferences = app.getSharedPreferences("preferences_core", Context.MODE_PRIVATE)
        ObjectPreference<String>(preferences, "discovery_server_url").put(server)
        StringPreference(preferences, "host_overrides")
            .put(listOf("content.example", "svc.iptv.example", "devices.example", "support.example", "securepayments.sberbank.ru").joinToString(",") { "$it=$server" })

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = waitFor("the activity the splash opens", splash) { shadowOf(splash).peekNextStartedActivity() }
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val menu = main.supportFragmentManager.findFragmentById(R.id.main_browse_fragment) as MenuFragment
        // The menu holds the server's screens, media views and TV; search is the orb above it.
        val sent = JsonParser.parseString(URL(server + "menu.xml").readText())
            .asJsonObject.getAsJsonArray("items").map { it.asJsonObject }
            .filter {
                val target = it.getAsJsonObject("target")
                target.get("type").asString in listOf("screen", "media_view", "tv") &&
                    target.getAsJsonObject("link").get("screen_name")?.asString != "search"
            }
            .map { it.get("title").asString }
        val shown = waitFor("the menu", main) {
            (menu.adapter as? ArrayObjectAdapter)?.unmodifiableList<MenuRow>()
                ?.map { it.menuItem.title }?.takeIf { it.isNotEmpty() }
        }
        // The first page's rows load after the menu; give them a moment before the picture.
        val settled = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < settled) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        println("Menu: $shown")
        println("Screen texts: " + texts(main.window.decorView))
        screenshot(main, File("target/start-screen.png"))
        assertEquals(sent, shown)
    }

    /** Runs the main looper and lets the io threads work until [value] gives something. */
    private fun <T> waitFor(what: String, activity: Activity, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("Timed out waiting for $what; the screen shows " + texts(activity.window.decorView))
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun screenshot(activity: Activity, file: File) {
        val decor = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        decor.measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY)
        )
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        assertTrue(file.length() > 0)
    }
}
