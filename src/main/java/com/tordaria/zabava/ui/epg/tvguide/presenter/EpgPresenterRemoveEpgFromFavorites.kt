/*
 * A predicate that is true only when the given Int equals the captured programme's id.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import ru.rt.video.app.networkdata.data.Epg

internal class EpgPresenterRemoveEpgFromFavorites(private val epg: Epg) : Function1<Int, Boolean> {
    override fun invoke(p1: Int) = p1 == epg.id
}
