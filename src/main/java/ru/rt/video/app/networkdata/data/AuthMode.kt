/*
 * Lists the sign-in modes, each read by Gson from its lowercase JSON string.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

enum class AuthMode {
    @SerializedName("anonymous")
    ANONYMOUS,
    @SerializedName("password")
    PASSWORD,
    @SerializedName("sms")
    SMS,
    @SerializedName("activation_code")
    ACTIVATION_CODE
}
