/*
 * Provides LogoutConfirmationPresenter to LogoutConfirmationComponent, forwarding five graph
 * dependencies in declaration order, SmartLockManager among them. The provider is unscoped, so
 * every request creates a new presenter.
 */
package com.tordaria.zabava.dagger.logout

import com.tordaria.zabava.smartlock.SmartLockManager
import com.tordaria.zabava.ui.logout.presenter.LogoutConfirmationPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver
import dagger.Module
import dagger.Provides
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class LogoutConfirmationModule {
    /**
     * The ILoginInteractor parameter is named logoutInteractor; Dagger matches by type, so the
     * name has no effect.
     */
    @Provides
    fun createLogoutConfirmationPresenter(logoutInteractor: ILoginInteractor, rxSchedulersAbs: RxSchedulersAbs, resolver: IResourceResolver,
                                          errorMessageResolver: ErrorMessageResolver, smartLockManager: SmartLockManager): LogoutConfirmationPresenter {
        return LogoutConfirmationPresenter(logoutInteractor, rxSchedulersAbs, resolver, errorMessageResolver, smartLockManager)
    }
}
