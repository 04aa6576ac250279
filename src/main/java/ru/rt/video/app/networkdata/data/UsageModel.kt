package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

/**
 * How content is obtained: free, bought (EST), rented (TVOD) or in a service subscription.
 */
enum class UsageModel {
    @SerializedName("free")
    FREE,
    @SerializedName("est")
    EST,
    @SerializedName("tvod")
    TVOD,
    @SerializedName("service")
    SERVICE
}
