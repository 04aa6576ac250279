/*
 * Checks two layouts of the app that RealAppTestKit starts. In a genre catalogue, the search orb
 * must end above the first filter. On a details page, the director's chip must end inside its info
 * card. All positions are compared in window coordinates.
 */
package com.tordaria.zabava

import android.view.View
import android.widget.TextView
import androidx.leanback.widget.SearchOrbView
import androidx.leanback.widget.VerticalGridView
import com.tordaria.zabava.ui.mediaitem.details.MediaItemDetailsActivity
import com.tordaria.zabava.ui.mediaitem.list.MediaItemListActivity
import com.tordaria.zabava.ui.mediaview.widget.InfoCardView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** What the screens show is whole: nothing covers or cuts it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadableScreensTest : RealAppTestKit() {

    @Test
    fun theCatalogsOrbLeavesItsFirstFilterFreeAndAChipHoldsItsWholeText() {
        val main = startApp()
        val list = open(MediaItemListActivity.createGenreIntent(main, 1, 1, false))
        // The filter is matched by its exact label text among the views that show.
        val drama = waitFor("the genre filter", list) { views(list.window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == "Драма" } }
        // Gives the screen another second to lay out before any positions are read.
        idle(1000)
        // single() fails unless exactly one orb shows.
        val orb = views(list.window.decorView).filterIsInstance<SearchOrbView>().single()
        // The orb's bottom edge must be at or above the filter's top edge, so the two do not
        // overlap vertically.
        assertTrue(bottom(orb) <= top(drama))

        val details = open(MediaItemDetailsActivity.createIdIntent(201, main))
        // Waits until the first showing grid holds more than three items.
        waitFor("the series", details) { views(details.window.decorView).filterIsInstance<VerticalGridView>().firstOrNull()?.adapter?.itemCount?.takeIf { it > 3 } }
        val chip = views(details.window.decorView).filterIsInstance<VerticalGridView>().first().let { grid ->
            var row = 0
            waitFor("the director's chip", details) {
                // Selects rows in turn, wrapping with % itemCount, so rows are brought into view
                // until the chip's text shows.
                grid.setSelectedPosition(row++ % grid.adapter!!.itemCount)
                views(details.window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == "Режиссёр: Иван Режиссёров" }
            }
        }
        var card: View = chip
        // Climbs through the parents to the enclosing InfoCardView.
        while (card !is InfoCardView) card = card.parent as View
        // Strict comparison: the chip's right edge must lie left of the card's right edge.
        assertTrue(left(chip) + chip.width < left(card) + card.width)
    }

    /**
     * getLocationInWindow fills the array with x at index 0 and y at index 1.
     */
    private fun location(view: View) = IntArray(2).also { view.getLocationInWindow(it) }
    private fun left(view: View) = location(view)[0]
    private fun top(view: View) = location(view)[1]
    private fun bottom(view: View) = top(view) + view.height
}
