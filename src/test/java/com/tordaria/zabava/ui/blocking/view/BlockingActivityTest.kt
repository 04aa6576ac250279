/*
 * Builds a BlockScreen from JSON with the app's Gson and opens BlockingActivity with it under
 * TvApplication. The test checks the title, the subtitle, the order of the buttons, and that back
 * finishes the activity. tearDown clears the injection components registered during the test, so
 * the next test starts without them.
 */
package com.tordaria.zabava.ui.blocking.view

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.tordaria.zabava.InstalledAppApk
import com.tordaria.zabava.SignedAppPackageManager
import com.tordaria.zabava.TvApplication
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.devcm.livetv.R
import ru.rt.video.app.di.ApiModule
import ru.rt.video.app.networkdata.data.BlockScreen

@RunWith(RobolectricTestRunner::class)
@Config(application = TvApplication::class, shadows = [SignedAppPackageManager::class, InstalledAppApk::class])
class BlockingActivityTest {

    @After
    fun tearDown() {
        CompatInjectionManager.injectionManager.store.components.clear()
    }

    @Test
    fun blockedAccountScreenShowsTheServersMessageAndActionsAndBackClosesIt() {
        // ApiModule's Gson does the parsing, so the JSON uses the server's field names, such as
        // available_actions.
        val blockScreen = ApiModule().createGson().fromJson("""{"message":"Доступ ограничен","submessage":"Пополните счёт",
            "available_actions":[{"type":"screen","title":"Моё","link":{"screen_name":"my"}},
            {"type":"logout","title":"Выйти","link":{}}]}""", BlockScreen::class.java)
        // createIntent carries the screen, so the activity gets it the same way the app hands it
        // over.
        val intent = BlockingActivity.createIntent(blockScreen, RuntimeEnvironment.getApplication())

        val activity = Robolectric.buildActivity(BlockingActivity::class.java, intent).setup().get()

        assertEquals("Доступ ограничен", activity.findViewById<TextView>(R.id.blockingTitle).text.toString())
        assertEquals("Пополните счёт", activity.findViewById<TextView>(R.id.blockingSubTitle).text.toString())
        val buttons = activity.findViewById<LinearLayout>(R.id.blockingButtonsContainer)
        // Logout comes first, whatever its place among the actions.
        assertEquals(listOf("Выйти", "Моё"), (0 until buttons.childCount).map { (buttons.getChildAt(it) as Button).text.toString() })
        // Checked before back is pressed, so the finishing below can only come from onBackPressed.
        assertFalse(activity.isFinishing)

        activity.onBackPressed()

        assertTrue(activity.isFinishing)
    }
}
