/*
 * Dagger module that builds the blocking presenter from the four objects Dagger injects into its
 * provider method.
 */
package ru.rt.video.app.blocking.di

import com.tordaria.zabava.utils.ErrorMessageResolver
import dagger.Module
import dagger.Provides
import ru.rt.video.app.blocking.presenter.BlockingPresenter
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class BlockingModule {

    /**
     * Has no scope annotation, so Dagger builds a new BlockingPresenter each time one is
     * requested.
     */
    @Provides
    fun createBlockingPresenter(
        loginInteractor: ILoginInteractor,
        rxSchedulersAbs: RxSchedulersAbs,
        resolver: IResourceResolver,
        errorMessageResolver: ErrorMessageResolver
    ): BlockingPresenter {
        return BlockingPresenter(loginInteractor, rxSchedulersAbs, resolver, errorMessageResolver)
    }
}
