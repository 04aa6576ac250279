package com.tordaria.zabava.ui.epg.tvguide.presenter

import ru.rt.video.app.networkdata.data.Epg

/**
 * The favorites action clicked for one epg: the presenter and the epg that
 * ActionClickedFavoritesToggle reads.
 */
class ActionClickedFavorites(val presenter: EpgPresenter, val epg: Epg)
