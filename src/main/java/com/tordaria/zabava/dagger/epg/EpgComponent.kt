package com.tordaria.zabava.dagger.epg

import dagger.Subcomponent

/**
 * Обеспечивает EpgPresenter, EpgDetailsPresenter и TvGuideChannelDemoPresenter зависимостями
 */
@Subcomponent(modules = [(EpgModule::class)])
interface EpgComponent
