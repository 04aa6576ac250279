/*
 * Kinds of service dictionary groups, read by Gson from the snake_case values in SerializedName.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class ServiceDictionaryTypeOfItem : Serializable {
    @SerializedName("channels_themes")
    CHANNELS_THEMES,
    @SerializedName("films_genres")
    FILMS_GENRES,
    @SerializedName("series_genres")
    SERIES_GENRES,
    @SerializedName("karaoke_genres")
    KARAOKE_GENRES;

    /**
     * Yields films_genres for FILMS_GENRES, matching each constant's serialized name.
     */
    override fun toString(): String {
        return super.toString().toLowerCase()
    }
}
