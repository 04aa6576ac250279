package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Episode(
    val id: Int,
    val name: String,
    val type: MediaItemType,
    val duration: Int,
    val orderNumber: Int,
    @SerializedName("countries") val unsafeCountries: List<String>?,
    val ageLevel: AgeLevel,
    val year: String,
    val logo: String,
    val ratings: Ratings,
    val childrenAmount: Int,
    val screenshots: String,
    var mediaPosition: MediaPositionData? = null,
    val usageModel: UsageModel?,
    val purchaseOptions: ArrayList<PurchaseOption>?,
    val posterBgColor: String? = null,
    val seasonId: Int? = null,
    val seriesId: Int? = null,
    val isFavorite: Boolean,
    val isComingSoon: Boolean,
    @SerializedName("copyright_holder_logo_1") val copyrightHolderLogo1: String? = null,
    @SerializedName("copyright_holder_logo_2") val copyrightHolderLogo2: String? = null
) : Serializable {
    companion object {
        /**
         * The placeholder has id -1, type EPISODE, zero numbers, null optional fields and both
         * flags false.
         */
        fun generateFakeEpisode(): Episode {
            val episode: Episode = Episode(
                -1,
                "",
                MediaItemType.EPISODE,
                0,
                0,
                null,
                AgeLevel(0, "", 0),
                "",
                "",
                Ratings(0f, 0f, 0f, 0f),
                0,
                "",
                null,
                null,
                null,
                null,
                null,
                null,
                false,
                false,
                null,
                null,
            )
            return episode
        }
    }

    /**
     * Returns an empty list when unsafeCountries is null, so callers need no null check.
     */
    fun getCountries() = unsafeCountries ?: emptyList()

    fun isAvailableToWatch(): Boolean {
        // A present usage model is enough; otherwise the purchase-option extension decides, called
        // on the nullable list.
        return usageModel != null || purchaseOptions.isAvailableToWatch()
    }

    fun isViewed(): Boolean {
        // A null media position yields false.
        return mediaPosition?.isViewed == true
    }
}
