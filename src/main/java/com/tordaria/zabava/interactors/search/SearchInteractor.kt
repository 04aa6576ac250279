/*
 * Serves searches from a Store3 cache keyed by query, offset and limit. On a miss, the fetcher
 * runs a remote search over the vararg content types. The store is created through a holder that
 * is registered with the cache manager.
 */
package com.tordaria.zabava.interactors.search

import com.nytimes.android.external.store3.base.Fetcher
import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import io.reactivex.Single
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.SearchResponse
import ru.rt.video.app.networkdata.data.joinSearchTypes
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.StoreHolder

class SearchInteractor(
    val api: IRemoteApi,
    private val memoryPolicyHelper: MemoryPolicyHelper,
    cacheManager: CacheManager,
    vararg val contentType: ContentType
) {

    data class StoreKey(val query: String,
                        val offset: Int,
                        val limit: Int)

    /**
     * The holder uses crateStore as its factory and is registered with the cache manager as soon
     * as it is constructed.
     */
    private val searchStoreHolder = StoreHolder(::crateStore).apply {
        cacheManager.register(this)
    }

    fun crateStore(): Store<SearchResponse, StoreKey> {
        val fetcher = Fetcher<SearchResponse, StoreKey> {
            // Every fetch joins the same content types, so only the query and paging differ
            // between keys.
            api.search(it.query, joinSearchTypes(*contentType), it.offset, it.limit, null)
        }
        val memoryPolicy = memoryPolicyHelper.createSecondPolicy(60)

        return StoreBuilder.key<StoreKey, SearchResponse>()
                .fetcher(fetcher)
                .memoryPolicy(memoryPolicy)
                .networkBeforeStale()
                .open()
    }

    fun search(query: String,
               offset: Int,
               limit: Int): Single<SearchResponse> =
            searchStoreHolder.get().get(StoreKey(query, offset, limit))
}
