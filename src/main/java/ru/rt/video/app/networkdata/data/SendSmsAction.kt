/*
 * SMS actions, each serialized by Gson under the name given in its annotation.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

enum class SendSmsAction {
    @SerializedName("auth") AUTH,
    @SerializedName("register") REGISTER,
    @SerializedName("add_phone") ADD_PHONE,
    @SerializedName("change_phone") CHANGE_PHONE,
    @SerializedName("edit_settings") EDIT_SETTINGS,
    @SerializedName("reset_pin") RESET_PIN;

    /**
     * Lowercases the constant name, so ADD_PHONE prints as add_phone, the same as its serialized
     * name.
     */
    override fun toString(): String {
        return super.toString().toLowerCase()
    }

}
