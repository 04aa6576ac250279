/*
 * Supplies the pin interactor, the pin code helper and the event source as Dagger bindings. Both
 * create methods build a new object on every call, so any sharing is up to the component.
 */
package ru.rt.video.app.pincode.di

import dagger.Module
import dagger.Provides
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.pincode.api.IPinCodeNavigator
import ru.rt.video.app.pincode.api.interactor.IPinInteractor
import ru.rt.video.app.pincode.api.preferences.IPinPrefs
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.pincode.interactor.PinInteractor
import ru.rt.video.app.pincode.utils.PinCodeHelper
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.push.api.events.IPinCodeEvents
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class PinModule {

    @Provides
    fun createPinInteractor(api: IRemoteApi, preference: IPinPrefs): IPinInteractor =
        PinInteractor(api, preference)

    @Provides
    fun createPinCodeHelper(
        profileInteractor: IProfileInteractor,
        pinInteractor: IPinInteractor,
        ageLimitsInteractor: IAgeLimitsInteractor,
        rxSchedulers: RxSchedulersAbs,
        pinCodeNavigator: IPinCodeNavigator,
        resourceResolver: IResourceResolver,
        preference: IPinPrefs
    ): IPinCodeHelper {
        // The arguments are positional and must stay in the order of the PinCodeHelper
        // constructor.
        return PinCodeHelper(
            profileInteractor,
            pinInteractor,
            ageLimitsInteractor,
            rxSchedulers,
            pinCodeNavigator,
            resourceResolver,
            preference
        )
    }

    /**
     * Returns the interactor itself, because IPinInteractor extends IPinCodeEvents, so the events
     * and the interactor are one object.
     */
    @Provides
    fun providePinCodeEvents(pinInteractor: IPinInteractor): IPinCodeEvents = pinInteractor
}
