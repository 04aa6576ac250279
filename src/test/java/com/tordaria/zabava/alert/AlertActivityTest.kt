/*
 * Opens AlertActivity through Robolectric from an AlertParams intent and reads the result it sets.
 * The proceed button finishes it with RESULT_OK and PROCEED, while Back answers CANCEL, both under
 * the extra "extra_alert_result". tearDown empties the injection manager's static component store,
 * so each test's TvApplication builds its components anew.
 */
package com.tordaria.zabava.alert

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.tordaria.zabava.TvApplication
import com.tordaria.zabava.InstalledAppApk
import com.tordaria.zabava.SignedAppPackageManager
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
import ru.devcm.livetv.R

@RunWith(RobolectricTestRunner::class)
@Config(application = TvApplication::class, shadows = [SignedAppPackageManager::class, InstalledAppApk::class])
class AlertActivityTest {

    @After
    fun tearDown() = CompatInjectionManager.injectionManager.store.components.clear()

    /**
     * setup drives the activity through create, start and resume, so its views are ready when a
     * test reads them.
     */
    private fun open(params: AlertParams): AlertActivity = Robolectric.buildActivity(AlertActivity::class.java,
        AlertActivity.createIntent(RuntimeEnvironment.getApplication(), params)).setup().get()

    @Test
    fun proceedAnswersWithTheUsersChoice() {
        val alert = open(AlertParams("Смена профиля", "", "Продолжить"))

        assertEquals("Смена профиля", alert.findViewById<TextView>(R.id.alertTitle).text.toString())
        assertEquals(View.GONE, alert.findViewById<View>(R.id.alertSubTitle).visibility)
        assertEquals("Продолжить", alert.findViewById<Button>(R.id.alertProceedButton).text.toString())
        alert.findViewById<View>(R.id.alertProceedButton).performClick()

        assertTrue(alert.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(alert).resultCode)
        // The choice comes back as a Serializable AlertResult in the result intent that
        // Robolectric's shadow keeps.
        assertEquals(AlertResult.PROCEED, shadowOf(alert).resultIntent.getSerializableExtra("extra_alert_result"))
    }

    @Test
    fun backIsACancel() {
        val alert = open(AlertParams(title = "Выйти?"))

        alert.onBackPressed()

        assertEquals(AlertResult.CANCEL, shadowOf(alert).resultIntent.getSerializableExtra("extra_alert_result"))
    }
}
