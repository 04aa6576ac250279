/*
 * Fallback target that keeps only a type and a title from its caller.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetDefault(
    type: String = "",
    title: String? = null
) : Target<TargetLink.MediaView>(type, title) {
    /**
     * Builds a new MediaView(-1, null) on every read, so equality depends on how MediaView
     * compares.
     */
    override val item: TargetLink.MediaView get() = TargetLink.MediaView(-1, null)
}
