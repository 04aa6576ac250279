package com.tordaria.zabava.dagger.mediaitem

import dagger.Subcomponent

/**
 * Обеспечивает SeasonsPresenter зависимостью от IMediaItemInteractor, IBillingEventsManager
 */
@Subcomponent(modules = [SeasonsModule::class])
interface SeasonsComponent
