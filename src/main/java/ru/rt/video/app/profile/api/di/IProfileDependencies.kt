/*
 * Lists the collaborators the profile module needs, each returned by its own getter that takes no
 * arguments. An implementing dependency graph supplies the remote api, balancer, caches,
 * preferences, context, the reminders and billing interactors, and the analytics managers. The
 * interface holds no state and needs no call order.
 */
package ru.rt.video.app.profile.api.di

import android.content.Context
import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.api.interceptor.IApiBalancer
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper

/**
 * What the profile module takes from the other components.
 */
interface IProfileDependencies {
    fun getRemoteApi(): IRemoteApi
    fun getApiBalancer(): IApiBalancer
    fun getSystemInfoLoader(): SystemInfoLoader
    fun getCacheManager(): CacheManager
    fun getMemoryPolicyHelper(): MemoryPolicyHelper
    /**
     * IProfilePrefs is one of the interfaces MainPreferences implements, so that class can fill
     * this slot.
     */
    fun getProfilePrefs(): IProfilePrefs
    fun getContext(): Context
    fun getRemindersInteractor(): IRemindersInteractor
    fun getBillingInteractor(): IBillingInteractor
    fun getAnalyticManager(): AnalyticManager
    fun getAppsFlyerAnalyticManager(): AppsFlyerAnalyticManager
}
