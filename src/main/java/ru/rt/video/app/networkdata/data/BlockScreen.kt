/*
 * Holds what a blocking screen shows: an icon, a message, a sub-message read from the JSON key
 * "submessage", and the actions it offers.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import ru.rt.video.app.networkdata.data.mediaview.Target

data class BlockScreen(
    val icon: String?,
    val message: String?,
    @SerializedName("submessage")
    val subMessage: String?,
    val availableActions: ArrayList<Target<*>>?
) : Serializable
