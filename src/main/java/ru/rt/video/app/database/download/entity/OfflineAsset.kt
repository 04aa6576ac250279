package ru.rt.video.app.database.download.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import ru.rt.video.app.networkdata.data.MediaItemType
import java.io.Serializable

/**
 * A downloaded (or queued) asset of a media item; one row per media item and asset.
 */
@Entity(indices = [Index(value = ["mediaItemId", "assetId"], unique = true)])
data class OfflineAsset(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val mediaItemId: Int,
    val mediaItemName: String,
    val mediaItemType: MediaItemType,
    val mediaItemLogo: String,
    val mediaItemPosterBgColor: String?,
    val mediaItemScreenshots: String?,
    val mediaItemAgeLevelName: String?,
    val assetId: Int,
    val assetIfn: String?,
    val assetUrl: String?,
    val assetQuality: String,
    val state: DownloadState,
    val fullDirPath: String,
    val totalFileSize: Long,
    val lastPausedPosition: Long,
    val duration: Int
) : Serializable
