/*
 * Per-item action that clears the selected flag on programme items and leaves every other item
 * untouched.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import ru.rt.video.app.networkdata.data.EpgData

object EpgSelectionReset : (Any) -> Unit {

    override fun invoke(item: Any) {
        if (item is EpgData) {
            item.isSelected = false
        }
    }
}
