/*
 * Dagger subcomponent that installs EpgModule; its three inject overloads fill the @Inject fields
 * of EpgFragment, EpgDetailsFragment and TvPreviewPlayerFragment, and the overload is chosen by
 * the argument's static type.
 */
package com.tordaria.zabava.dagger.epg

import com.tordaria.zabava.ui.epg.details.view.EpgDetailsFragment
import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment
import com.tordaria.zabava.ui.epg.tvguide.view.TvPreviewPlayerFragment
import dagger.Subcomponent

/**
 * Обеспечивает EpgPresenter, EpgDetailsPresenter и TvGuideChannelDemoPresenter зависимостями
 */
@Subcomponent(modules = [(EpgModule::class)])
interface EpgComponent {
    fun inject(fragment: EpgFragment)
    fun inject(fragment: EpgDetailsFragment)
    fun inject(fragment: TvPreviewPlayerFragment)
}
