/*
 * Models one playable stream of a content item and checks whether it has a usable URL and a
 * purchase still in force.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable
import java.util.Date

data class Asset(
    val assetType: Int,
    val duration: Int,
    val id: Int,
    val ifn: String?,
    val isCrypted: Boolean,
    val isPreview: Boolean,
    val isPurchased: Boolean,
    val purchasedTill: Date?,
    val quality: VodQuality,
    val sortOrder: Int,
    val transport: String,
    val type: String,
    val url: String?,
    val isDownloadAllowed: Boolean = true,
) : Serializable {
    fun isValid(): Boolean = !url.isNullOrBlank()

    /**
     * No end date means the purchase never lapses; an end equal to currentDate counts as expired
     * because after() is strict.
     */
    fun validUntil(currentDate: Date): Boolean = isPurchased && (purchasedTill == null || purchasedTill.after(currentDate))
}
