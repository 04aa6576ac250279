package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

enum class SortDir : Serializable {
    @SerializedName("asc")
    ASC,
    @SerializedName("desc")
    DESC;

    /**
     * Sent as the sort_dir query value, so it matches the SerializedName value.
     */
    override fun toString() = super.toString().lowercase(Locale.ENGLISH)
}
