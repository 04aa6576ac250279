package ru.rt.video.app.networkdata.data

/**
 * A non-null purchaseCheckTimeout (seconds) means the answer is not final yet: ask again after it.
 */
data class ContentAvailability(
    val isPurchased: Boolean,
    val purchaseCheckTimeout: Int?
)
