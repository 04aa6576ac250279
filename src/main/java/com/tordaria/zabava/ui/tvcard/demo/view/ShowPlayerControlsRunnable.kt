/*
 * Start action for the player-controls fade-in: it makes the fragment's controls visible before
 * the alpha animation runs.
 */
package com.tordaria.zabava.ui.tvcard.demo.view

import ru.rt.video.app.ext.view.makeVisible
import kotlinx.android.synthetic.main.channel_demo_fragment.*

class ShowPlayerControlsRunnable(
        private val fragment: TvChannelDemoFragment
) : Runnable {
    override fun run() {
        fragment.playerControls.makeVisible()
    }
}
