/*
 * Picks the content assets whose purchase is still valid at the synced current time, highest
 * quality first.
 */
@file:JvmName("AssetKt")

package ru.rt.video.app.networkdata.data

import java.util.Date
import ru.rt.video.app.utils.timesync.SyncedTime

fun AssetContainer?.getAvailableContentAssets(): List<Asset> {
    val currentDate = Date(SyncedTime.currentTime())
    // A null container or null list yields an empty list; comparing o2 to o1 sorts by quality in
    // descending order.
    return this?.contentAssets?.filter { it.validUntil(currentDate) }
        ?.sortedWith { o1, o2 -> compareValues(o2.quality, o1.quality) }
        .orEmpty()
}
