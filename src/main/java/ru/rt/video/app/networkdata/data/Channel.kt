/*
 * A channel that can be offered for purchase. As a PurchaseParam it reports its name as the title,
 * its logo, not its background field, as imageBackground, its id as the content id, and its own
 * purchase options, which may be null.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

/**
 * Телеканал
 *
 * isFavorite and isLastSeen are vars: the app flags them on the fetched object.
 */
data class Channel(
    val id: Int,
    val number: Int,
    val name: String,
    val description: String,
    val logo: String,
    val fullLogo: String,
    val background: String,
    val posterBgColor: String? = null,
    val streamUri: String,
    val isOttDvr: Boolean,
    val isBlocked: Boolean,
    var isFavorite: Boolean,
    var isLastSeen: Boolean,
    val isBarker: Boolean,
    val ageLevel: AgeLevel,
    val themes: List<Int>,
    val sources: List<Source>,
    val purchaseOptions: ArrayList<PurchaseOption>?,
    val usageModel: UsageModel?
) : Serializable, PurchaseParam {

    override fun title(): String = name

    override fun imageBackground(): String = logo

    override fun purchaseOptions(): ArrayList<PurchaseOption>? = purchaseOptions

    override fun contentId(): Int = id

    companion object {
        const val serialVersionUID = 1

        /**
         * Pattern that formats the channel number as a plain decimal; for example, 7 gives "7".
         */
        const val CHANNEL_NUMBER_FORMAT = "%d"
    }
}
