/*
 * Builds the splash presenter from the splash interactor, Rx schedulers, a resource resolver, core
 * preferences, an error-message resolver and the router.
 */
package com.tordaria.zabava.dagger.splash

import com.tordaria.zabava.interactors.splash.SplashInteractor
import com.tordaria.zabava.ui.splash.presenter.SplashPresenter
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class SplashModule {

    fun provideSplashPresenter(
        splashInteractor: SplashInteractor,
        rxSchedulersAbs: RxSchedulersAbs,
        resourceResolver: IResourceResolver,
        corePreferences: CorePreferences,
        errorMessageResolver: ErrorMessageResolver,
        router: Router
    ): SplashPresenter {
        // The six arguments are passed positionally in parameter order, so adding or reordering a
        // constructor parameter means updating this call in step.
        return SplashPresenter(
            splashInteractor,
            rxSchedulersAbs,
            resourceResolver,
            corePreferences,
            errorMessageResolver,
            router
        )
    }
}
