/*
 * Creates a search interactor from the remote API, the memory-policy helper and the cache manager.
 */
package com.tordaria.zabava.dagger.search

import com.tordaria.zabava.interactors.search.SearchInteractor
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.MemoryPolicyHelper

/**
 * Provides a search interactor restricted to channels and EPG.
 **/
class TVSearchInteractorModule {

    fun provideSearchInteractor(
        api: IRemoteApi,
        memoryPolicyHelper: MemoryPolicyHelper,
        cacheManager: CacheManager
    ): SearchInteractor {
        // CHANNEL and EPG are fixed trailing arguments, so every interactor returned here carries
        // exactly those two content types.
        return SearchInteractor(api, memoryPolicyHelper, cacheManager, ContentType.CHANNEL, ContentType.EPG)
    }
}
