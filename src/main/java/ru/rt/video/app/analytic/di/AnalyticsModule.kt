/*
 * Builds the analytics objects and wires them together. The event helper collects device, network
 * and config data for the managers, and the managers pass events to an AnalyticEventsSender. The
 * spy interactor gets the repository, prefs, ISpyApi, dispatcher and a single-thread scheduler.
 * Two composite senders can be built: one logs and forwards to AppsFlyer, the other logs and
 * forwards to the spy interactor. The caller decides which sender a manager gets. Creation has to
 * follow the dependencies: repository, dispatcher and scheduler before the interactor, the
 * interactor before the spy sender, and the manager before the player helpers and the lifecycle
 * observer.
 */
package ru.rt.video.app.analytic.di

import android.content.Context
import android.net.ConnectivityManager
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import ru.rt.video.app.IpApiInteractor
import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppLifecycleObserver
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager
import ru.rt.video.app.analytic.api.ISpyApi
import ru.rt.video.app.analytic.events.AnalyticEventHelper
import ru.rt.video.app.analytic.helpers.ISpyAnalyticsDispatcher
import ru.rt.video.app.analytic.helpers.MediaPlayerAnalyticsHelper
import ru.rt.video.app.analytic.helpers.SpyAnalyticsDispatcher
import ru.rt.video.app.analytic.helpers.TvPlayerAnalyticsHelper
import ru.rt.video.app.analytic.interactor.ISpyAnalyticsInteractor
import ru.rt.video.app.analytic.interactor.SpyAnalyticsInteractor
import ru.rt.video.app.analytic.log.LogSpyManager
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.analytic.repository.AnalyticsRepository
import ru.rt.video.app.analytic.repository.IAnalyticsRepository
import ru.rt.video.app.analytic.senders.AnalyticEventsSender
import ru.rt.video.app.analytic.senders.AppsFlyerEventsSender
import ru.rt.video.app.analytic.senders.CompositeEventsSender
import ru.rt.video.app.analytic.senders.LoggingEventsSender
import ru.rt.video.app.analytic.senders.SpyEventsSender
import ru.rt.video.app.utils.IAppSignatureInspector
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.MemoryManager
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class AnalyticsModule {

    /**
     * Schedulers.single() is RxJava's shared single-thread scheduler, so spy work scheduled on it
     * runs one task at a time in submission order, alongside anything else in the app that uses
     * it.
     */
    fun provideScheduler(): Scheduler = Schedulers.single()

    /**
     * The parameters are declared in a different order from the constructor's; AnalyticManager
     * takes helper, prefs, sender, schedulers, and the call keeps that order.
     */
    fun createAnalyticManager(
        analyticEventsSender: AnalyticEventsSender,
        analyticEventHelper: AnalyticEventHelper,
        corePreferences: IAnalyticPrefs,
        rxSchedulersAbs: RxSchedulersAbs
    ): AnalyticManager = AnalyticManager(
        analyticEventHelper,
        corePreferences,
        analyticEventsSender,
        rxSchedulersAbs
    )

    fun createAppLifecycleObserver(
        analyticManager: AnalyticManager,
        corePreferences: IAnalyticPrefs
    ): AppLifecycleObserver = AppLifecycleObserver(analyticManager, corePreferences)

    /**
     * The sender goes before the schedulers here, which is the reverse of this function's own
     * parameter order.
     */
    fun createAppsFlyerAnalyticManager(
        analyticEventHelper: AnalyticEventHelper,
        rxSchedulersAbs: RxSchedulersAbs,
        eventsSender: AnalyticEventsSender
    ): AppsFlyerAnalyticManager = AppsFlyerAnalyticManager(analyticEventHelper, eventsSender, rxSchedulersAbs)

    fun createAnalyticEventHelper(
        ipApiInteractor: IpApiInteractor,
        systemInfoLoader: SystemInfoLoader,
        corePreferences: IAnalyticPrefs,
        connectivityManager: ConnectivityManager,
        appSignatureInspector: IAppSignatureInspector,
        configProvider: IConfigProvider,
        resourceResolver: IResourceResolver
    ): AnalyticEventHelper = AnalyticEventHelper(
        ipApiInteractor,
        systemInfoLoader,
        corePreferences,
        connectivityManager,
        appSignatureInspector,
        configProvider,
        resourceResolver
    )

    /**
     * Both player helpers depend on the same AnalyticManager, so it must exist before either
     * helper is created.
     */
    fun createMediaPlayerAnalyticsHelper(
        analyticManager: AnalyticManager,
        rxSchedulersAbs: RxSchedulersAbs
    ): MediaPlayerAnalyticsHelper = MediaPlayerAnalyticsHelper(analyticManager, rxSchedulersAbs)

    fun createSpyAnalyticsInteractor(
        analyticsRepository: IAnalyticsRepository,
        analyticsPrefs: IAnalyticPrefs,
        rxSchedulers: RxSchedulersAbs,
        spyApi: ISpyApi,
        spyAnalyticsDispatcher: ISpyAnalyticsDispatcher,
        spyScheduler: Scheduler
    ): ISpyAnalyticsInteractor = SpyAnalyticsInteractor(
        analyticsRepository,
        analyticsPrefs,
        rxSchedulers,
        spyApi,
        spyAnalyticsDispatcher,
        spyScheduler)

    /**
     * The LogSpyManager's size limit is the memory manager's cache limit, in bytes.
     */
    fun createLogSpyManager(
        memoryManager: MemoryManager
    ) = LogSpyManager(memoryManager.cacheLimitBytes)

    /**
     * Using the application context keeps the preferences file independent of any activity's
     * lifetime, and MODE_PRIVATE limits the file to this app.
     */
    fun createAnalyticsRepository(
        context: Context
    ): IAnalyticsRepository = AnalyticsRepository(
        context.applicationContext.getSharedPreferences("preferences_analytic", Context.MODE_PRIVATE)
    )

    /**
     * The logging sender is listed first, then the AppsFlyer sender, which is built from the
     * context.
     */
    fun createLoggingCompositeSender(
        context: Context,
        configProvider: IConfigProvider
    ): AnalyticEventsSender {
        val senders = ArrayList<AnalyticEventsSender>()
        senders.add(LoggingEventsSender())
        senders.add(AppsFlyerEventsSender(context))
        return CompositeEventsSender(senders)
    }

    /**
     * The spy sender wraps the interactor, so createSpyAnalyticsInteractor must run first; logging
     * again comes first in the list.
     */
    fun createSpyCompositeSender(
        spyAnalyticsInteractor: ISpyAnalyticsInteractor,
        configProvider: IConfigProvider
    ): AnalyticEventsSender {
        val senders = ArrayList<AnalyticEventsSender>()
        senders.add(LoggingEventsSender())
        senders.add(SpyEventsSender(spyAnalyticsInteractor))
        return CompositeEventsSender(senders)
    }

    /**
     * The dispatcher is built only from the context and is passed to createSpyAnalyticsInteractor.
     */
    fun createSpyAnalyticsDispatcher(
        context: Context
    ): ISpyAnalyticsDispatcher = SpyAnalyticsDispatcher(context)

    fun createTvPlayerAnalyticsHelper(
        analyticManager: AnalyticManager,
        rxSchedulersAbs: RxSchedulersAbs
    ): TvPlayerAnalyticsHelper = TvPlayerAnalyticsHelper(analyticManager, rxSchedulersAbs)
}
