/*
 * Describes one season and serves it as a PurchaseParam, answering the id, title, background image
 * and purchase options from its own fields. The countries field may arrive as null, so it is
 * stored as unsafeCountries and read through countries.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Season(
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
        val purchaseOptions: ArrayList<PurchaseOption>?,
        val posterBgColor: String? = null,
        val isFavorite: Boolean,
        val seriesId: Int?,
        val screenshots: String,
        val usageModel: UsageModel?
) : Serializable, PurchaseParam {

    /**
     * Turns a missing countries list into an empty one, so callers never see null.
     */
    val countries: List<String>
        get() = unsafeCountries ?: emptyList()

    /** Note: equivalent to [id] **/
    override fun contentId(): Int = id
    override fun title(): String = name

    /**
     * The season logo serves as the background image.
     */
    override fun imageBackground(): String = logo

    /**
     * Hands out this season's own list, so changes made by callers show up here too.
     */
    override fun purchaseOptions(): ArrayList<PurchaseOption>? = purchaseOptions
}
