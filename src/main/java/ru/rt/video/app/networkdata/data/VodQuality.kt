/*
 * Lists video qualities, and Gson maps each JSON string, such as "Full HD", to its constant
 * through SerializedName.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

/**
 * title holds the same text as each constant's serialized name.
 */
enum class VodQuality(val title: String) {
    @SerializedName("SD")
    QUALITY_SD("SD"),

    @SerializedName("HD")
    QUALITY_HD("HD"),

    @SerializedName("Full HD")
    QUALITY_FULL_HD("Full HD"),

    @SerializedName("4K")
    QUALITY_4K("4K"),

    @SerializedName("3D")
    QUALITY_3D("3D"),
}
