package ru.rt.video.app.billing.api.di

import android.content.Context
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.billing.api.preferences.IBillingPrefs
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.AppInfoHelper
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.rx.RxSchedulersAbs

/**
 * What the billing feature takes from the app; BillingFeatureComponent lists it as its only
 * component dependency.
 */
interface IBillingFeatureDependencies {
    fun getRemoteApi(): IRemoteApi
    fun getBillingPrefs(): IBillingPrefs
    fun getContext(): Context
    fun getAppInfoHelper(): AppInfoHelper
    fun getCacheManager(): CacheManager
    fun getRxSchedulersAbs(): RxSchedulersAbs
    fun getNetworkPrefs(): INetworkPrefs
}
