/*
 * Kinds of push event; Gson maps each JSON value, written in lowercase with underscores, to its
 * constant through the SerializedName annotation.
 */
package ru.rt.video.app.networkdata.data.push

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class EventType : Serializable {
    @SerializedName("display")
    DISPLAY,
    @SerializedName("payment_details")
    PAYMENT_DETAILS,
    @SerializedName("account_status")
    ACCOUNT_STATUS,
    @SerializedName("search")
    SEARCH,
    @SerializedName("target")
    TARGET,
    @SerializedName("item")
    ITEM
}
