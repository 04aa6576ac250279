/*
 * Describes where a navigation action leads. Each nested subclass is one kind of destination and
 * carries the ids or names needed to open it. Because the base is sealed, a when over a link can
 * cover every kind without an else branch, and any link can be written with Java serialization.
 */
package ru.rt.video.app.networkdata.data.mediaview

import java.io.Serializable
import ru.rt.video.app.networkdata.data.MediaItemType

sealed class TargetLink : Serializable {

    /**
     * Each id here defaults to -1 when it is not given.
     */
    data class MediaView(
        val id: Int = -1,
        val name: String? = null
    ) : TargetLink()

    data class MediaItem(
        val id: Int = -1,
        val mediaItemType: MediaItemType? = null
    ) : TargetLink()

    data class MediaItems(
        val categoryId: Int = -1,
        val genreId: Int = -1,
        val collectionId: Int = -1
    ) : TargetLink()

    data class CollectionItem(
        val id: Int = -1,
        val categoryId: Int = -1
    ) : TargetLink()

    data class ScreenItem(val screenName: TargetScreenName?) : TargetLink()

    /**
     * Neither id has a default, so both must be passed.
     */
    data class TvPlayerItem(val channelId: Int, val programId: Int) : TargetLink()

    data class ServiceItem(val id: Int = -1) : TargetLink()

    data class Services(val typeId: Int = -1) : TargetLink()

    data class TvItem(val data: Any?) : TargetLink()

    data class TvChannelTheme(val themeId: Int = -1) : TargetLink()

    /**
     * The type and screen name are raw strings here, unlike the typed fields in MediaItem and
     * ScreenItem.
     */
    data class MediaContent(
        val channelId: Int = -1,
        val id: Int = -1,
        val mediaItemType: String?,
        val programId: Int = -1,
        val screenName: String?
    ) : TargetLink()

    data class External(val url: String?) : TargetLink()

    /**
     * A single shared instance, since this destination carries no data.
     */
    object GooglePlay : TargetLink()

    companion object {
        const val serialVersionUID = 1
    }
}
