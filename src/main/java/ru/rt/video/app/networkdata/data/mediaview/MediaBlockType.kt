/*
 * Block kinds as sent in JSON; all but MATROSOV_REGULAR read from the lowercase form of their own
 * names.
 */
package ru.rt.video.app.networkdata.data.mediaview

import com.google.gson.annotations.SerializedName

enum class MediaBlockType {
    @SerializedName("promo")
    PROMO,
    @SerializedName("static")
    STATIC,
    @SerializedName("content")
    CONTENT,
    @SerializedName("tabs")
    TABS,
    @SerializedName("service")
    SERVICE,
    @SerializedName("carousel")
    CAROUSEL,
    @SerializedName("epg_block")
    EPG_BLOCK,
    @SerializedName("channels")
    CHANNELS,
    /**
     * Reads the JSON value simple_matrosov_block, not matrosov_regular.
     */
    @SerializedName("simple_matrosov_block")
    MATROSOV_REGULAR,
    @SerializedName("matrosov_vip")
    MATROSOV_VIP
}
