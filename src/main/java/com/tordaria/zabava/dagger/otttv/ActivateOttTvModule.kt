/*
 * Provides the OTT TV activation presenter, built from the profile settings and session
 * interactors plus schedulers and the error and resource resolvers.
 */
package com.tordaria.zabava.dagger.otttv

import com.tordaria.zabava.ui.otttv.presenter.ActivateOttTvPresenter
import com.tordaria.zabava.utils.ErrorMessageResolver
import dagger.Module
import dagger.Provides
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class ActivateOttTvModule {

    /**
     * The provider is unscoped, so each injection point gets its own presenter instance and no
     * state is carried between them through this binding.
     */
    @Provides
    fun provideActivateOttTvPresenter(
            settingsInteractor: IProfileSettingsInteractor,
            sessionInteractor: ISessionInteractor,
            rxSchedulersAbs: RxSchedulersAbs,
            errorMessageResolver: ErrorMessageResolver,
            resourceResolver: IResourceResolver
    ): ActivateOttTvPresenter {
        // The constructor call is positional, so the error and resource resolvers must stay in the
        // order the presenter declares them.
        return ActivateOttTvPresenter(settingsInteractor, sessionInteractor, rxSchedulersAbs, errorMessageResolver,
                resourceResolver)
    }
}
