/*
 * Posted by ChannelThemesSelectionFunction to refresh every item of the theme tabs adapter once
 * the focus change has run.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.tordaria.zabava.utils.notifyAllItemsChanged

class ChannelThemesSelectionRunnable(val function: ChannelThemesSelectionFunction) : Runnable {

    override fun run() {
        function.fragment.channelsThemesAdapter.notifyAllItemsChanged()
    }
}
