package com.tordaria.zabava.ui.epg.tvguide.view

import com.appsflyer.AFVersionDeclaration

class EpgFragmentUpdateCurrentEpgsState1(val fragment: EpgFragment) : Runnable {

    public override fun run() {
        // Reads the fragment's epgs adapter each time the runnable runs.
        AFVersionDeclaration.a(EpgFragment.getEpgsAdapter(fragment))
    }
}
