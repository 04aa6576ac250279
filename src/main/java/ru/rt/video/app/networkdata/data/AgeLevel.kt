/*
 * Serializable age rating with an id, a display name and an age taken from the JSON key age_value.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AgeLevel(
        val id: Int,
        val name: String,
        @SerializedName("age_value") val age: Int
) : Serializable {

    /**
     * Fixed age values kept as compile-time constants.
     */
    companion object {
        const val AGE_0 = 0
        const val AGE_4 = 4
        const val AGE_6 = 6
        const val AGE_12 = 12
        const val AGE_16 = 16
        const val AGE_18 = 18
    }
}
