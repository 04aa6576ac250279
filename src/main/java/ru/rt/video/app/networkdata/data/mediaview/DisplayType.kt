/*
 * Two block layouts, list or block, as their JSON strings name them.
 */
package ru.rt.video.app.networkdata.data.mediaview

import com.google.gson.annotations.SerializedName

enum class DisplayType {
    @SerializedName("list")
    LIST,
    @SerializedName("block")
    BLOCK
}
