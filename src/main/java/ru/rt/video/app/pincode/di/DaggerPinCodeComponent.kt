/*
 * Wires the pin code module: it turns two dependency getters into providers, builds one cached
 * interactor from them, and exposes that interactor both directly and as the event source. The
 * helper is not cached, so each getPinCodeHelper call makes a new PinCodeHelper around the shared
 * interactor. The Builder requires the dependencies and falls back to a fresh PinModule when none
 * is set.
 */
package ru.rt.video.app.pincode.di

import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import javax.inject.Provider
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.pincode.api.di.IPinCodeDependencies
import ru.rt.video.app.pincode.api.interactor.IPinInteractor
import ru.rt.video.app.pincode.api.preferences.IPinPrefs
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.push.api.events.IPinCodeEvents

/**
 * The dependencies are read on each lookup below, not when the component is built.
 */
class DaggerPinCodeComponent(
    val pinModule: PinModule,
    val dependencies: IPinCodeDependencies
) : PinCodeComponent {

    /**
     * These two providers must be declared before pinInteractorProvider, because property
     * initializers run top to bottom and it takes them as arguments.
     */
    var remoteApiProvider: Provider<IRemoteApi> =
        ru_rt_video_app_pincode_api_di_IPinCodeDependencies_getRemoteApi(dependencies)

    var pinPrefsProvider: Provider<IPinPrefs> =
        ru_rt_video_app_pincode_api_di_IPinCodeDependencies_getPinPrefs(dependencies)

    /**
     * DoubleCheck keeps the first instance, so every getPinInteractor call and every helper in
     * this component share one interactor.
     */
    var pinInteractorProvider: Provider<IPinInteractor> = DoubleCheck.provider(
        `PinModule_ProvidePinInteractor$pincode_userReleaseFactory`(pinModule, remoteApiProvider, pinPrefsProvider)
    )

    var pinCodeEventsProvider: Provider<IPinCodeEvents> = DoubleCheck.provider(
        `PinModule_ProvidePinCodeEvents$pincode_userReleaseFactory`(pinModule, pinInteractorProvider)
    )

    /**
     * Makes a new helper on each call; the interactor comes from the cache, while the other six
     * arguments are fetched from dependencies at call time.
     */
    override fun getPinCodeHelper(): IPinCodeHelper {
        return pinModule.createPinCodeHelper(
            dependencies.getProfileInteractor(),
            pinInteractorProvider.get(),
            dependencies.getAgeLimitsInteractor(),
            dependencies.getRxSchedulersAbs(),
            dependencies.getPinCodeNavigator(),
            dependencies.getResourceResolver(),
            dependencies.getPinPrefs()
        )
    }

    override fun getPinInteractor(): IPinInteractor {
        return pinInteractorProvider.get()
    }

    override fun getPinCodeEvents(): IPinCodeEvents {
        return pinCodeEventsProvider.get()
    }

    class ru_rt_video_app_pincode_api_di_IPinCodeDependencies_getPinPrefs(
        val dependencies: IPinCodeDependencies
    ) : Provider<IPinPrefs> {

        /**
         * The lookup happens on each get(), not when this provider is built.
         */
        override fun get(): IPinPrefs = dependencies.getPinPrefs()
    }

    class ru_rt_video_app_pincode_api_di_IPinCodeDependencies_getRemoteApi(
        val dependencies: IPinCodeDependencies
    ) : Provider<IRemoteApi> {

        override fun get(): IRemoteApi = dependencies.getRemoteApi()
    }

    class Builder {
        private var pinModule: PinModule? = null
        private var iPinCodeDependencies: IPinCodeDependencies? = null

        fun pinModule(pinModule: PinModule): Builder {
            // checkNotNull rejects a null argument with an exception at once, not later at build
            // time.
            this.pinModule = Preconditions.checkNotNull(pinModule)
            return this
        }

        fun iPinCodeDependencies(iPinCodeDependencies: IPinCodeDependencies): Builder {
            this.iPinCodeDependencies = Preconditions.checkNotNull(iPinCodeDependencies)
            return this
        }

        fun build(): PinCodeComponent {
            // checkBuilderRequirement throws IllegalStateException when the dependencies were
            // never set, whereas pinModule may be skipped.
            Preconditions.checkBuilderRequirement(iPinCodeDependencies, IPinCodeDependencies::class.java)
            return DaggerPinCodeComponent(pinModule ?: PinModule(), iPinCodeDependencies!!)
        }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
