/*
 * Serializable karaoke entry that bundles its artist, genres, assets and purchase data. Whether it
 * can be watched is settled by the usage model first, then by the purchase options.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class KaraokeItem(
    val artist: KaraokeArtist,
    val assets: AssetContainer,
    val description: String,
    val genres: List<KaraokeGenre>,
    val id: Int,
    val isFavorite: Boolean,
    val logo: String?,
    val name: String,
    val posterBgColor: String?,
    val purchaseOptions: ArrayList<PurchaseOption>?,
    val screenshots: String?,
    val usageModel: UsageModel?
) : Serializable {

    /**
     * True as soon as a usage model is present; only otherwise does the purchase options'
     * isAvailableToWatch extension decide, and it is called even when the list is null.
     */
    fun isAvailableToWatch(): Boolean {
        return usageModel != null || purchaseOptions.isAvailableToWatch()
    }

    override fun toString(): String {
        return "KaraokeItem(" +
                "artist=$artist, " +
                "assets=$assets, " +
                "description=$description, " +
                "genres=$genres, " +
                "id=$id, " +
                "isFavorite=$isFavorite, " +
                "logo=$logo, " +
                "name=$name, " +
                "posterBgColor=$posterBgColor, " +
                "purchaseOptions=$purchaseOptions, " +
                "screenshots=$screenshots, " +
                "usageModel=$usageModel)"
    }
}
