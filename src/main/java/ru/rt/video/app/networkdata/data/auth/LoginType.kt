/*
 * Kinds of login identifier, mapped to lowercase JSON strings.
 */
package ru.rt.video.app.networkdata.data.auth

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class LoginType {
    @SerializedName("activation_number")
    ACTIVATION_NUMBER,
    @SerializedName("email")
    EMAIL,
    @SerializedName("phone")
    PHONE,
    /**
     * JSON none maps here, yet toString lowercases the name and prints invalid.
     */
    @SerializedName("none")
    INVALID;

    override fun toString() = super.toString().lowercase(Locale.getDefault())
}
