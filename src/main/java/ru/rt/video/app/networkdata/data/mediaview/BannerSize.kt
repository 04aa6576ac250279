/*
 * Three banner sizes, read from the JSON strings large, medium and small.
 */
package ru.rt.video.app.networkdata.data.mediaview

import com.google.gson.annotations.SerializedName

enum class BannerSize {
    @SerializedName("large")
    LARGE,
    @SerializedName("medium")
    MEDIUM,
    @SerializedName("small")
    SMALL
}
