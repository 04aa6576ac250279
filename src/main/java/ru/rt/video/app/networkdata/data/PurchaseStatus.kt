package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

/**
 * Status of a purchase in the purchase history.
 */
enum class PurchaseStatus {
    @SerializedName("successful")
    SUCCESSFUL,

    @SerializedName("rejected")
    REJECTED
}
