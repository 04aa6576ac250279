package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MediaPosition(
    val type: ContentType,
    @SerializedName("media_position")
    val data: MediaPositionData,
    val mediaItem: MediaItem? = null,
    val channel: Channel? = null,
    val epg: Epg? = null
) : Serializable {

    companion object {
        const val MAX_PROGRESS = 100
    }

    /**
     * Casts item to the class matching type, so it throws if that field is null; other types give
     * 0.
     */
    val id: Int
        get() = when (type) {
            ContentType.EPG -> (item as Epg).id
            ContentType.MEDIA_ITEM -> (item as MediaItem).id
            ContentType.CHANNEL -> (item as Channel).id
            else -> 0
        }

    val name: String
        get() = when (type) {
            ContentType.EPG -> (item as Epg).name
            ContentType.MEDIA_ITEM -> (item as MediaItem).name
            ContentType.CHANNEL -> (item as Channel).name
            else -> ""
        }

    val image: String
        get() = when (type) {
            ContentType.EPG -> (item as Epg).logo
            ContentType.MEDIA_ITEM -> (item as MediaItem).logo
            ContentType.CHANNEL -> (item as Channel).fullLogo
            else -> ""
        }

    /**
     * Percent watched, computed in Double: timepoint 30 s over duration 120 s gives 25. An Epg's
     * duration is in milliseconds, so its timepoint is taken in milliseconds too. A zero duration
     * yields infinity or NaN, which toInt turns into Int.MAX_VALUE or 0. The result is not clamped
     * to MAX_PROGRESS.
     */
    val progress: Int
        get() = when (type) {
            ContentType.EPG -> (data.timepointInMillisec.toDouble() * MAX_PROGRESS / (item as Epg).duration).toInt()
            ContentType.MEDIA_ITEM -> (data.timepoint.toDouble() * MAX_PROGRESS / (item as MediaItem).duration).toInt()
            else -> 0
        }

    val item: Any?
        get() = when (type) {
            ContentType.MEDIA_ITEM -> mediaItem
            ContentType.CHANNEL -> channel
            ContentType.EPG -> epg
            else -> null
        }
}
