/*
 * Subcomponent over SeasonsModule whose single inject method fills SeasonsFragment's @Inject
 * fields.
 */
package com.tordaria.zabava.dagger.mediaitem

import dagger.Subcomponent
import com.tordaria.zabava.ui.mediaitem.seasons.view.SeasonsFragment

/**
 * Обеспечивает SeasonsPresenter зависимостью от IMediaItemInteractor, IBillingEventsManager
 */
@Subcomponent(modules = [SeasonsModule::class])
interface SeasonsComponent {
    fun inject(fragment: SeasonsFragment)
}
