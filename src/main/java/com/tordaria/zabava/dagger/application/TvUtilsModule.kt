/*
 * Provides presentation and utility objects for the TV app from the Context, domain interactors
 * and helpers it receives. Each method builds its object directly from its parameters and keeps no
 * state. None carries a scope annotation, so Dagger constructs a new instance on every request.
 * AuthorizationManager draws on the media item, TV and profile interactors together with scheduler
 * and resolver helpers. The card presenters need only the Context, plus the TV interactor and
 * schedulers for the EPG one.
 */
package com.tordaria.zabava.dagger.application

import android.content.Context
import com.tordaria.zabava.ui.mediaview.cardpresenters.ChannelCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.ConnectionStatusObserver
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.TvPreferences
import dagger.Module
import dagger.Provides
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class TvUtilsModule {

    @Provides
    fun provideChannelCardPresenter(context: Context): ChannelCardPresenter {
        return ChannelCardPresenter(context)
    }

    @Provides
    fun provideEpgCardPresenter(
        context: Context,
        tvInteractor: ITvInteractor,
        rxSchedulersAbs: RxSchedulersAbs
    ): EpgCardPresenter {
        return EpgCardPresenter(context, tvInteractor, rxSchedulersAbs)
    }

    @Provides
    fun provideAuthorizationManager(
        mediaItemInteractor: IMediaItemInteractor,
        tvInteractor: ITvInteractor,
        rxSchedulersAbs: RxSchedulersAbs,
        profileInteractor: IProfileInteractor,
        resourceResolver: IResourceResolver,
        errorMessageResolver: ErrorMessageResolver
    ): AuthorizationManager {
        // Arguments follow the constructor's order, which puts resourceResolver before
        // profileInteractor, unlike this method's parameter list; keep that order when editing
        // either signature.
        return AuthorizationManager(
            mediaItemInteractor,
            tvInteractor,
            rxSchedulersAbs,
            resourceResolver,
            profileInteractor,
            errorMessageResolver
        )
    }

    @Provides
    fun provideConnectionStatusObserver(): ConnectionStatusObserver {
        // Each observer gets its own new PublishSubject, so instances from separate calls share no
        // stream. A PublishSubject delivers only items emitted after a subscriber joins and
        // replays nothing.
        return ConnectionStatusObserver(PublishSubject.create<Boolean>())
    }

    @Provides
    fun provideSecondaryChannelCardPresenter(context: Context): ChannelCardPresenter {
        // Built like provideChannelCardPresenter, with true passed as the constructor's second
        // argument.
        return ChannelCardPresenter(context, true)
    }

    @Provides
    fun provideTvPreferences(context: Context): TvPreferences {
        // Construction is delegated to the TvPreferences.create factory with the injected Context
        // rather than a constructor.
        return TvPreferences.create(context)
    }
}
