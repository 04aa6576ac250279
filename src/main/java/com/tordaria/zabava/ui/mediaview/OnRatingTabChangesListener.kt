package com.tordaria.zabava.ui.mediaview

import ru.rt.video.app.networkdata.data.mediaview.Tab

/** Told when another rating tab of a tabs block is chosen, so the tab's row shows its items. */
interface OnRatingTabChangesListener {
    fun onRatingTabChanged(tab: Tab)
}
