package ru.rt.video.app.database.download

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import io.reactivex.internal.operators.single.SingleInternalHelper

import ru.rt.video.app.database.download.converters.DownloadStateConverter
import ru.rt.video.app.database.download.entity.AddedToQueue
import ru.rt.video.app.database.download.entity.AvailableToBeDownloaded
import ru.rt.video.app.database.download.entity.Deleted
import ru.rt.video.app.database.download.entity.Deleting
import ru.rt.video.app.database.download.entity.Error
import ru.rt.video.app.database.download.entity.Loaded
import ru.rt.video.app.database.download.entity.Loading
import ru.rt.video.app.networkdata.data.MediaItemType

abstract class DownloadDatabase : RoomDatabase() {
    companion object {
        val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows get 0 as their total file size.
                database.execSQL("ALTER TABLE OfflineAsset ADD COLUMN totalFileSize BIGINT NOT NULL DEFAULT 0")
            }
        }

        val migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column is nullable with no default, so existing rows hold null until the
                // update below.
                database.execSQL("ALTER TABLE OfflineAsset ADD COLUMN assetUrl VARCHAR")
                // Fills the new column for existing rows from assetIfn by putting a fixed prefix
                // in front and replacing '.wvm' with '/variant.m3u8'. A null assetIfn leaves
                // assetUrl null.
                database.execSQL("UPDATE OfflineAsset SET assetUrl = 'http://media.example/hls/' || REPLACE(assetIfn, '.wvm', '/variant.m3u8')")
            }
        }

        val migration3To4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Rewrite stored media item types and download states in the format the converters now use
                val changeMediaItemTypesDatabaseSql =
                    StringBuilder("UPDATE OfflineAsset SET mediaItemType = '${MediaItemType.SERIES.name}' where mediaItemType = '${SingleInternalHelper.a(MediaItemType.SERIES)}'").toString()
                // Each type is matched in its old stored form and rewritten to its enum name. Rows
                // in neither form are left as they are.
                database.execSQL(changeMediaItemTypesDatabaseSql)
                database.execSQL("UPDATE OfflineAsset SET mediaItemType = '${MediaItemType.FILM.name}' where mediaItemType = '${SingleInternalHelper.a(MediaItemType.FILM)}'")
                database.execSQL("UPDATE OfflineAsset SET mediaItemType = '${MediaItemType.EPISODE.name}' where mediaItemType = '${SingleInternalHelper.a(MediaItemType.EPISODE)}'")
                database.execSQL("UPDATE OfflineAsset SET mediaItemType = '${MediaItemType.SEASON.name}' where mediaItemType = '${SingleInternalHelper.a(MediaItemType.SEASON)}'")
                val converter = DownloadStateConverter()
                // Rows whose state matches none of the fixed states in the old format are taken to
                // be Loading, so any other value fails the cast below.
                val cursor = database.query("select id, state from OfflineAsset where state not in ('${SingleInternalHelper.a(AddedToQueue)}', '${SingleInternalHelper.a(Loaded)}', '${SingleInternalHelper.a(Error)}', '${SingleInternalHelper.a(Deleted)}', '${SingleInternalHelper.a(Deleting)}', '${SingleInternalHelper.a(AvailableToBeDownloaded)}')")
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(0)
                    val state = SingleInternalHelper.a(cursor.getString(1)) as Loading
                    // The percent is kept. For example, Loading(42) is written back as
                    // "Loading_42", and the row is matched by its integer id.
                    val query = "UPDATE OfflineAsset SET state = '${converter.convert(Loading(state.percent))}' where id = " + id
                    database.execSQL(query)
                }
                cursor.close()
                // These updates run after the loop. Once rewritten, these rows would no longer
                // match the exclusion list above and would reach the Loading cast.
                database.execSQL("UPDATE OfflineAsset SET state = '${converter.convert(AddedToQueue)}' where state = '${SingleInternalHelper.a(AddedToQueue)}'")
                database.execSQL("UPDATE OfflineAsset SET state = '${converter.convert(Loaded)}' where state = '${SingleInternalHelper.a(Loaded)}'")
                database.execSQL("UPDATE OfflineAsset SET state = '${converter.convert(Error)}' where state = '${SingleInternalHelper.a(Error)}'")
                database.execSQL("UPDATE OfflineAsset SET state = '${converter.convert(Deleted)}' where state = '${SingleInternalHelper.a(Deleted)}'")
                database.execSQL("UPDATE OfflineAsset SET state = '${converter.convert(Deleting)}' where state = '${SingleInternalHelper.a(Deleting)}'")
                database.execSQL("UPDATE OfflineAsset SET state = '${converter.convert(AvailableToBeDownloaded)}' where state = '${SingleInternalHelper.a(AvailableToBeDownloaded)}'")
            }
        }

        val migration4To5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows start with a paused position of 0.
                database.execSQL("ALTER TABLE OfflineAsset ADD COLUMN lastPausedPosition BIGINT NOT NULL DEFAULT 0")
            }
        }

        val migration5To6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows get Int.MAX_VALUE as duration, not 0.
                database.execSQL("ALTER TABLE OfflineAsset ADD COLUMN duration INT NOT NULL DEFAULT ${Int.MAX_VALUE}")
            }
        }
    }
}
