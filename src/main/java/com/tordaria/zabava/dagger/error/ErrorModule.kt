/*
 * Builds the two error presenters for ErrorComponent by forwarding graph dependencies to their
 * constructors. Both receive ConnectionStatusObserver and RxSchedulersAbs. The unscoped providers
 * produce a new presenter per request, so any sharing comes only from how those dependencies are
 * bound.
 */
package com.tordaria.zabava.dagger.error

import com.tordaria.zabava.ui.error.general.presenter.ErrorViewPresenter
import com.tordaria.zabava.ui.error.player.presenter.PlayerErrorPresenter
import com.tordaria.zabava.utils.ConnectionStatusObserver
import com.tordaria.zabava.utils.CorePreferences
import dagger.Module
import dagger.Provides
import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class ErrorModule {

    /**
     * Takes just the schedulers and the connection observer, in declared order.
     */
    @Provides
    fun createErrorViewPresenter(rxSchedulersAbs: RxSchedulersAbs, connectionStatusObserver: ConnectionStatusObserver): ErrorViewPresenter {
        return ErrorViewPresenter(rxSchedulersAbs, connectionStatusObserver)
    }

    /**
     * Seven dependencies, adding login and config access to the observer; argument order must
     * match PlayerErrorPresenter's constructor.
     */
    @Provides
    fun createPlayerErrorPresenter(systemInfoLoader: SystemInfoLoader, connectionStatusObserver: ConnectionStatusObserver, rxSchedulersAbs: RxSchedulersAbs,
                                   resourceResolver: IResourceResolver, corePreferences: CorePreferences, loginInteractor: ILoginInteractor, configProvider: IConfigProvider): PlayerErrorPresenter {
        return PlayerErrorPresenter(systemInfoLoader, connectionStatusObserver, rxSchedulersAbs, resourceResolver, corePreferences, loginInteractor, configProvider)
    }
}
