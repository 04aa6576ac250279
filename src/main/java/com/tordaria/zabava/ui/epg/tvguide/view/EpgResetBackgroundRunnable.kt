/*
 * Posted after selection flags are cleared, it notifies every programme item so the adapter
 * redraws them.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.tordaria.zabava.utils.notifyAllItemsChanged

class EpgResetBackgroundRunnable(val fragment: EpgFragment) : Runnable {

    override fun run() {
        fragment.epgsAdapter.notifyAllItemsChanged()
    }
}
