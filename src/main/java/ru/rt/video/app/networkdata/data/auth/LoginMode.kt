/*
 * Outcomes a login attempt can take, each read from and written as a lowercase JSON word.
 */
package ru.rt.video.app.networkdata.data.auth

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class LoginMode {
    @SerializedName("authorize")
    AUTHORIZE,
    @SerializedName("register")
    REGISTER,
    @SerializedName("denied")
    DENIED,
    @SerializedName("add")
    ADD,
    @SerializedName("merge")
    MERGE,
    @SerializedName("switch")
    SWITCH,
    @SerializedName("change")
    CHANGE;

    /**
     * Every constant's lowercase name equals its SerializedName, so CHANGE prints as change,
     * matching the JSON value.
     */
    override fun toString() = super.toString().lowercase(Locale.getDefault())
}
