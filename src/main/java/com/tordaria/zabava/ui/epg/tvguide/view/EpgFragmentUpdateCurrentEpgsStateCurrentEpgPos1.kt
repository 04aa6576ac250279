/*
 * Predicate that is true only for EpgData items whose epg is flagged current; null and other items
 * give false.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import ru.rt.video.app.networkdata.data.EpgData

object EpgFragmentUpdateCurrentEpgsStateCurrentEpgPos1 : Function1<Any?, Boolean> {

    override fun invoke(itemOfAdapter: Any?): Boolean {
        return itemOfAdapter is EpgData && itemOfAdapter.epg.isCurrentEpg


    }
}
