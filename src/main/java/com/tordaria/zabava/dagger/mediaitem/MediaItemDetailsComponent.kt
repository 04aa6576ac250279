/*
 * Subcomponent over MediaItemDetailsModule with one members-injection method for
 * MediaItemDetailsFragment, chosen by static type.
 */
package com.tordaria.zabava.dagger.mediaitem

import com.tordaria.zabava.ui.mediaitem.details.view.MediaItemDetailsFragment
import dagger.Subcomponent

/**
 * Обеспечивает MediaItemDetailsPresenter зависмостью от IFavoritesInteractor, IMediaItemInteractor, IMediaPositionInteractor
 */
@Subcomponent(modules = [MediaItemDetailsModule::class])
interface MediaItemDetailsComponent {
    fun inject(fragment: MediaItemDetailsFragment)
}
