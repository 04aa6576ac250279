package com.tordaria.zabava.dagger.mediaitem

import dagger.Subcomponent

/**
 * Обеспечивает MediaItemListPresenter зависимостью от IMediaItemInteractor
 */
@Subcomponent(modules = [(MediaItemListModule::class)])
interface MediaItemListComponent
