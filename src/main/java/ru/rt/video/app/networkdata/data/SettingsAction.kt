/*
 * Account actions that Gson maps from snake_case JSON strings. Next to SettingType, the attach
 * actions are named ADD_EMAIL and ADD_PHONE, and there is no change-phone or PIN entry.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

enum class SettingsAction {
    /**
     * Сброс пароля
     */
    @SerializedName("reset_password")
    RESET_PASSWORD,

    /**
     * Изменение пароля
     */
    @SerializedName("change_password")
    CHANGE_PASSWORD,

    /**
     * Изменение email
     */
    @SerializedName("change_email")
    CHANGE_EMAIL,

    /**
     * Удаление email
     */
    @SerializedName("delete_email")
    DELETE_EMAIL,

    /**
     * Прикрепление email
     */
    @SerializedName("add_email")
    ADD_EMAIL,

    /**
     * Прикрепление номера
     */
    @SerializedName("add_phone")
    ADD_PHONE,

    /**
     * Удаление номера
     */
    @SerializedName("delete_phone")
    DELETE_PHONE
}
