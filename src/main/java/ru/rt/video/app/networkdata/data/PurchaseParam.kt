package ru.rt.video.app.networkdata.data

/**
 * What the purchase screens show and buy; implementors are Serializable, as intents carry them.
 */
interface PurchaseParam {
    fun title(): String

    fun imageBackground(): String

    fun purchaseOptions(): ArrayList<PurchaseOption>?

    fun contentId(): Int
}
