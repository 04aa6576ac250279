/*
 * Subcomponent over LogoutConfirmationModule whose single inject method fills
 * LogoutConfirmationFragment's @Inject fields.
 */
package com.tordaria.zabava.dagger.logout

import com.tordaria.zabava.ui.logout.view.LogoutConfirmationFragment
import dagger.Subcomponent

/**
 * Обеспечивает зависимостью LogoutConfirmationPresenter
 */
@Subcomponent(modules = [(LogoutConfirmationModule::class)])
interface LogoutConfirmationComponent {
    fun inject(fragment: LogoutConfirmationFragment)
}
