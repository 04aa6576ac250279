/*
 * Room DAO for offline assets: insert writes or replaces one row and returns its row id, and
 * getOfflineAssets loads every stored asset.
 */
package ru.rt.video.app.database.download.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.rt.video.app.database.download.entity.OfflineAsset

@Dao
interface OfflineAssetDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(offlineAsset: OfflineAsset): Long

    @Query("SELECT * FROM OfflineAsset")
    fun getOfflineAssets(): List<OfflineAsset>
}
