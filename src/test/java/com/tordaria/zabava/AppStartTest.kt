package com.tordaria.zabava

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.google.gson.JsonParser
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.menu.view.MenuFragment
import com.tordaria.zabava.ui.menu.view.MenuRow
import com.tordaria.zabava.ui.splash.SplashActivity
import androidx.leanback.widget.ArrayObjectAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import ru.devcm.livetv.R
import timber.log.Timber
import java.io.File
import java.net.URL

/**
 * The app starts against the stand-in server, found only through the discovery setting: the
 * splash runs the start-up sequence and opens MainActivity, whose menu shows the server's items.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest : RealAppTestKit() {

    @Test
    fun theSplashOpensTheMainMenuTheServerSent() {
        ShadowLog.stream = System.out
        Timber.plant(Timber.DebugTree())
        // The server is found only through the discovery setting, the hosts the code names through host_overrides.
        server = startStandIn()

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
        idle(3000)
        println("Menu: $shown")
        println("Screen texts: " + texts(main.window.decorView))
        screenshot(main, File("target/start-screen.png"))
        assertEquals(sent, shown)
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
