package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class ContentType {
    @SerializedName("epg")
    EPG,
    @SerializedName("media_item")
    MEDIA_ITEM,
    @SerializedName("channel")
    CHANNEL,
    @SerializedName("service")
    SERVICE,
    @SerializedName("karaoke_item")
    KARAOKE_ITEM,
    @SerializedName("refill_account")
    REFILL_ACCOUNT;

    /**
     * The API token: the lowercased name, equal to each SerializedName value (MEDIA_ITEM gives
     * media_item). Retrofit sends it in @Path and @Query.
     */
    override fun toString() = super.toString().lowercase(Locale.ENGLISH)
}
