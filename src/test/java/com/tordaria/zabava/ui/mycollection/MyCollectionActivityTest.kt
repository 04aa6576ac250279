/*
 * Starts the app through RealAppTestKit and opens MyCollectionActivity. The test finds the view
 * whose text is "Вся коллекция", clicks its nearest clickable ancestor, and waits until
 * MediaFiltersFragment sits in the guided step container.
 */
package com.tordaria.zabava.ui.mycollection

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tordaria.zabava.RealAppTestKit
import com.tordaria.zabava.ui.mediaitem.filters.MediaFiltersFragment
import org.junit.Test
import ru.devcm.livetv.R

class MyCollectionActivityTest : RealAppTestKit() {

    @Test
    fun theCollectionFilterButtonOpensTheFilters() {
        val collection = open(MyCollectionActivity.createIntent(startApp())) as FragmentActivity
        val button = waitFor("the filter button", collection) { withText(collection.window.decorView, "Вся коллекция") }
        var clickable: View = button
        // The matching TextView may not be clickable itself, so the walk goes up through its
        // parents until one is.
        while (!clickable.isClickable) clickable = clickable.parent as View
        clickable.performClick()
        waitFor("the filters", collection) {
            collection.supportFragmentManager.findFragmentById(R.id.guided_step_container) as? MediaFiltersFragment
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text equals [text] exactly, or null
     * if none does.
     */
    private fun withText(view: View, text: String): View? =
        if (view is TextView && view.text.toString() == text) view
        else (view as? android.view.ViewGroup)?.let { group ->
            (0 until group.childCount).asSequence().mapNotNull { withText(group.getChildAt(it), text) }.firstOrNull()
        }
}
