/*
 * Implements the download database with a single table, OfflineAsset, that holds records of
 * downloaded media assets. createOpenHelper supplies Room with a delegate for schema version 6.
 * The delegate creates or drops the table, clears leftover full-text triggers before migrating,
 * and checks afterwards that the migrated table matches the expected columns and index. That
 * delegate becomes the callback of the platform open helper from the configured factory. The
 * invalidation tracker watches OfflineAsset, clearAllTables empties it, and offlineAssetDao lazily
 * builds one DAO instance that all callers share.
 */
package ru.rt.video.app.database.download;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;


import app.util.text.TextBuilder;

import ru.rt.video.app.database.download.dao.OfflineAssetDao;
import ru.rt.video.app.database.download.dao.OfflineAssetDao_Impl;

public final class DownloadDatabase_Impl extends DownloadDatabase {
    /**
     * Marked volatile so the unlocked read in offlineAssetDao sees a fully constructed DAO once
     * another thread has published it.
     */
    private volatile OfflineAssetDao offlineAssetDao;

    @Override // androidx.room.RoomDatabase
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 6 is the schema version. RoomOpenHelper compares it with the version stored in the
        // file to decide between creating the tables, migrating, or simply opening.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(6) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            protected final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // id is assigned by SQLite through AUTOINCREMENT. The columns without NOT NULL are
                // the ones that can hold null, and validateMigration expects exactly this
                // nullability.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `OfflineAsset` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mediaItemId` INTEGER NOT NULL, `mediaItemName` TEXT NOT NULL, `mediaItemType` TEXT NOT NULL, `mediaItemLogo` TEXT NOT NULL, `mediaItemPosterBgColor` TEXT, `mediaItemScreenshots` TEXT, `mediaItemAgeLevelName` TEXT, `assetId` INTEGER NOT NULL, `assetIfn` TEXT, `assetUrl` TEXT, `assetQuality` TEXT NOT NULL, `state` TEXT NOT NULL, `fullDirPath` TEXT NOT NULL, `totalFileSize` INTEGER NOT NULL, `lastPausedPosition` INTEGER NOT NULL, `duration` INTEGER NOT NULL)");
                SupportSQLiteDatabase frameworkSQLiteDatabase = supportSQLiteDatabase;
                // This index makes the (mediaItemId, assetId) pair unique per row. For example,
                // mediaItemId 10 with assetId 3 can be stored once, while mediaItemId 10 with
                // assetId 4 is a separate row.
                frameworkSQLiteDatabase.execSQL("CREATE UNIQUE INDEX `index_OfflineAsset_mediaItemId_assetId` ON `OfflineAsset` (`mediaItemId`, `assetId`)");
                frameworkSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the same identity hash that is passed to RoomOpenHelper below.
                // Room compares the two on open to catch a schema change that came without a
                // version bump.
                frameworkSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '74d2fb430e6f0fb964d1486efd5d0177')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Only the entity table is dropped; room_master_table is left in place.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `OfflineAsset`");
            }

            // No extra setup is needed after createAllTables on a fresh database.
            @Override // androidx.room.RoomOpenHelper.Delegate
            protected final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase is assigned first because the invalidation tracker set up next works
                // on the open database.
                mDatabase = supportSQLiteDatabase;
                internalInitInvalidationTracker(supportSQLiteDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Trigger names are collected into a list and the cursor is closed before any DROP
                // runs, so sqlite_master is not altered while it is still being read.
                ArrayList<String> arrayList = new ArrayList<>();
                SupportSQLiteDatabase frameworkSQLiteDatabase = supportSQLiteDatabase;
                Cursor query = frameworkSQLiteDatabase.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (query.moveToNext()) {
                        arrayList.add(query.getString(0));
                    }
                } finally {
                    query.close();
                }
                for (String str : arrayList) {
                    // Only triggers with Room's full-text sync prefix are dropped; any other
                    // trigger survives the migration.
                    if (str.startsWith("room_fts_content_sync_")) {
                        frameworkSQLiteDatabase.execSQL(TextBuilder.INSTANCE.concat("DROP TRIGGER IF EXISTS ", str));
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected final void validateMigration(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The capacity of 17 matches the 17 columns. Each Column takes a name, a type,
                // whether it is NOT NULL, and its position in the primary key (1 for id, 0 for the
                // rest).
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(17);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap.put("mediaItemId", new TableInfo.Column("mediaItemId", "INTEGER", true, 0));
                hashMap.put("mediaItemName", new TableInfo.Column("mediaItemName", "TEXT", true, 0));
                hashMap.put("mediaItemType", new TableInfo.Column("mediaItemType", "TEXT", true, 0));
                hashMap.put("mediaItemLogo", new TableInfo.Column("mediaItemLogo", "TEXT", true, 0));
                // false here matches the nullable TEXT columns in the CREATE TABLE statement.
                hashMap.put("mediaItemPosterBgColor", new TableInfo.Column("mediaItemPosterBgColor", "TEXT", false, 0));
                hashMap.put("mediaItemScreenshots", new TableInfo.Column("mediaItemScreenshots", "TEXT", false, 0));
                hashMap.put("mediaItemAgeLevelName", new TableInfo.Column("mediaItemAgeLevelName", "TEXT", false, 0));
                hashMap.put("assetId", new TableInfo.Column("assetId", "INTEGER", true, 0));
                hashMap.put("assetIfn", new TableInfo.Column("assetIfn", "TEXT", false, 0));
                hashMap.put("assetUrl", new TableInfo.Column("assetUrl", "TEXT", false, 0));
                hashMap.put("assetQuality", new TableInfo.Column("assetQuality", "TEXT", true, 0));
                hashMap.put("state", new TableInfo.Column("state", "TEXT", true, 0));
                hashMap.put("fullDirPath", new TableInfo.Column("fullDirPath", "TEXT", true, 0));
                hashMap.put("totalFileSize", new TableInfo.Column("totalFileSize", "INTEGER", true, 0));
                hashMap.put("lastPausedPosition", new TableInfo.Column("lastPausedPosition", "INTEGER", true, 0));
                hashMap.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
                // The table declares no foreign keys, so the expected set is empty.
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(1);
                // The index must be unique and list its columns in this order. An index on
                // (assetId, mediaItemId) would not compare equal.
                hashSet2.add(new TableInfo.Index("index_OfflineAsset_mediaItemId_assetId", true, Arrays.asList("mediaItemId", "assetId")));
                TableInfo tableInfo2 = new TableInfo("OfflineAsset", hashMap, hashSet, hashSet2);
                // The stored table as SQLite describes it: columns, foreign keys and the indexes
                // made by CREATE INDEX.
                TableInfo tableInfo4 = TableInfo.read(supportSQLiteDatabase, "OfflineAsset");
                // Any difference in columns, types, nullability, keys or index fails the open, and
                // the message prints both schemas for comparison.
                if (!tableInfo2.equals(tableInfo4)) {
                    throw new IllegalStateException("Migration didn't properly handle OfflineAsset(ru.rt.video.app.database.download.entity.OfflineAsset).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfo4);
                }
            }
        }, "74d2fb430e6f0fb964d1486efd5d0177", "c9aa9d7f80be19edd006d74a944c6e65");
        Context context = databaseConfiguration.context;
        String name = databaseConfiguration.name;
        // A context is required before the platform helper can be configured.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The file name comes from the Room configuration, and RoomOpenHelper is the callback that
        // receives create, upgrade and open events.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(roomOpenHelper).build();
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override // androidx.room.RoomDatabase
    protected final InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views, so the tracker follows only
        // OfflineAsset.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "OfflineAsset");
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a transaction so it is either applied completely or not at
            // all.
            super.beginTransaction();
            db.execSQL("DELETE FROM `OfflineAsset`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction is ended in finally, so it is closed even when the delete throws.
            super.endTransaction();
            // A full WAL checkpoint moves logged pages into the main file before VACUUM compacts
            // it.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override // ru.rt.video.app.database.download.DownloadDatabase
    public OfflineAssetDao offlineAssetDao() {
        // This fast path skips the lock once the DAO exists.
        if (offlineAssetDao != null) {
            return offlineAssetDao;
        }
        synchronized (this) {
            // The check is repeated under the lock so that two threads racing past the first check
            // still create only one DAO.
            if (offlineAssetDao == null) {
                offlineAssetDao = new OfflineAssetDao_Impl(this);
            }
            return offlineAssetDao;
        }
    }
}
