package com.tordaria.zabava.dagger.help

import dagger.Subcomponent

/**
 * Обеспечивает HelpPresenter зависимостями
 */
@Subcomponent(modules = [(HelpModule::class)])
interface HelpComponent
