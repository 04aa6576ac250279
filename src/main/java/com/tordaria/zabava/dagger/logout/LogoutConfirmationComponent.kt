package com.tordaria.zabava.dagger.logout

import dagger.Subcomponent

/**
 * Обеспечивает зависимостью LogoutConfirmationPresenter
 */
@Subcomponent(modules = [(LogoutConfirmationModule::class)])
interface LogoutConfirmationComponent
