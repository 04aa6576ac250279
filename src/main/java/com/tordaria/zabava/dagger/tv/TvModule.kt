/*
 * Builds the three presenters behind the TV player screen: the channel picker, the programme
 * picker and the player itself. All three share the TV interactor and Rx schedulers, and the
 * programme picker adds an error-message resolver. The player presenter also pulls in favorites,
 * reminders, media positions, content availability, PIN code, profile, age limits and core
 * preferences. Each provider constructs a new presenter per call and passes its arguments
 * positionally.
 */
package com.tordaria.zabava.dagger.tv

import com.tordaria.zabava.interactors.content.IContentAvailabilityInteractor
import com.tordaria.zabava.ui.tvcard.channelselect.presenter.ChannelSelectorPresenter
import com.tordaria.zabava.ui.tvcard.epgselect.presenter.EpgSelectorPresenter
import com.tordaria.zabava.ui.tvcard.presenter.TvChannelPresenter
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class TvModule {

    fun provideChannelSelectorPresenter(
        tvInteractor: ITvInteractor,
        rxSchedulersAbs: RxSchedulersAbs
    ): ChannelSelectorPresenter {
        // Needs only the TV interactor and schedulers; unlike the other two presenters here, it
        // receives no error-message resolver.
        return ChannelSelectorPresenter(tvInteractor, rxSchedulersAbs)
    }

    fun provideEpgSelectorPresenter(
        tvInteractor: ITvInteractor,
        rxSchedulersAbs: RxSchedulersAbs,
        errorMessageResolver: ErrorMessageResolver
    ): EpgSelectorPresenter {
        return EpgSelectorPresenter(tvInteractor, rxSchedulersAbs, errorMessageResolver)
    }

    fun provideTvChannelPresenter(
        tvInteractor: ITvInteractor,
        favoritesInteractor: IFavoritesInteractor,
        remindersInteractor: IRemindersInteractor,
        rxSchedulersAbs: RxSchedulersAbs,
        errorMessageResolver: ErrorMessageResolver,
        mediaPositionInteractor: IMediaPositionInteractor,
        contentAvailabilityInteractor: IContentAvailabilityInteractor,
        pinCodeHelper: IPinCodeHelper,
        profileInteractor: IProfileInteractor,
        ageLimitsInteractor: IAgeLimitsInteractor,
        corePreferences: CorePreferences
    ): TvChannelPresenter {
        // Eleven positional arguments follow the same order as the parameters above, and that
        // order must stay in step with the constructor whenever a dependency is added or removed.
        return TvChannelPresenter(
            tvInteractor,
            favoritesInteractor,
            remindersInteractor,
            rxSchedulersAbs,
            errorMessageResolver,
            mediaPositionInteractor,
            contentAvailabilityInteractor,
            pinCodeHelper,
            profileInteractor,
            ageLimitsInteractor,
            corePreferences
        )
    }
}
