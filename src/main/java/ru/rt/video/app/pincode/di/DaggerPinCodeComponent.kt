package ru.rt.video.app.pincode.di

import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.dagger.application.DaggerTvAppComponentProvider
import com.tordaria.zabava.dagger.application.IPinCodeNavigatorProxyProvider
import com.tordaria.zabava.dagger.v2.aggregators.DaggerPinCodeDependenciesAggregator
import com.tordaria.zabava.dagger.v2.application.DaggerUtilitiesComponent
import com.tordaria.zabava.utils.Router
import dagger.internal.DoubleCheck
import javax.inject.Provider
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.di.DaggerNetworkComponent
import ru.rt.video.app.pincode.api.di.IPinCodeDependencies
import ru.rt.video.app.pincode.api.interactor.IPinInteractor
import ru.rt.video.app.pincode.api.preferences.IPinPrefs
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.di.DaggerProfileComponent
import ru.rt.video.app.push.api.events.IPinCodeEvents
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.di.DaggerUtilsComponent
import ru.rt.video.app.utils.rx.RxSchedulersAbs

/**
 * The dependencies argument must be a DaggerPinCodeDependenciesAggregator; every lookup below
 * casts to it and fails otherwise.
 */
class DaggerPinCodeComponent(
    val pinModule: PinModule,
    val dependencies: IPinCodeDependencies
) : PinCodeComponent {

    /**
     * Property initializers run top to bottom; these two must stay above pinInteractorProvider, or
     * it receives null providers.
     */
    var remoteApiProvider: Provider<IRemoteApi> =
        ru_rt_video_app_pincode_api_di_IPinCodeDependencies_getRemoteApi(dependencies)

    var pinPrefsProvider: Provider<IPinPrefs> =
        ru_rt_video_app_pincode_api_di_IPinCodeDependencies_getPinPrefs(dependencies)

    /**
     * DoubleCheck creates the interactor lazily on the first get() and returns that same instance
     * afterwards.
     */
    var pinInteractorProvider: Provider<IPinInteractor> = DoubleCheck.provider(
        `PinModule_ProvidePinInteractor$pincode_userReleaseFactory`(pinModule, remoteApiProvider, pinPrefsProvider)
    )

    var pinCodeEventsProvider: Provider<IPinCodeEvents> = DoubleCheck.provider(
        `PinModule_ProvidePinCodeEvents$pincode_userReleaseFactory`(pinModule, pinInteractorProvider)
    )

    /**
     * Builds a new helper on each call; only the PIN interactor is shared between calls.
     */
    override fun getPinCodeHelper(): IPinCodeHelper {
        val aggregator = dependencies as DaggerPinCodeDependenciesAggregator
        val profileInteractor: IProfileInteractor =
            (aggregator.profileProvider as DaggerProfileComponent).getProfileInteractor()
                ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        val pinInteractor: IPinInteractor = pinInteractorProvider.get()
        val ageLimitsInteractor: IAgeLimitsInteractor =
            (aggregator.profileProvider as DaggerProfileComponent).getAgeLimitsInteractor()
                ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        val rxSchedulers: RxSchedulersAbs =
            (aggregator.utilsProvider as DaggerUtilsComponent).getRxSchedulersAbs()
                ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        // Throws if no activity component is held, so call this only while an activity is running.
        val navigatorProxyProvider: IPinCodeNavigatorProxyProvider =
            (aggregator.appComponentProvider as DaggerTvAppComponentProvider)
                .activityComponentHolder.activityComponent!!
        // The router is passed on as the IPinCodeNavigator argument of createPinCodeHelper.
        val router: Router =
            (navigatorProxyProvider as DaggerTvAppComponent.ActivityComponentImpl).routerProvider.get()
                ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        val resourceResolver: IResourceResolver =
            (aggregator.utilitiesProvider as DaggerUtilitiesComponent).getResourceResolver()
                ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        // Taken from the utilities component, not from getPinPrefs used for the interactor.
        val preference: IPinPrefs =
            (aggregator.utilitiesProvider as DaggerUtilitiesComponent).pinPrefsProvider.get()
                ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        return pinModule.createPinCodeHelper(
            profileInteractor,
            pinInteractor,
            ageLimitsInteractor,
            rxSchedulers,
            router,
            resourceResolver,
            preference
        )
    }

    /**
     * Returns the scoped instance, so repeated calls yield the same interactor.
     */
    override fun getPinInteractor(): IPinInteractor {
        return pinInteractorProvider.get()
    }

    class ru_rt_video_app_pincode_api_di_IPinCodeDependencies_getPinPrefs(
        val dependencies: IPinCodeDependencies
    ) : Provider<IPinPrefs> {

        /**
         * The cast and lookup happen on each get(), not when this provider is built.
         */
        override fun get(): IPinPrefs =
            (dependencies as DaggerPinCodeDependenciesAggregator).getPinPrefs()
                ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
    }

    class ru_rt_video_app_pincode_api_di_IPinCodeDependencies_getRemoteApi(
        val dependencies: IPinCodeDependencies
    ) : Provider<IRemoteApi> {

        /**
         * The network component is resolved on each get(); the scoped interactor calls it only
         * once.
         */
        override fun get(): IRemoteApi =
            ((dependencies as DaggerPinCodeDependenciesAggregator).networkProvider as DaggerNetworkComponent)
                .getRemoteApi()
                ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
    }
}
