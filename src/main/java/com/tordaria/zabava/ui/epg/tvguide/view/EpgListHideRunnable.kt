/*
 * Deferred hide of the programme list: if the fragment is still attached, it empties the programme
 * adapter and makes the list container invisible while it keeps its layout space.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import android.view.View
import android.widget.FrameLayout

import com.tordaria.zabava.tv.R

class EpgListHideRunnable(val fragment: EpgFragment) : Runnable {

    override fun run() {
        if (fragment.isAdded) {
            fragment.epgsAdapter.clear()
            val frameLayout = fragment.requireView().findViewById<FrameLayout>(R.id.epgListContainer)
            frameLayout.visibility = View.INVISIBLE
        }
    }
}
