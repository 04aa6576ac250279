/*
 * Wires the My screen presenter, which draws on the multiscreen, media position and profile
 * interactors together with PIN, authorization and preference helpers. Only one presenter is
 * provided, and it is rebuilt for every injection because the provider carries no scope.
 */
package com.tordaria.zabava.dagger.myscreen

import com.tordaria.zabava.interactors.multiscreen.MultiScreenInteractor
import com.tordaria.zabava.ui.myscreen.presenter.MyScreenPresenter
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import dagger.Module
import dagger.Provides
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class MyScreenModule {

    /**
     * The nine parameters all have distinct types, so Dagger can bind each one by type alone; a
     * duplicated type would make the binding ambiguous without a qualifier.
     */
    @Provides
    fun provideMyScreenPresenter(multiScreenInteractor: MultiScreenInteractor,
                                 mediaPositionInteractor: IMediaPositionInteractor,
                                 profileInteractor: IProfileInteractor,
                                 rxSchedulersAbs: RxSchedulersAbs,
                                 resourceResolver: IResourceResolver,
                                 errorMessageResolver: ErrorMessageResolver,
                                 authorizationManager: AuthorizationManager,
                                 corePreferences: CorePreferences,
                                 pinCodeHelper: IPinCodeHelper
    ): MyScreenPresenter {
        // The arguments are positional and must keep MyScreenPresenter's constructor order; the
        // provider parameters above can be reordered freely because Dagger matches them by type.
        return MyScreenPresenter(multiScreenInteractor, mediaPositionInteractor, profileInteractor,
                rxSchedulersAbs, resourceResolver, errorMessageResolver, authorizationManager, corePreferences,
                pinCodeHelper)
    }
}
