/*
 * Caches IpData from IIpApi in a Store with a single Unit key, so every caller shares one entry.
 */
package ru.rt.video.app

import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import ru.rt.video.app.api.IIpApi
import ru.rt.video.app.networkdata.ipapi.IpData
import ru.rt.video.app.utils.MemoryPolicyHelper

class IpApiInteractor(
    val ipApi: IIpApi,
    memoryPolicyHelper: MemoryPolicyHelper,
) {

    /**
     * The memory policy comes from createHourPolicy(1). networkBeforeStale tries the network
     * before handing out a stale value.
     */
    val store: Store<IpData, Unit> = StoreBuilder.key<Unit, IpData>()
        .fetcher { ipApi.getIpData() }
        .memoryPolicy(memoryPolicyHelper.createHourPolicy(1))
        .networkBeforeStale()
        .open()
}
