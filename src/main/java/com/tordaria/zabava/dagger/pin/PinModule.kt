/*
 * Provides two presenters: one for the PIN screen and one for the verification step of the PIN
 * reset. Both depend on the PIN interactor, the schedulers and the error message resolver, and
 * they differ in the extra interactor and helper each needs.
 */
package com.tordaria.zabava.dagger.pin

import com.tordaria.zabava.ui.pin.presenter.PinPresenter
import com.tordaria.zabava.ui.resetpincode.presenter.ResetPinCodeVerificationPresenter
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.ErrorMessageResolver
import dagger.Module
import dagger.Provides
import ru.rt.video.app.pincode.api.interactor.IPinInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class PinModule {

    /**
     * Takes core preferences and the profile interactor on top of the common PIN dependencies; the
     * provider is unscoped, so each injection creates a new presenter.
     */
    @Provides
    fun providePinPresenter(
            pinInteractor: IPinInteractor,
            rxSchedulersAbs: RxSchedulersAbs,
            errorMessageResolver: ErrorMessageResolver,
            corePreferences: CorePreferences,
            profileInteractor: IProfileInteractor
    ): PinPresenter {
        return PinPresenter(pinInteractor, rxSchedulersAbs, errorMessageResolver, corePreferences, profileInteractor)
    }

    /**
     * The reset verification presenter uses the login interactor and the resource resolver instead
     * of preferences and profile data. Its constructor takes the PIN interactor last, so its call
     * is ordered differently from PinPresenter's even though both receive the same interactor.
     */
    @Provides
    fun provideResetPinCodeVerificationPresenter(
            loginInteractor: ILoginInteractor,
            rxSchedulersAbs: RxSchedulersAbs,
            errorMessageResolver: ErrorMessageResolver,
            resourceResolver: IResourceResolver,
            pinInteractor: IPinInteractor
    ): ResetPinCodeVerificationPresenter {
        return ResetPinCodeVerificationPresenter(loginInteractor, rxSchedulersAbs, errorMessageResolver, resourceResolver,
                pinInteractor)
    }
}
