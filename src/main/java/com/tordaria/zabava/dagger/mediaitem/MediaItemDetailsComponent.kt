package com.tordaria.zabava.dagger.mediaitem

import dagger.Subcomponent

/**
 * Обеспечивает MediaItemDetailsPresenter зависмостью от IFavoritesInteractor, IMediaItemInteractor, IMediaPositionInteractor
 */
@Subcomponent(modules = [MediaItemDetailsModule::class])
interface MediaItemDetailsComponent
