/*
 * Serves the age level list through a Store that is built on first use. The Store fetches the list
 * from the remote API and keeps it in memory for one hour, and its holder is registered with the
 * cache manager when the interactor is constructed.
 */
package ru.rt.video.app.profile.interactors

import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder

import io.reactivex.Single

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.StoreHolder

class AgeLimitsInteractor(
    private val remoteApi: IRemoteApi,
    private val memoryPolicyHelper: MemoryPolicyHelper,
    cacheManager: CacheManager
) : IAgeLimitsInteractor {
    private val ageLevelStoreHolder = StoreHolder(::createStore)

    init {
        cacheManager.register(ageLevelStoreHolder)
    }

    fun createStore(): Store<AgeLevelList, Int> =
        StoreBuilder.key<Int, AgeLevelList>()
            .fetcher { remoteApi.getAgeLevels() }
            .memoryPolicy(memoryPolicyHelper.createHourPolicy(1))
            .networkBeforeStale()
            .open()

    /**
     * Every call uses key 0. The fetcher ignores the key, so a single cached list serves all
     * callers.
     */
    override fun getAgeLevels(): Single<AgeLevelList> = ageLevelStoreHolder.get().get(0)
}
