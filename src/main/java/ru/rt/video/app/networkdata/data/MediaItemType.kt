/*
 * Kinds of media item: Gson reads each from its lowercase JSON name, and each carries the string
 * resource of its on-screen label.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName
import ru.rt.video.app.network_data.R

enum class MediaItemType(val labelResId: Int) {
    @SerializedName("film")
    FILM(R.string.media_item_type_label_film),
    @SerializedName("series")
    SERIES(R.string.media_item_type_label_series),
    @SerializedName("season")
    SEASON(R.string.media_item_type_label_season),
    @SerializedName("episode")
    EPISODE(R.string.media_item_type_label_episode)
}
