/*
 * Lists the five objects that other components can get from analytics, each made by a matching
 * AnalyticsModule factory; the senders, the spy interactor and the HTTP client are not exposed
 * here.
 */
package ru.rt.video.app.analytic.di

import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppLifecycleObserver
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager
import ru.rt.video.app.analytic.helpers.MediaPlayerAnalyticsHelper
import ru.rt.video.app.analytic.helpers.TvPlayerAnalyticsHelper

/**
 * What the analytics component gives the app. AnalyticsComponent extends it.
 */
interface IAnalyticsProvider {
    fun getAnalyticManager(): AnalyticManager
    fun getAppLifecycleObserver(): AppLifecycleObserver
    fun getTvPlayerAnalyticsHelper(): TvPlayerAnalyticsHelper
    fun getMediaPlayerAnalyticsHelper(): MediaPlayerAnalyticsHelper
    fun getAppsFlyerAnalyticManager(): AppsFlyerAnalyticManager
}
