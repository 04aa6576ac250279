/*
 * Account setting operations for email, phone, password and PIN; only the two password kinds count
 * as password settings.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

enum class SettingType : Serializable {
    ATTACH_EMAIL,
    CHANGE_EMAIL,
    DELETE_EMAIL,

    ATTACH_PHONE,
    CHANGE_PHONE,
    DELETE_PHONE,

    RESET_PASSWORD,
    CHANGE_PASSWORD,

    RESET_PIN;

    fun isPasswordSettings(): Boolean {
        return when (this) {
            RESET_PASSWORD, CHANGE_PASSWORD -> true
            else -> false
        }
    }
}
