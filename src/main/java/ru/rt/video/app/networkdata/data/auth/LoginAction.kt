/*
 * Gives login action kinds lowercase wire names for Gson JSON mapping.
 */
package ru.rt.video.app.networkdata.data.auth

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class LoginAction {
    @SerializedName("auth")
    AUTH,
    @SerializedName("add_email")
    ADD_EMAIL,
    @SerializedName("add_phone")
    ADD_PHONE,
    @SerializedName("add_login")
    ADD_LOGIN,
    @SerializedName("change_email")
    CHANGE_EMAIL,
    @SerializedName("change_phone")
    CHANGE_PHONE;

    /**
     * Lowercasing the constant name yields the same text as each SerializedName here, so ADD_EMAIL
     * prints as add_email.
     */
    override fun toString() = super.toString().lowercase(Locale.getDefault())
}
