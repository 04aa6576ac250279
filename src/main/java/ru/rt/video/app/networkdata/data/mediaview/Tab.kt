/*
 * A single tab with active and inactive captions, a default flag, labels, its items and an
 * optional target.
 */
package ru.rt.video.app.networkdata.data.mediaview

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Tab(
    val activeName: String,
    val inactiveName: String,
    val isDefault: Boolean,
    val labels: List<String>,
    @SerializedName("items")
    val unsafeItems: List<MediaBlockBaseItem<*>>?,
    val target: Target<*>?
) : Serializable {
    /**
     * The JSON "items" field may be missing or null, so this returns an empty list in that case.
     */
    val items: List<MediaBlockBaseItem<*>> get() = unsafeItems ?: emptyList()
}
