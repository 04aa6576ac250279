package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A film, series, season or episode as lists and shelves carry it (MediaItemFullInfo is the full
 * card). mediaPosition is a var: the details screen stores the fresh position on it.
 */
data class MediaItem(
    val id: Int,
    val name: String,
    val type: MediaItemType,
    val duration: Int,
    val orderNumber: Int,
    val countries: List<String>,
    val ageLevel: AgeLevel,
    val year: String,
    val logo: String,
    val screenshots: String,
    val ratings: Ratings,
    val childrenAmount: Int,
    val purchaseOptions: ArrayList<PurchaseOption>?,
    val usageModel: UsageModel?,
    val posterBgColor: String? = null,
    var mediaPosition: MediaPositionData? = null,
    val isFavorite: Boolean,
    @SerializedName("copyright_holder_logo_1")
    val copyrightHolderLogo1: String? = null,
    @SerializedName("copyright_holder_logo_2")
    val copyrightHolderLogo2: String? = null
) : Serializable {

    companion object {
        const val serialVersionUID = 1
    }
}
