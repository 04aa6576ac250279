/*
 * Loads system info through a Store and reports the active network type. The Store lives in a
 * StoreHolder built from the createStore factory and registered with CacheManager. getSystemInfo
 * goes through storeHolder.get(), so it uses whichever Store the holder currently returns.
 */
package ru.rt.video.app

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import io.reactivex.Single
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.StoreHolder

class SystemInfoLoader(
    val api: IRemoteApi,
    val connectivityManager: ConnectivityManager,
    cacheManager: CacheManager,
    val memoryPolicyHelper: MemoryPolicyHelper,
    val preferences: INetworkPrefs
) {
    val storeHolder: StoreHolder<SystemInfo, Unit>

    init {
        storeHolder = StoreHolder(::createStore)
        // cacheManager is only a constructor parameter, not a property, so it can be used only
        // here.
        cacheManager.register(storeHolder)
    }

    /**
     * doOnSuccess runs only on success, so a failed fetch leaves the preferences value unchanged.
     */
    fun createStore(): Store<SystemInfo, Unit> {
        // Every freshly fetched system info is also saved to the preferences
        return StoreBuilder.key<Unit, SystemInfo>()
            .fetcher { api.getSystemInfo().doOnSuccess { preferences.systemInfo.put(it) } }
            .memoryPolicy(memoryPolicyHelper.createHourPolicy(1))
            .networkBeforeStale()
            .open()
    }

    /**
     * Returns null when no network is active. activeNetworkInfo needs the ACCESS_NETWORK_STATE
     * permission in the manifest.
     */
    @SuppressLint("MissingPermission")
    fun getNetworkTypeName(): String? = connectivityManager.activeNetworkInfo?.typeName

    /**
     * The Unit key means all callers share one cached value.
     */
    fun getSystemInfo(): Single<SystemInfo> = storeHolder.get().get(Unit)
}
