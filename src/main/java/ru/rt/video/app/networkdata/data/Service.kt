/*
 * Holds one service record whose fields follow Gson's JSON names, with the "subservices" key
 * mapped onto subServices, and presents it as a PurchaseParam by returning its id, image, name and
 * purchase options. Being Serializable, it can also travel in serialized form.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Only the fields typed with "?" may be null; all others are declared non-null.
 */
data class Service(
    val active: Boolean,
    val androidId: String,
    val appleId: String,
    val categoryId: Int,
    val channelsCount: Int?,
    val colors: List<String>?,
    val description: String,
    val descriptionShort: String,
    val endTime: Date?,
    val externalId: String,
    val icon: String,
    val id: Int,
    val image: String,
    val isBase: Boolean,
    val isChannelPreviewEnabled: Boolean,
    val isInvisible: Boolean,
    val locationId: Int,
    val motto: String,
    val mrf: String,
    val name: String,
    val offerId: String,
    val packageId: String,
    val portalId: String,
    val productOfferId: Int,
    val purchaseOptions: ArrayList<PurchaseOption>?,
    val realId: Int,
    val smarttvId: String,
    val terminalType: Int,
    val type: ServiceType,
    @SerializedName("subservices") val subServices: List<ServiceComplexOption>?,
    val mediaItemsCount: Int?,
    val karaokeItemsCount: Int?,
    val advertisingImage: String?,
    val promoLabelColor: List<String>?,
    val promoLabelText: String?,
    val serviceRating: Int?,
    val serviceCondition: String?
) : Serializable, PurchaseParam {
    companion object {
        const val serialVersionUID = 1
    }

    /**
     * Reports id as the content id, not realId or productOfferId.
     */
    override fun contentId(): Int = this.id

    override fun imageBackground(): String = this.image

    /**
     * Returns the stored list itself, which is null when no purchase options were given.
     */
    override fun purchaseOptions() = this.purchaseOptions

    override fun title(): String = this.name
}
