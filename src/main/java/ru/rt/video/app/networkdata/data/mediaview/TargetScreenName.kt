/*
 * Lists the screens a ScreenItem link can name. Gson reads each lowercase string into its constant
 * through SerializedName. DEV and UNKNOWN have no annotation, so Gson matches them by their
 * constant names, and a string that matches nothing reads as null.
 */
package ru.rt.video.app.networkdata.data.mediaview

import com.google.gson.annotations.SerializedName

enum class TargetScreenName {
    @SerializedName("my") MY,
    @SerializedName("search") SEARCH,
    @SerializedName("multiscreen") MULTISCREEN,
    @SerializedName("services") SERVICES,
    @SerializedName("edit_pin_code") EDIT_PIN_CODE,
    @SerializedName("profiles") PROFILES,
    @SerializedName("payment_history") PAYMENT_HISTORY,
    @SerializedName("my_collection") MY_COLLECTION,
    @SerializedName("settings") SETTINGS,
    @SerializedName("account_summary") ACCOUNT_SUMMARY,
    @SerializedName("account_refill") ACCOUNT_REFILL,
    @SerializedName("watch_history") WATCH_HISTORY,
    DEV,
    UNKNOWN
}
