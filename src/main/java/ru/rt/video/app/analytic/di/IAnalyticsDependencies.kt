/*
 * The twelve getters supply the inputs that the two module classes cannot build themselves. For
 * example, Gson goes to createSpyApi, the memory manager goes to createLogSpyManager, and the
 * network prefs go to the URL and timeout interceptors and to the host overrides. None of the
 * getters create anything; each one returns an object owned by another component.
 */
package ru.rt.video.app.analytic.di

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.Gson
import ru.rt.video.app.IpApiInteractor
import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.analytic.prefs.IAnalyticPrefs
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.IAppSignatureInspector
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.MemoryManager
import ru.rt.video.app.utils.rx.RxSchedulersAbs

/**
 * What the analytics component takes from the app's other components.
 */
interface IAnalyticsDependencies {
    fun getContext(): Context
    fun getConnectivityManager(): ConnectivityManager
    fun getResourceResolver(): IResourceResolver
    fun getNetworkPrefs(): INetworkPrefs
    /**
     * createHttpClient casts this value to MainPreferences, so the provider must return an
     * instance of that class.
     */
    fun getAnalyticPrefs(): IAnalyticPrefs
    fun getAppSignatureInspector(): IAppSignatureInspector
    fun getMemoryManager(): MemoryManager
    fun getSystemInfoLoader(): SystemInfoLoader
    fun getIpApiInteractor(): IpApiInteractor
    fun getGson(): Gson
    fun getConfigProvider(): IConfigProvider
    fun getRxSchedulersAbs(): RxSchedulersAbs
}
