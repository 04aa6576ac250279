/*
 * Starts the tutorial activity under the full TV application and checks its pager and login
 * button. Robolectric shadows for the package manager and installed APK are set in the config, and
 * the main looper is idled after setup so posted work runs before the views are read.
 */
package com.tordaria.zabava.ui.myscreen.tutorial

import android.os.Looper
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.tordaria.zabava.InstalledAppApk
import com.tordaria.zabava.SignedAppPackageManager
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.ui.authorization.view.AuthorizationActivity
import me.dalvilia.injectionmanager.support.CompatInjectionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.devcm.livetv.R
import com.tordaria.zabava.tv.R as TvR

@RunWith(RobolectricTestRunner::class)
@Config(application = TvApplication::class, shadows = [SignedAppPackageManager::class, InstalledAppApk::class])
class MyScreenTutorialActivityTest {

    /**
     * The application's injection components are kept in a shared store, so clearing it keeps one
     * test's components out of the next.
     */
    @After
    fun tearDown() = CompatInjectionManager.injectionManager.store.components.clear()

    @Test
    fun guestTutorialShowsItsPagesAndItsButtonOpensTheLogin() {
        val activity = Robolectric.buildActivity(MyScreenTutorialActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val pager = activity.findViewById<ViewPager>(TvR.id.tutorial_view_pager)
        // Three pages; the first page's title matches the first tutorial string.
        assertEquals(3, pager.adapter!!.count)
        assertEquals(activity.getString(R.string.my_screen_tutorial_title_1),
            pager.getChildAt(0).findViewById<TextView>(TvR.id.tutorial_title).text.toString())

        activity.findViewById<TextView>(TvR.id.my_screen_tutorial_login_button).performClick()

        // The login button starts the authorization activity.
        assertEquals(AuthorizationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
