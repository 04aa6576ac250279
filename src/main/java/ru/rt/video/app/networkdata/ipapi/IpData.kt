package ru.rt.video.app.networkdata.ipapi

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class IpData(
    @SerializedName("as") val ass: String,
    val city: String,
    val country: String,
    val countryCode: String,
    val isp: String,
    val lat: Float,
    val lon: Float,
    val org: String,
    val query: String,
    val region: String,
    val regionName: String,
    val status: String,
    val timezone: String,
    val zip: String
) : Serializable {
    /**
     * This is an exact, case-sensitive match, so any other status gives false. It is read from
     * status each time, as Gson builds the object without running the constructor.
     */
    val isSuccess: Boolean get() = status == "success"
}
