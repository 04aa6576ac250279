package com.tordaria.zabava.dagger.error

import dagger.Subcomponent

/**
 * Обеспечивает ErrorViewPresenter и PlayerErrorPresenter зависимостями
 */
@Subcomponent(modules = [(ErrorModule::class)])
interface ErrorComponent
