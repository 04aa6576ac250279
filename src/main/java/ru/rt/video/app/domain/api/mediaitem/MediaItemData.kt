/*
 * Holds one media item's full info, media view and optional season list as one Serializable value,
 * with equals, hashCode and toString built from all three fields.
 */
package ru.rt.video.app.domain.api.mediaitem

import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.MediaItemType
import ru.rt.video.app.networkdata.data.SeasonList
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import java.io.Serializable

/**
 * Java serialization of an instance succeeds only if every non-null field value is itself
 * serializable.
 */
class MediaItemData(
    val mediaItemFullInfo: MediaItemFullInfo,
    val mediaView: MediaView,
    val seasons: SeasonList?
) : Serializable {

    /**
     * True only when seasons is non-null and its items are non-null and non-empty, so a null
     * seasons gives false.
     */
    val hasSeasons: Boolean
        get() = !seasons?.items.isNullOrEmpty()

    /**
     * True when the item itself is a series.
     */
    fun isSeries(): Boolean = mediaItemFullInfo.type == MediaItemType.SERIES

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaItemData) return false

        if (mediaItemFullInfo != other.mediaItemFullInfo) return false
        if (mediaView != other.mediaView) return false
        if (seasons != other.seasons) return false

        return true
    }

    /**
     * Uses the same three fields as equals, so equal objects hash equally, and a null seasons
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = mediaItemFullInfo.hashCode()
        result = 31 * result + mediaView.hashCode()
        result = 31 * result + (seasons?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = StringBuilder("MediaItemData(")
        .append("mediaItemFullInfo=").append(mediaItemFullInfo).append(", ")
        .append("mediaView=").append(mediaView).append(", ")
        .append("seasons=").append(seasons)
        .append(")")
        .toString()
}
