/*
 * Provides HelpPresenter to HelpComponent from six graph dependencies, forwarded in declaration
 * order. All six types also feed PlayerErrorPresenter in ErrorModule, which adds
 * ConnectionStatusObserver. The provider is unscoped, so each request gets a new presenter.
 */
package com.tordaria.zabava.dagger.help

import com.tordaria.zabava.ui.help.presenter.HelpPresenter
import com.tordaria.zabava.utils.CorePreferences
import dagger.Module
import dagger.Provides
import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class HelpModule {

    @Provides
    fun createHelpPresenter(systemInfoLoader: SystemInfoLoader, loginInteractor: ILoginInteractor, rxSchedulersAbs: RxSchedulersAbs,
                            resourceResolver: IResourceResolver, corePreferences: CorePreferences, configProvider: IConfigProvider): HelpPresenter {
        return HelpPresenter(systemInfoLoader, loginInteractor, rxSchedulersAbs, resourceResolver, corePreferences, configProvider)
    }
}
