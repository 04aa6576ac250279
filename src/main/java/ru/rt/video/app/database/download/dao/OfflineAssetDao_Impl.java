/*
 * Implements the offline asset DAO on a Room database. A reusable insertion adapter writes an
 * OfflineAsset as one INSERT OR REPLACE row, and a query reads every row back into OfflineAsset
 * objects. Both directions share one DownloadStateConverter for the state column, and the media
 * item type is stored as its enum name. The insert method opens and closes its own transaction.
 * The read acquires a pooled query and a cursor and releases both in a finally block. Neither
 * method may run while a suspending transaction is open on the database.
 */
package ru.rt.video.app.database.download.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import ru.rt.video.app.database.download.converters.DownloadStateConverter;
import ru.rt.video.app.database.download.entity.DownloadState;
import ru.rt.video.app.database.download.entity.OfflineAsset;
import ru.rt.video.app.networkdata.data.MediaItemType;

public final class OfflineAssetDao_Impl implements OfflineAssetDao {
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by every insert call.
     */
    private final EntityInsertionAdapter<OfflineAsset> __insertionAdapterOfOfflineAsset;

    /**
     * The same converter writes state as a string and reads it back, so its two convert overloads
     * must stay inverse of each other, or stored rows come back with a different state.
     */
    private final DownloadStateConverter __downloadStateConverter = new DownloadStateConverter();

    public OfflineAssetDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOfflineAsset = new EntityInsertionAdapter<OfflineAsset>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new id to an asset
                // that was never saved. For example, id 0 is bound as NULL and gets a fresh id,
                // while id 7 is bound as 7 and overwrites row 7. OR REPLACE also fires when the
                // unique mediaItemId and assetId pair already exists: the old row is deleted and
                // this one is inserted.
                return "INSERT OR REPLACE INTO `OfflineAsset` (`id`,`mediaItemId`,`mediaItemName`,`mediaItemType`,`mediaItemLogo`,`mediaItemPosterBgColor`,`mediaItemScreenshots`,`mediaItemAgeLevelName`,`assetId`,`assetIfn`,`assetUrl`,`assetQuality`,`state`,`fullDirPath`,`totalFileSize`,`lastPausedPosition`,`duration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OfflineAsset value) {
                // Placeholder numbers follow the column list in createQuery, so adding or moving a
                // column means renumbering here and in the query together.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getMediaItemId());
                stmt.bindString(3, value.getMediaItemName());
                // The type is stored as its enum constant name, and getOfflineAssets reads it back
                // with MediaItemType.valueOf, so renaming a constant leaves the rows already
                // stored unreadable.
                stmt.bindString(4, value.getMediaItemType().name());
                stmt.bindString(5, value.getMediaItemLogo());
                // Only the properties that are nullable in OfflineAsset go through bindNullable;
                // the non-null strings are bound directly.
                bindNullable(stmt, 6, value.getMediaItemPosterBgColor());
                bindNullable(stmt, 7, value.getMediaItemScreenshots());
                bindNullable(stmt, 8, value.getMediaItemAgeLevelName());
                stmt.bindLong(9, value.getAssetId());
                bindNullable(stmt, 10, value.getAssetIfn());
                bindNullable(stmt, 11, value.getAssetUrl());
                stmt.bindString(12, value.getAssetQuality());
                stmt.bindString(13, __downloadStateConverter.convert(value.getState()));
                stmt.bindString(14, value.getFullDirPath());
                stmt.bindLong(15, value.getTotalFileSize());
                stmt.bindLong(16, value.getLastPausedPosition());
                stmt.bindLong(17, value.getDuration());
            }
        };
    }

    /**
     * Writes SQL NULL for null and the text otherwise, so these optional columns come back as null
     * from Cursor.getString when read.
     */
    private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public long insert(OfflineAsset offlineAsset) {
        // Room throws here if this blocking call is made inside a suspending transaction on the
        // same database.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The returned value is the SQLite row id, which for this table is the id column. The
            // OfflineAsset passed in keeps its old id, so a caller needs this value to learn a
            // newly assigned id.
            long _result = __insertionAdapterOfOfflineAsset.insertAndReturnId(offlineAsset);
            // Without this mark, endTransaction in the finally block rolls the insert back, which
            // is exactly what happens when the adapter throws.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<OfflineAsset> getOfflineAssets() {
        // Taken from Room's shared query pool with no bind arguments and released in finally, so
        // the object can be reused.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM OfflineAsset", 0);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is used as returned, without first being copied into memory.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Column positions are looked up by name once, before the loop, so the column order of
            // SELECT * does not matter; a missing column throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMediaItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaItemId");
            final int _cursorIndexOfMediaItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaItemName");
            final int _cursorIndexOfMediaItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaItemType");
            final int _cursorIndexOfMediaItemLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaItemLogo");
            final int _cursorIndexOfMediaItemPosterBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaItemPosterBgColor");
            final int _cursorIndexOfMediaItemScreenshots = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaItemScreenshots");
            final int _cursorIndexOfMediaItemAgeLevelName = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaItemAgeLevelName");
            final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
            final int _cursorIndexOfAssetIfn = CursorUtil.getColumnIndexOrThrow(_cursor, "assetIfn");
            final int _cursorIndexOfAssetUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "assetUrl");
            final int _cursorIndexOfAssetQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "assetQuality");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfFullDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullDirPath");
            final int _cursorIndexOfTotalFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalFileSize");
            final int _cursorIndexOfLastPausedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPausedPosition");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            // Sized to the row count up front; with no rows the method returns an empty list, not
            // null.
            final List<OfflineAsset> _result = new ArrayList<OfflineAsset>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // valueOf throws on a name that no MediaItemType constant has, which aborts the
                // whole read; the finally block still closes the cursor.
                final MediaItemType _mediaItemType = MediaItemType.valueOf(_cursor.getString(_cursorIndexOfMediaItemType));
                final DownloadState _state = __downloadStateConverter.convert(_cursor.getString(_cursorIndexOfState));
                // Arguments follow the OfflineAsset constructor order. Integer columns are read
                // with getInt except totalFileSize and lastPausedPosition, which are read with
                // getLong.
                _result.add(new OfflineAsset(
                        _cursor.getInt(_cursorIndexOfId),
                        _cursor.getInt(_cursorIndexOfMediaItemId),
                        _cursor.getString(_cursorIndexOfMediaItemName),
                        _mediaItemType,
                        _cursor.getString(_cursorIndexOfMediaItemLogo),
                        _cursor.getString(_cursorIndexOfMediaItemPosterBgColor),
                        _cursor.getString(_cursorIndexOfMediaItemScreenshots),
                        _cursor.getString(_cursorIndexOfMediaItemAgeLevelName),
                        _cursor.getInt(_cursorIndexOfAssetId),
                        _cursor.getString(_cursorIndexOfAssetIfn),
                        _cursor.getString(_cursorIndexOfAssetUrl),
                        _cursor.getString(_cursorIndexOfAssetQuality),
                        _state,
                        _cursor.getString(_cursorIndexOfFullDirPath),
                        _cursor.getLong(_cursorIndexOfTotalFileSize),
                        _cursor.getLong(_cursorIndexOfLastPausedPosition),
                        _cursor.getInt(_cursorIndexOfDuration)));
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to the pool, both on success
            // and on any exception.
            _cursor.close();
            _statement.release();
        }
    }
}
