/*
 * Lists the subscription actions, each serialized by Gson under its lowercase snake_case name.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

enum class PurchaseAction {
    @SerializedName("subscribe")
    SUBSCRIBE,

    @SerializedName("cancel_request")
    CANCEL_REQUEST,

    @SerializedName("unsubscribe")
    UNSUBSCRIBE
}
