/*
 * Lists ticket states; with Gson, each constant reads and writes as the lowercase string in its
 * @SerializedName, such as "wait_payment" for WAIT_PAYMENT.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

enum class TicketStatus {
    @SerializedName("successful")
    SUCCESSFUL,

    @SerializedName("rejected")
    REJECTED,

    @SerializedName("error")
    ERROR,

    @SerializedName("wait_payment")
    WAIT_PAYMENT,

    @SerializedName("processing")
    PROCESSING,

    @SerializedName("new")
    NEW,

    @SerializedName("undefined")
    UNDEFINED
}
