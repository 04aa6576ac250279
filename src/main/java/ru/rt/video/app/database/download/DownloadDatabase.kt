/*
 * Defines the Room database of offline assets and the migrations that carry a stored file from
 * schema version 1 up to 6. Each migration alters or rewrites the OfflineAsset table in place, so
 * rows saved under an older schema still load with the current entity and converters. The
 * migrations are registered together and run in version order when the database is opened.
 */
package ru.rt.video.app.database.download

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import ru.rt.video.app.database.download.converters.DownloadStateConverter
import ru.rt.video.app.database.download.dao.OfflineAssetDao
import ru.rt.video.app.database.download.entity.AddedToQueue
import ru.rt.video.app.database.download.entity.AvailableToBeDownloaded
import ru.rt.video.app.database.download.entity.Deleted
import ru.rt.video.app.database.download.entity.Deleting
import ru.rt.video.app.database.download.entity.Error
import ru.rt.video.app.database.download.entity.Loaded
import ru.rt.video.app.database.download.entity.Loading
import ru.rt.video.app.database.download.entity.OfflineAsset
import ru.rt.video.app.networkdata.data.MediaItemType
import ru.rt.video.app.utils.deserializeFromString
import ru.rt.video.app.utils.serializeToString

/**
 * The version must equal the end version of the last migration, 6, or Room finds no upgrade path
 * for older files.
 */
@Database(entities = [OfflineAsset::class], version = 6)
abstract class DownloadDatabase : RoomDatabase() {
    /**
     * Room generates the implementation, and callers reach the table only through this DAO.
     */
    abstract fun offlineAssetDao(): OfflineAssetDao

    companion object {
        val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // NOT NULL with a default gives every existing row a size of 0 instead of making
                // the ALTER fail.
                database.execSQL("ALTER TABLE OfflineAsset ADD COLUMN totalFileSize BIGINT NOT NULL DEFAULT 0")
            }
        }

        val migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE OfflineAsset ADD COLUMN assetUrl VARCHAR")
                // Fills the new column for rows that existed before version 3 by swapping the
                // extension in assetIfn for a playlist path and adding a fixed prefix; a NULL
                // assetIfn leaves assetUrl NULL, since SQLite concatenation with NULL yields NULL.
                database.execSQL("UPDATE OfflineAsset SET assetUrl = 'http://media.example/hls/' || REPLACE(assetIfn, '.wvm', '/variant.m3u8')")
            }
        }

        val migration3To4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Rewrite stored media item types and download states in the format the converters now use
                val changeMediaItemTypesDatabaseSql =
                    StringBuilder("UPDATE OfflineAsset SET mediaItemType = '${MediaItemType.SERIES.name}' where mediaItemType = '${serializeToString(MediaItemType.SERIES)}'").toString()
                // Each item type changes from its serialized form to its enum name, and rows that
                // match no form are left as they are.
                database.execSQL(changeMediaItemTypesDatabaseSql)
                database.execSQL("UPDATE OfflineAsset SET mediaItemType = '${MediaItemType.FILM.name}' where mediaItemType = '${serializeToString(MediaItemType.FILM)}'")
                database.execSQL("UPDATE OfflineAsset SET mediaItemType = '${MediaItemType.EPISODE.name}' where mediaItemType = '${serializeToString(MediaItemType.EPISODE)}'")
                database.execSQL("UPDATE OfflineAsset SET mediaItemType = '${MediaItemType.SEASON.name}' where mediaItemType = '${serializeToString(MediaItemType.SEASON)}'")
                val converter = DownloadStateConverter()
                // This runs before the other state updates: any row not holding one of the six
                // older serialized forms is read as an old Loading value, so rewriting those rows
                // first would put their new names outside this list and make the cast below fail.
                val cursor = database.query("select id, state from OfflineAsset where state not in ('${serializeToString(AddedToQueue)}', '${serializeToString(Loaded)}', '${serializeToString(Error)}', '${serializeToString(Deleted)}', '${serializeToString(Deleting)}', '${serializeToString(AvailableToBeDownloaded)}')")
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(0)
                    val state = deserializeFromString(cursor.getString(1)) as Loading
                    // The row is rewritten through the same converter Room uses, so a Loading of
                    // 40 percent is stored as Loading_40.
                    val query = "UPDATE OfflineAsset SET state = '${converter.convert(Loading(state.percent))}' where id = " + id
                    database.execSQL(query)
                }
                cursor.close()
                // Each remaining state is matched by its old serialized form and replaced with the
                // plain class name that the converter writes.
                database.execSQL("UPDATE OfflineAsset SET state = '${converter.convert(AddedToQueue)}' where state = '${serializeToString(AddedToQueue)}'")
                database.execSQL("UPDATE OfflineAsset SET state = '${converter.convert(Loaded)}' where state = '${serializeToString(Loaded)}'")
                database.execSQL("UPDATE OfflineAsset SET state = '${converter.convert(Error)}' where state = '${serializeToString(Error)}'")
                database.execSQL("UPDATE OfflineAsset SET state = '${converter.convert(Deleted)}' where state = '${serializeToString(Deleted)}'")
                database.execSQL("UPDATE OfflineAsset SET state = '${converter.convert(Deleting)}' where state = '${serializeToString(Deleting)}'")
                database.execSQL("UPDATE OfflineAsset SET state = '${converter.convert(AvailableToBeDownloaded)}' where state = '${serializeToString(AvailableToBeDownloaded)}'")
            }
        }

        val migration4To5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE OfflineAsset ADD COLUMN lastPausedPosition BIGINT NOT NULL DEFAULT 0")
            }
        }

        val migration5To6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Rows present before version 6 get Int.MAX_VALUE as their duration.
                database.execSQL("ALTER TABLE OfflineAsset ADD COLUMN duration INT NOT NULL DEFAULT ${Int.MAX_VALUE}")
            }
        }
    }
}
