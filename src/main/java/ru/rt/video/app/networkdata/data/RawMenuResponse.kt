/*
 * Carries a raw menu payload of items plus an Int default; each item converts to a MenuItem by
 * copying id, icon and title, with a TargetDefault used when its target is null.
 */
package ru.rt.video.app.networkdata.data

import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetDefault
import ru.rt.video.app.networkdata.data.mediaview.TargetLink

data class RawMenuResponse(
    val items: List<RawMenuItem>,
    val default: Int
) {
    data class RawMenuItem(
        val id: Int,
        val icon: String,
        val title: String,
        val target: Target<TargetLink>?
    ) {
        // Falls back to a default target when none is set.
        fun map(): MenuItem {
            return MenuItem(id, icon, title, target ?: TargetDefault())
        }
    }
}
