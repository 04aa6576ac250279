/*
 * Holds the full description of one media item as parsed from JSON, where Gson maps keys such as
 * "countries", "parent_id" and "rightholder_logo" onto fields. Derived properties give null-free
 * views of nullable fields, and the `PurchaseParam` overrides expose the title, logo, purchase
 * options and id to purchase code. `createEpisode` and `createMediaItem` build lighter models from
 * a subset of these fields.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class MediaItemFullInfo(
        val id: Int,
        val name: String,
        val type: MediaItemType,
        val duration: Int,
        val orderNumber: Int,
        @SerializedName("countries")
        val unsafeCountries: List<String>?,
        val ageLevel: AgeLevel,
        val year: String,
        val logo: String,
        val ratings: Ratings,
        val childrenAmount: Int,
        var purchaseOptions: ArrayList<PurchaseOption>?,
        @SerializedName("parent_id")
        val parentIds: List<Int>? = null,
        @SerializedName("grand_parent_id")
        val grandParentIds: List<Int>? = null,
        val shortDescription: String,
        val persons: List<Person>,
        val isErotic: Boolean,
        val assets: AssetContainer,
        val isDownloadPossible: Boolean,
        val startDate: Date,
        val background: String,
        val screenshots: String,
        val genres: List<Genre>,
        var isFavorite: Boolean,
        val isComingSoon: Boolean,
        var mediaPosition: MediaPositionData?,
        val childrenMediaPositions: List<MediaPositionData>?,
        val usageModel: UsageModel?,
        val posterBgColor: String? = null,
        val endDate: Date,
        val hasReminder: Boolean,
        val isChild: Boolean,
        val packages: List<Int>?,
        val previewDuration: Int,
        val seasonId: Int?,
        val seriesId: Int?,
        val seriesPosition: SeriesMediaPosition?,
        @SerializedName("rightholder_logo")
        val rightHolderLogo: String?,
        val availableUpTo: Int?,
        val originalName: String?,
        @SerializedName("copyright_holder_logo_1")
        val copyrightHolderLogo1: String? = null,
        @SerializedName("copyright_holder_logo_2")
        val copyrightHolderLogo2: String? = null
) : Serializable, PurchaseParam {
    override fun title(): String = name

    override fun imageBackground(): String = logo

    override fun purchaseOptions(): ArrayList<PurchaseOption>? = purchaseOptions

    override fun contentId(): Int = id

    // Multiplies by a Long literal, so the product is computed as Long and cannot overflow Int;
    // for example, 5400 gives 5,400,000.
    val durationInMilliseconds: Long
        get() = duration * 1000L

    // The result is false both when the list is null and when it is empty.
    fun hasParentId(): Boolean = parentIds?.isNotEmpty() == true

    val isEpisodeAndHasParentId: Boolean
        get() = type === MediaItemType.EPISODE && hasParentId()

    val isAvailableToWatch: Boolean
        get() = usageModel != null || purchaseOptions.isAvailableToWatch()

    val countries: List<String>
        get() = unsafeCountries ?: emptyList()

    val countriesString: String
        get() {
            // With no countries, the result is an empty string and no separator is written.
            if (countries.isEmpty()) {
                return ""
            }

            val countriesString = StringBuilder()
            for (country in countries) {
                countriesString.append(country).append(COUNTRIES_SEPARATOR)
            }
            return countriesString.toString()
        }

    val availableContentAssets: List<Asset>
        get() = assets.getAvailableContentAssets()

    val firstAvailablePreviewAsset: Asset?
        get() {
            // The result is null when there are no preview assets or none passes `isValid()`.
            return assets.previewAssets?.firstOrNull { it.isValid() }
        }

    // Passes the null-free `countries` as `unsafeCountries`, so the episode never receives a null
    // country list from here; parent ids, persons, assets and dates are not carried over.
    fun createEpisode(): Episode {
        return Episode(
                id = id,
                name = name,
                type = type,
                duration = duration,
                orderNumber = orderNumber,
                unsafeCountries = countries,
                ageLevel = ageLevel,
                year = year,
                logo = logo,
                ratings = ratings,
                childrenAmount = childrenAmount,
                screenshots = screenshots,
                mediaPosition = mediaPosition,
                usageModel = usageModel,
                purchaseOptions = purchaseOptions,
                posterBgColor = posterBgColor,
                seasonId = seasonId,
                seriesId = seriesId,
                isFavorite = isFavorite,
                isComingSoon = isComingSoon
        )
    }

    // Fills only the listing fields of `MediaItem`, including the current favorite flag and watch
    // position.
    fun createMediaItem(): MediaItem {
        return MediaItem(
                id = id,
                name = name,
                type = type,
                duration = duration,
                orderNumber = orderNumber,
                countries = countries,
                ageLevel = ageLevel,
                year = year,
                logo = logo,
                screenshots = screenshots,
                ratings = ratings,
                childrenAmount = childrenAmount,
                purchaseOptions = purchaseOptions,
                usageModel = usageModel,
                posterBgColor = posterBgColor,
                mediaPosition = mediaPosition,
                isFavorite = isFavorite
        )
    }

    companion object {

        const val COUNTRIES_SEPARATOR = " / "
    }
}
