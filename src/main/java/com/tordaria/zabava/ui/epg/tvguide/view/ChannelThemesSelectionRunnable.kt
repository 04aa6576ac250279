package com.tordaria.zabava.ui.epg.tvguide.view

import com.appsflyer.AFVersionDeclaration

class ChannelThemesSelectionRunnable(val function: ChannelThemesSelectionFunction) : Runnable {

    /**
     * Runs from the themes grid's queue, after focus has moved to the channels list.
     */
    override fun run() {
        AFVersionDeclaration.a(function.fragment.channelsThemesAdapter)
    }
}
