/*
 * A single-value sound type that Gson reads from the JSON string "default".
 */
package ru.rt.video.app.networkdata.data.push

import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class SoundType : Serializable {
    @SerializedName("default")
    DEFAULT
}
