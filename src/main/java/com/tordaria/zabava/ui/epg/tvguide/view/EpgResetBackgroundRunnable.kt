package com.tordaria.zabava.ui.epg.tvguide.view

import com.appsflyer.AFVersionDeclaration

class EpgResetBackgroundRunnable(val fragment: EpgFragment) : Runnable {

    /**
     * Posted to the EPG grid after selection flags are cleared.
     */
    override fun run() {
        AFVersionDeclaration.a(fragment.epgsAdapter)
    }
}
