/*
 * Dagger subcomponent over ErrorModule with one members-injection method each for ErrorFragment
 * and PlayerErrorFragment, chosen by static type.
 */
package com.tordaria.zabava.dagger.error

import com.tordaria.zabava.ui.error.player.view.PlayerErrorFragment
import com.tordaria.zabava.ui.error.general.view.ErrorFragment
import dagger.Subcomponent

/**
 * Обеспечивает ErrorViewPresenter и PlayerErrorPresenter зависимостями
 */
@Subcomponent(modules = [(ErrorModule::class)])
interface ErrorComponent {
    fun inject(fragment: ErrorFragment)
    fun inject(fragment: PlayerErrorFragment)
}
