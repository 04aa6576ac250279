/*
 * Checks TutorialActivity's buttons under Robolectric. Each Next click moves the pager one page
 * and sets the button label to the string-array entry for that page. The click on the last page
 * finishes the activity, and Skip finishes it at once.
 */
package ru.rt.video.app.tv.feature.tutorial

import android.app.Application
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.rt.video.app.tv.feature_tutorial.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TutorialActivityTest {

    @Test
    fun nextWalksThroughThePagesAndFinishesOnTheLast() {
        val activity = Robolectric.setupActivity(TutorialActivity::class.java)
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        val buttonText = activity.findViewById<TextView>(R.id.nextButtonText)
        val texts = activity.resources.getStringArray(R.array.tutorial_buttons_texts)
        // Five pages means four clicks to reach index 4 and a fifth click to finish.
        assertEquals(5, pager.adapter!!.count)

        for (page in 1..4) {
            activity.findViewById<android.view.View>(R.id.nextButton).performClick()
            assertEquals(page, pager.currentItem)
            // The label array is indexed by page number, so it needs at least five entries.
            assertEquals(texts[page], buttonText.text.toString())
            assertFalse(activity.isFinishing)
        }
        activity.findViewById<android.view.View>(R.id.nextButton).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun skipFinishesAtOnce() {
        val activity = Robolectric.setupActivity(TutorialActivity::class.java)
        activity.findViewById<android.view.View>(R.id.skipButton).performClick()
        assertTrue(activity.isFinishing)
    }
}
