/*
 * Runnable that marks every item of the fragment's epg adapter as changed, so bound views redraw.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.tordaria.zabava.utils.notifyAllItemsChanged

class EpgFragmentUpdateCurrentEpgsState1(val fragment: EpgFragment) : Runnable {

    public override fun run() {
        fragment.epgsAdapter.notifyAllItemsChanged()
    }
}
