/*
 * Subcomponent over HelpModule whose single inject method fills HelpFragment's @Inject fields.
 */
package com.tordaria.zabava.dagger.help

import com.tordaria.zabava.ui.help.view.HelpFragment
import dagger.Subcomponent

/**
 * Обеспечивает HelpPresenter зависимостями
 */
@Subcomponent(modules = [(HelpModule::class)])
interface HelpComponent {
    fun inject(fragment: HelpFragment)
}
