/*
 * Describes one purchase option for content or a service, with derived price strings, and adds
 * list checks that decide whether content can be watched or upgraded. Prices are read in
 * hundredths: amount is divided by 100 and joined with a currency sign, unless purchaseInfo
 * supplies its own text. Each list helper scans the options with any or filter, and the nullable
 * receivers treat null as no access or an empty result.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class PurchaseOption(
    val amount: Int,
    val androidId: String,
    val assetId: Int?,
    val assetType: Int?,
    val contentId: Int?,
    val contentName: String,
    val contentType: ContentType?,
    val currency: String,
    val externalId: String?,
    val icon: String,
    val id: Int,
    val isPurchased: Boolean,
    val mediaItemType: MediaItemType?,
    val parentId: Int?,
    val period: Int,
    val portalId: String?,
    val priceDesc: String?,
    val purchaseInfo: PurchaseInfo,
    val qualities: List<VodQuality>?,
    val serviceConsist: String?,
    val serviceId: Int?,
    val serviceName: String?,
    val usageModel: UsageModel?,
    val action: PurchaseAction?,
    val isTrial: Boolean?
) : Serializable {

    /**
     * A service purchase needs a positive serviceId, so null, zero or negative ids all give false.
     */
    val isServicePurchase: Boolean
        get() = serviceId != null && serviceId > 0

    val currencySign: String
        get() = if (currency == "RUB") "₽" else "$"

    /**
     * Integer division drops the fraction, so amount 19950 gives 199.
     */
    val formattedAmount: Int
        get() = amount / 100

    val formattedWithCurrency: String
        get() = "${formattedAmount}$currencySign"

    /**
     * Prefers the text from purchaseInfo; otherwise amount 19900 with currency RUB gives "199₽".
     */
    val textAmount: String
        get() = purchaseInfo.textAmount ?: formattedWithCurrency

    companion object {
        const val serialVersionUID = 1

        /**
         * Fills every field with blank strings or zeroes, and only the four arguments vary;
         * isPurchased is false and usageModel is null, so none of the list checks below finds
         * access in it.
         */
        fun generateFakePurchaseOption(
            contentId: Int = 0,
            contentType: ContentType? = null,
            serviceId: Int = 0,
            mediaItemType: MediaItemType? = null
        ) = PurchaseOption(
            amount = 0,
            androidId = "",
            assetId = 0,
            assetType = 0,
            contentId = contentId,
            contentName = "",
            contentType = contentType,
            currency = "",
            externalId = "",
            icon = "",
            id = 0,
            isPurchased = false,
            mediaItemType = mediaItemType,
            parentId = 0,
            period = 0,
            portalId = "",
            priceDesc = "",
            purchaseInfo = PurchaseInfo("", "", "", "", "", "", "", 0, "", "", "", ""),
            qualities = null,
            serviceConsist = "",
            serviceId = serviceId,
            serviceName = "",
            usageModel = null,
            action = null,
            isTrial = null
        )
    }
}

/**
 * True when any option grants access under one of four usage models, and a null list gives false.
 */
fun ArrayList<PurchaseOption>?.isAvailableToWatch(): Boolean {
    return this?.let { it.isPurchased() || it.isPurchasedInService() || it.isRented() || it.isFree() } ?: false
}

fun ArrayList<PurchaseOption>.isFree(): Boolean {
    return this.any { it.usageModel == UsageModel.FREE }
}

fun ArrayList<PurchaseOption>.isPurchased(): Boolean {
    return this.any { it.isPurchased && it.usageModel == UsageModel.EST }
}

fun ArrayList<PurchaseOption>.isPurchasedInService(): Boolean {
    return this.any { it.isPurchased && it.usageModel == UsageModel.SERVICE }
}

fun ArrayList<PurchaseOption>.isRented(): Boolean {
    return this.any { it.isPurchased && it.usageModel == UsageModel.TVOD }
}

/**
 * True only when the list mixes purchased and unpurchased options, for example one bought and one
 * not; all bought or none bought gives false.
 */
fun ArrayList<PurchaseOption>?.isUpgradeAvailable(): Boolean {
    this ?: return false
    val containsPurchased = this.any { it.isPurchased }
    return if (containsPurchased) {
        this.isNotEmpty() && this.any { !it.isPurchased }
    } else {
        false
    }
}

/**
 * Returns a new list, empty for null input, so callers may change it without touching the
 * receiver.
 */
fun ArrayList<PurchaseOption>?.withoutBoughtContent(): ArrayList<PurchaseOption> {
    return ArrayList(this?.filter { !it.isPurchased } ?: listOf())
}
