package ru.rt.video.app.database.download;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.util.text.TextBuilder;

/**
 * Room database with one table, OfflineAsset, at schema version 6; opening checks the stored table
 * against the expected layout.
 */
public final class DownloadDatabase_Impl extends DownloadDatabase {

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper a(DatabaseConfiguration databaseConfiguration) {
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(6) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void a(SupportSQLiteDatabase supportSQLiteDatabase) {
                ((FrameworkSQLiteDatabase) supportSQLiteDatabase).b.execSQL("CREATE TABLE IF NOT EXISTS `OfflineAsset` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mediaItemId` INTEGER NOT NULL, `mediaItemName` TEXT NOT NULL, `mediaItemType` TEXT NOT NULL, `mediaItemLogo` TEXT NOT NULL, `mediaItemPosterBgColor` TEXT, `mediaItemScreenshots` TEXT, `mediaItemAgeLevelName` TEXT, `assetId` INTEGER NOT NULL, `assetIfn` TEXT, `assetUrl` TEXT, `assetQuality` TEXT NOT NULL, `state` TEXT NOT NULL, `fullDirPath` TEXT NOT NULL, `totalFileSize` INTEGER NOT NULL, `lastPausedPosition` INTEGER NOT NULL, `duration` INTEGER NOT NULL)");
                FrameworkSQLiteDatabase frameworkSQLiteDatabase = (FrameworkSQLiteDatabase) supportSQLiteDatabase;
                // Rows may share mediaItemId or assetId, but each pair appears once; a second row
                // with the same pair breaks the unique constraint.
                frameworkSQLiteDatabase.b.execSQL("CREATE UNIQUE INDEX `index_OfflineAsset_mediaItemId_assetId` ON `OfflineAsset` (`mediaItemId`, `assetId`)");
                frameworkSQLiteDatabase.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Keep this hash equal to the first hash passed to RoomOpenHelper below; Room
                // compares the stored value with it when the database opens.
                frameworkSQLiteDatabase.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '74d2fb430e6f0fb964d1486efd5d0177')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void b(SupportSQLiteDatabase supportSQLiteDatabase) {
                ((FrameworkSQLiteDatabase) supportSQLiteDatabase).b.execSQL("DROP TABLE IF EXISTS `OfflineAsset`");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void c(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void d(SupportSQLiteDatabase supportSQLiteDatabase) {
                ArrayList<String> arrayList = new ArrayList<>();
                FrameworkSQLiteDatabase frameworkSQLiteDatabase = (FrameworkSQLiteDatabase) supportSQLiteDatabase;
                // Trigger names are collected and the cursor is closed before any DROP, so
                // sqlite_master is not altered while it is being read.
                Cursor query = frameworkSQLiteDatabase.a("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (query.moveToNext()) {
                        arrayList.add(query.getString(0));
                    }
                } finally {
                    query.close();
                }
                for (String str : arrayList) {
                    // Only triggers with this prefix are dropped; this schema creates none, so
                    // other triggers are left alone.
                    if (str.startsWith("room_fts_content_sync_")) {
                        frameworkSQLiteDatabase.b.execSQL(TextBuilder.concat("DROP TRIGGER IF EXISTS ", str));
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void e(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Each notNull flag here must match the CREATE statement, and pk is 1 for id and 0
                // for every other column.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(17);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                boolean notNull = false;
                hashMap.put("mediaItemId", new TableInfo.Column("mediaItemId", "INTEGER", true, 0));
                hashMap.put("mediaItemName", new TableInfo.Column("mediaItemName", "TEXT", true, 0));
                hashMap.put("mediaItemType", new TableInfo.Column("mediaItemType", "TEXT", true, 0));
                hashMap.put("mediaItemLogo", new TableInfo.Column("mediaItemLogo", "TEXT", true, 0));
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
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(1);
                hashSet2.add(new TableInfo.Index("index_OfflineAsset_mediaItemId_assetId", true, Arrays.asList("mediaItemId", "assetId")));
                TableInfo tableInfo2 = new TableInfo("OfflineAsset", hashMap, hashSet, hashSet2);
                String concat = TextBuilder.concat3("PRAGMA table_info(`", "OfflineAsset", "`)");
                FrameworkSQLiteDatabase frameworkSQLiteDatabase = (FrameworkSQLiteDatabase) supportSQLiteDatabase;
                Cursor columnsCursor = frameworkSQLiteDatabase.a(concat);
                HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>();
                try {
                    if (columnsCursor.getColumnCount() > 0) {
                        int columnIndex = columnsCursor.getColumnIndex("name");
                        int columnIndex2 = columnsCursor.getColumnIndex("type");
                        int columnIndex3 = columnsCursor.getColumnIndex("notnull");
                        int columnIndex4 = columnsCursor.getColumnIndex("pk");
                        while (columnsCursor.moveToNext()) {
                            String string = columnsCursor.getString(columnIndex);
                            String string2 = columnsCursor.getString(columnIndex2);
                            if (columnsCursor.getInt(columnIndex3) != 0) {
                                notNull = true;
                            }
                            hashMap2.put(string, new TableInfo.Column(string, string2, notNull, columnsCursor.getInt(columnIndex4)));
                            // Reset after each row so a NOT NULL column does not carry over to the
                            // next one.
                            notNull = false;
                        }
                    }
                } finally {
                    columnsCursor.close();
                }
                HashSet<TableInfo.ForeignKey> hashSet3 = new HashSet<>();
                Cursor foreignKeysCursor = frameworkSQLiteDatabase.a("PRAGMA foreign_key_list(`OfflineAsset`)");
                try {
                    int columnIndex5 = foreignKeysCursor.getColumnIndex("id");
                    int columnIndex6 = foreignKeysCursor.getColumnIndex("seq");
                    int columnIndex7 = foreignKeysCursor.getColumnIndex("table");
                    int columnIndex8 = foreignKeysCursor.getColumnIndex("on_delete");
                    int columnIndex9 = foreignKeysCursor.getColumnIndex("on_update");
                    List<TableInfo.ForeignKeyWithSequence> foreignKeySequences = TableInfo.a(foreignKeysCursor);
                    int count = foreignKeysCursor.getCount();
                    for (int i2 = 0; i2 < count; i2++) {
                        foreignKeysCursor.moveToPosition(i2);
                        // A foreign key spans one row per column, with seq 0, 1 and so on. Only
                        // the seq 0 row creates an entry, and its columns are gathered from every
                        // sequence entry matching i3. A two-column key gives rows seq 0 and 1 and
                        // one ForeignKey with two columns.
                        if (foreignKeysCursor.getInt(columnIndex6) == 0) {
                            int i3 = foreignKeysCursor.getInt(columnIndex5);
                            ArrayList<String> arrayList = new ArrayList<>();
                            ArrayList<String> arrayList2 = new ArrayList<>();
                            for (TableInfo.ForeignKeyWithSequence foreignKeyWithSequence : foreignKeySequences) {
                                if (foreignKeyWithSequence.b == i3) {
                                    arrayList.add(foreignKeyWithSequence.d);
                                    arrayList2.add(foreignKeyWithSequence.e);
                                }
                            }
                            hashSet3.add(new TableInfo.ForeignKey(foreignKeysCursor.getString(columnIndex7), foreignKeysCursor.getString(columnIndex8), foreignKeysCursor.getString(columnIndex9), arrayList, arrayList2));
                        }
                    }
                } finally {
                    foreignKeysCursor.close();
                }
                Cursor indexCursor = frameworkSQLiteDatabase.a("PRAGMA index_list(`OfflineAsset`)");
                HashSet<TableInfo.Index> hashSet4 = null;
                try {
                    int columnIndex10 = indexCursor.getColumnIndex("name");
                    int columnIndex11 = indexCursor.getColumnIndex("origin");
                    int columnIndex12 = indexCursor.getColumnIndex("unique");
                    if (columnIndex10 != -1 && columnIndex11 != -1 && columnIndex12 != -1) {
                        hashSet4 = new HashSet<>();
                        while (indexCursor.moveToNext()) {
                            // Only indexes with origin "c", made by CREATE INDEX, are compared.
                            // Those SQLite makes for UNIQUE or PRIMARY KEY constraints are
                            // skipped, which matches the single expected index.
                            if ("c".equals(indexCursor.getString(columnIndex11))) {
                                TableInfo.Index index = TableInfo.a(frameworkSQLiteDatabase, indexCursor.getString(columnIndex10), indexCursor.getInt(columnIndex12) == 1);
                                // An unreadable index makes the index set unknown
                                if (index == null) {
                                    hashSet4 = null;
                                    break;
                                }
                                hashSet4.add(index);
                            }
                        }
                    }
                } finally {
                    indexCursor.close();
                }
                TableInfo tableInfo4 = new TableInfo("OfflineAsset", hashMap2, hashSet3, hashSet4);
                // Any difference in column name, type, nullability, primary key position, foreign
                // keys or indexes fails the open, so changing the CREATE statement needs a new
                // version and a matching migration.
                if (!tableInfo2.equals(tableInfo4)) {
                    throw new IllegalStateException("Migration didn't properly handle OfflineAsset(ru.rt.video.app.database.download.entity.OfflineAsset).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfo4);
                }
            }
        }, "74d2fb430e6f0fb964d1486efd5d0177", "c9aa9d7f80be19edd006d74a944c6e65");
        Context context = databaseConfiguration.b;
        String name = databaseConfiguration.c;
        // Checked before building the configuration; the name may be null, which the framework
        // opens as an in-memory database.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration configuration = new SupportSQLiteOpenHelper.Configuration(context, name, roomOpenHelper);
        // A factory of any other type throws ClassCastException here.
        return ((FrameworkSQLiteOpenHelperFactory) databaseConfiguration.a).a(configuration);
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker c() {
        // Only OfflineAsset is tracked, with no shadow tables or views, so observers see
        // invalidations for that table alone.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "OfflineAsset");
    }
}
