/*
 * Payload of a display push: the message and submessage, the display type, an optional target or
 * item, and the flags for cancelling, duration and forced display.
 */
package ru.rt.video.app.networkdata.data.push

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import ru.rt.video.app.networkdata.data.mediaview.Target

data class DisplayData(
    val displayType: PushDisplayType?,
    val message: String,
    @SerializedName("submessage")
    val subMessage: String,
    val target: Target<*>?,
    val item: Item?,
    val isCancellable: Boolean,
    val duration: Int,
    val forceDisplay: Boolean = false
) : Serializable
