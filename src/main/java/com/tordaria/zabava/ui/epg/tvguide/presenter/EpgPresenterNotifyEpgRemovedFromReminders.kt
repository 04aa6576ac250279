/*
 * A predicate that is true only for an Int equal to the id of the captured Epg.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import ru.rt.video.app.networkdata.data.Epg

internal class EpgPresenterNotifyEpgRemovedFromReminders(private val epg: Epg) : (Int) -> Boolean {
    override fun invoke(i: Int) = i == epg.id
}
