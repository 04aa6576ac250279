/*
 * How a display push is shown; Gson maps "panel" and "popup" to these constants.
 */
package ru.rt.video.app.networkdata.data.push

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class PushDisplayType : Serializable {
    @SerializedName("panel")
    PANEL,
    @SerializedName("popup")
    POPUP
}
