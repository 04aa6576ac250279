/*
 * Builds the main menu presenter from the menu load interactor, core preferences, schedulers and
 * authorization manager, creating a new instance per injection because the provider is unscoped.
 */
package com.tordaria.zabava.dagger.menu

import com.tordaria.zabava.ui.menu.presenter.MenuPresenter
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.CorePreferences
import dagger.Module
import dagger.Provides
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class MenuModule {
    /**
     * The arguments are passed to the constructor by position, so any change to MenuPresenter's
     * parameter list has to be mirrored here.
     */
    @Provides
    fun provideMenuPresenter(menuLoadInteractor: IMenuLoadInteractor, corePreferences: CorePreferences,
                             rxSchedulersAbs: RxSchedulersAbs, authorizationManager: AuthorizationManager): MenuPresenter {
        return MenuPresenter(menuLoadInteractor, corePreferences, rxSchedulersAbs, authorizationManager)
    }
}
