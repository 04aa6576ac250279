/*
 * Business account states, which Gson reads from JSON names spelled like the constants.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

enum class B2BAccountStatus {
    @SerializedName("ACTIVE")
    ACTIVE,
    @SerializedName("CHECKOUT")
    CHECKOUT
}
