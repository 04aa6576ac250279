/*
 * Session states that Gson maps from lowercase JSON strings such as "normal" or "demo".
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

enum class SessionState {
    @SerializedName("normal")
    NORMAL,
    @SerializedName("restricted")
    RESTRICTED,
    @SerializedName("unauthorized")
    UNAUTHORIZED,
    @SerializedName("demo")
    DEMO
}
