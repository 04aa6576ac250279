/*
 * Supplies EpgComponent with three presenters by passing dependencies from the Dagger graph
 * straight into each presenter's constructor. None of the providers has a scope annotation, so
 * Dagger calls a provider and builds a new presenter on every request. Nothing is shared between
 * the presenters except whatever their injected dependencies share through their own bindings.
 * Dagger resolves each parameter by type at compile time, so a new constructor argument needs a
 * matching parameter here and a binding in the graph.
 */
package com.tordaria.zabava.dagger.epg

import com.tordaria.zabava.interactors.channelpreview.ChannelPreviewInteractor
import com.tordaria.zabava.interactors.mycollection.MyCollectionInteractor
import com.tordaria.zabava.ui.epg.details.presenter.EpgDetailsPresenter
import com.tordaria.zabava.ui.epg.tvguide.presenter.EpgPresenter
import com.tordaria.zabava.ui.epg.tvguide.presenter.TvGuideChannelDemoPresenter
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import dagger.Module
import dagger.Provides
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

/**
 * The class holds no state, so Dagger may call its providers in any order.
 */
@Module
class EpgModule {

    /**
     * Builds EpgPresenter from eleven dependencies; parameter order here is free because Dagger
     * matches by type, but the call below must follow the constructor's positional order.
     */
    @Provides
    fun createEpgPresenter(tvInteractor: ITvInteractor,
                           favoritesInteractor: IFavoritesInteractor,
                           myCollectionInteractor: MyCollectionInteractor,
                           remindersInteractor: IRemindersInteractor,
                           billingEventsManager: IBillingEventsManager,
                           corePreferences: CorePreferences,
                           rxSchedulersAbs: RxSchedulersAbs,
                           resourceResolver: IResourceResolver,
                           errorMessageResolver: ErrorMessageResolver,
                           profileInteractor: IProfileInteractor,
                           ageLimitsInteractor: IAgeLimitsInteractor): EpgPresenter {
        // Any reordering of EpgPresenter's constructor parameters must be mirrored in this
        // argument list.
        return EpgPresenter(tvInteractor,
                favoritesInteractor,
                myCollectionInteractor,
                remindersInteractor,
                billingEventsManager,
                corePreferences,
                rxSchedulersAbs,
                resourceResolver,
                errorMessageResolver,
                profileInteractor,
                ageLimitsInteractor)
    }

    /**
     * Same pattern for EpgDetailsPresenter with eight dependencies; its argument order starts with
     * the favorites interactor rather than the TV interactor, so argument lists cannot be copied
     * between these providers.
     */
    @Provides
    fun createEpgDetailsPresenter(favoritesInteractor: IFavoritesInteractor,
                                  remindersInteractor: IRemindersInteractor,
                                  billingEventsManager: IBillingEventsManager,
                                  tvInteractor: ITvInteractor,
                                  rxSchedulersAbs: RxSchedulersAbs,
                                  resourceResolver: IResourceResolver,
                                  errorMessageResolver: ErrorMessageResolver,
                                  corePreferences: CorePreferences): EpgDetailsPresenter {
        // Unlike EpgPresenter, this presenter gets no profile, age-limit or collection interactor.
        return EpgDetailsPresenter(favoritesInteractor,
                remindersInteractor,
                billingEventsManager,
                tvInteractor,
                rxSchedulersAbs,
                resourceResolver,
                errorMessageResolver,
                corePreferences)
    }

    /**
     * Needs only the channel preview interactor and schedulers.
     */
    @Provides
    fun createTvGuideChannelDemoPresenter(channelPreviewInteractor: ChannelPreviewInteractor,
                                          rxSchedulersAbs: RxSchedulersAbs): TvGuideChannelDemoPresenter {
        return TvGuideChannelDemoPresenter(channelPreviewInteractor, rxSchedulersAbs)
    }
}
