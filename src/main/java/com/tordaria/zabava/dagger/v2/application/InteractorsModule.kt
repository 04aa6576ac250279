/*
 * Builds the app's interactors for a Dagger graph, mostly by passing the shared IRemoteApi into
 * thin wrappers and by binding concrete classes to the interfaces that callers inject. Some
 * providers feed others: devicesInteractor() supplies MultiScreenInteractor, and
 * timeSyncController() backs the Lazy<TimeSyncController> that splashInteractor() receives. The
 * splash provider is the widest: it mixes eager dependencies with seven Lazy ones, so those seven
 * are not constructed until SplashInteractor calls get() on them. No provider is scoped, so every
 * injection gets a new instance.
 */
package com.tordaria.zabava.dagger.v2.application

import com.tordaria.zabava.download.OfflineAssetSizeCalculator
import com.tordaria.zabava.interactors.channelpreview.ChannelPreviewInteractor
import com.tordaria.zabava.interactors.content.ContentAvailabilityInteractor
import com.tordaria.zabava.interactors.content.IContentAvailabilityInteractor
import com.tordaria.zabava.interactors.devices.DevicesInteractor
import com.tordaria.zabava.interactors.dictionaries.VodDictionariesInteractor
import com.tordaria.zabava.interactors.multiscreen.MultiScreenInteractor
import com.tordaria.zabava.interactors.mycollection.MyCollectionInteractor
import com.tordaria.zabava.interactors.offer.OfferInteractor
import com.tordaria.zabava.interactors.offline.IOfflineInteractor
import com.tordaria.zabava.interactors.offline.OfflineInteractor
import com.tordaria.zabava.interactors.offline.download.DownloadController
import com.tordaria.zabava.interactors.offline.download.DownloadErrorHandler
import com.tordaria.zabava.interactors.offline.download.interfaces.DownloadNotificationManager
import com.tordaria.zabava.interactors.payments.PurchaseHistoryInteractor
import com.tordaria.zabava.interactors.splash.SplashInteractor
import com.tordaria.zabava.utils.ChineseDevicesHolder
import com.tordaria.zabava.utils.Toaster
import com.tordaria.zabava.utils.timesync.TimeSyncController

import dagger.Lazy
import dagger.Module
import dagger.Provides

import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppLifecycleObserver
import ru.rt.video.app.api.DiscoverServicesApi
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.api.interceptor.IApiBalancer
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.database.download.repository.IDownloadRepository
import ru.rt.video.app.database.download.utils.OfflineAssetsHelper
import ru.rt.video.app.domain.api.karaoke.IKaraokeInteractor
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.domain.api.raiting.RatingService
import ru.rt.video.app.domain.interactors.karaoke.KaraokeInteractor
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.profile.api.interactors.IBlockedAccountInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.push.api.fcm.IFirebaseCloudMessagingInteractor
import ru.rt.video.app.reminders.api.IRemindersAlarmManager
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.FileUtils
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@Module
class InteractorsModule {

    /**
     * Binds IContentAvailabilityInteractor to ContentAvailabilityInteractor; Dagger must be able
     * to build that class itself, since no provider for it appears in this module.
     */
    @Provides
    fun contentAvailabilityInteractor(interactor: ContentAvailabilityInteractor): IContentAvailabilityInteractor {
        return interactor
    }

    /**
     * IMediaPositionInteractor has no provider in this module, so another module in the graph must
     * bind it.
     */
    @Provides
    fun multiScreenInteractor(
        devicesInteractor: DevicesInteractor,
        mediaPositionInteractor: IMediaPositionInteractor
    ): MultiScreenInteractor {
        // DevicesInteractor comes from devicesInteractor() below, so each MultiScreenInteractor
        // gets its own freshly built DevicesInteractor.
        return MultiScreenInteractor(devicesInteractor, mediaPositionInteractor)
    }

    @Provides
    fun myCollectionInteractor(api: IRemoteApi, memoryPolicyHelper: MemoryPolicyHelper, cacheManager: CacheManager): MyCollectionInteractor {
        return MyCollectionInteractor(api)
    }

    /**
     * Returns the interface type, so injection sites must ask for IOfflineInteractor; a request
     * for OfflineInteractor itself is not served by this provider.
     */
    @Provides
    fun offlineInteractor(
        fileUtils: FileUtils,
        downloadRepository: IDownloadRepository,
        rxSchedulersAbs: RxSchedulersAbs,
        downloadController: DownloadController,
        notificationManager: DownloadNotificationManager,
        offlineAssetsHelper: OfflineAssetsHelper,
        downloadErrorHandler: DownloadErrorHandler,
        offlineAssetSizeCalculator: OfflineAssetSizeCalculator,
        toaster: Toaster
    ): IOfflineInteractor {
        // OfflineInteractor takes downloadRepository first and fileUtils second, the reverse of
        // this method's parameter list; keep the call in the constructor's order, since these
        // arguments are positional.
        return OfflineInteractor(
            downloadRepository,
            fileUtils,
            rxSchedulersAbs,
            downloadController,
            notificationManager,
            offlineAssetsHelper,
            downloadErrorHandler,
            offlineAssetSizeCalculator,
            toaster
        )
    }

    /**
     * Each Lazy<T> parameter defers building T until its first get() call and then returns that
     * same instance on later calls; the remaining parameters are built before SplashInteractor is
     * constructed.
     */
    @Provides
    fun splashInteractor(
        discoverApi: DiscoverServicesApi,
        remindersAlarmManager: IRemindersAlarmManager,
        resourceResolver: IResourceResolver,
        sessionInteractor: Lazy<ISessionInteractor>,
        billingInteractor: Lazy<IBillingInteractor>,
        remindersInteractor: Lazy<IRemindersInteractor>,
        analyticManager: Lazy<AnalyticManager>,
        appLifecycleObserver: Lazy<AppLifecycleObserver>,
        firebaseCloudMessagingInteractor: Lazy<IFirebaseCloudMessagingInteractor>,
        chineseDevicesHolder: ChineseDevicesHolder,
        timeSyncController: Lazy<TimeSyncController>,
        ratingService: RatingService,
        profileInteractor: IProfileInteractor,
        apiBalancer: IApiBalancer,
        systemInfoLoader: SystemInfoLoader,
        networkPrefs: INetworkPrefs,
        profilePrefs: IProfilePrefs,
        remoteApi: IRemoteApi,
        blockedAccountInteractor: IBlockedAccountInteractor
    ): SplashInteractor {
        // The first eleven arguments are positional and must stay in the constructor's order; the
        // last eight are named, so their order here does not matter.
        return SplashInteractor(
            discoverApi,
            remindersAlarmManager,
            resourceResolver,
            sessionInteractor,
            billingInteractor,
            remindersInteractor,
            analyticManager,
            appLifecycleObserver,
            firebaseCloudMessagingInteractor,
            chineseDevicesHolder,
            timeSyncController,
            ratingService = ratingService,
            profileInteractor =  profileInteractor,
            apiBalancer = apiBalancer,
            systemInfoLoader = systemInfoLoader,
            networkPrefs = networkPrefs,
            profilePrefs = profilePrefs,
            remoteApi = remoteApi,
            blockedAccountInteractor = blockedAccountInteractor
        )
    }

    @Provides
    fun timeSyncController(remoteApi: IRemoteApi, rxSchedulersAbs: RxSchedulersAbs
    ): TimeSyncController {
        // Being unscoped, the Lazy handed to splashInteractor and every other injection site each
        // build a separate TimeSyncController.
        return TimeSyncController(remoteApi, rxSchedulersAbs)
    }

    @Provides
    fun devicesInteractor(api: IRemoteApi): DevicesInteractor {
        // Used directly by multiScreenInteractor as well as by any site injecting
        // DevicesInteractor.
        return DevicesInteractor(api)
    }

    @Provides
    fun karaokeInteractor(remoteApi: IRemoteApi): IKaraokeInteractor {
        // Binds IKaraokeInteractor to KaraokeInteractor, so callers depend only on the interface.
        return KaraokeInteractor(remoteApi)
    }

    /**
     * Like the purchase history, dictionary and channel preview providers below, this needs only
     * IRemoteApi and adds no other setup.
     */
    @Provides
    fun offerInteractor(api: IRemoteApi): OfferInteractor {
        return OfferInteractor(api)
    }

    @Provides
    fun purchaseHistoryInteractor(api: IRemoteApi): PurchaseHistoryInteractor {
        return PurchaseHistoryInteractor(api)
    }

    @Provides
    fun vodDictionariesInteractor(api: IRemoteApi): VodDictionariesInteractor {
        return VodDictionariesInteractor(api)
    }

    @Provides
    fun channelPreviewInteractor(api: IRemoteApi): ChannelPreviewInteractor {
        return ChannelPreviewInteractor(api)
    }
}
