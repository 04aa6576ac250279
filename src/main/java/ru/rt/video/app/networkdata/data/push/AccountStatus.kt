/*
 * Account states a push can report; Gson maps the JSON strings "ACTIVE" and "BLOCKED" to these
 * constants.
 */
package ru.rt.video.app.networkdata.data.push

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class AccountStatus : Serializable {
    @SerializedName("ACTIVE")
    ACTIVE,
    @SerializedName("BLOCKED")
    BLOCKED
}
