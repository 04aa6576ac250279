/*
 * Holds network preferences, a resource resolver and the cache manager behind the IQaNetworkHelper
 * contract, which declares no members.
 */
package ru.rt.video.app.utils.network

import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IResourceResolver

class QaNetworkHelper(private val networkPrefs: INetworkPrefs,
                      private val resolver: IResourceResolver,
                      private val cacheManager: CacheManager) : IQaNetworkHelper {

}
