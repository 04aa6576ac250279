/*
 * Serializable enum of payment method kinds; Gson maps each constant to its JSON string through
 * SerializedName.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class PaymentName : Serializable {
    @SerializedName("any_card")
    ANY_CARD,

    @SerializedName("linked_card")
    LINKED_CARD,

    @SerializedName("recurrent_linked_card")
    RECURRENT_LINKED_CARD,

    @SerializedName("account_credit")
    ACCOUNT_CREDIT,

    /**
     * The JSON value account_prepaid differs from the constant name PREPAID.
     */
    @SerializedName("account_prepaid")
    PREPAID,

    @SerializedName("external")
    EXTERNAL
}
