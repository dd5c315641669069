/*
 * Runs a prepared Room query inside a transaction and turns the first result row, if there is one,
 * into a PointInfoEntity. If no row comes back it returns null.
 */
package jp.co.valvilio.pointpartner.partnersdk.api.points;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class PointInfoQueryCallable implements Callable<PointInfoEntity> {
    public final PointInfoDaoImpl dao;
    public final RoomSQLiteQuery query;

    public PointInfoQueryCallable(PointInfoDaoImpl pointInfoDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = pointInfoDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final PointInfoEntity call() {
        PointInfoEntity pointInfoEntity = null;
        this.dao.database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
            try {
                // Column indexes are looked up by name once, and the lookup throws if the result
                // lacks a column.
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int valueColumn = CursorUtil.getColumnIndexOrThrow(cursor, "value");
                int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                // Only the first row is read and any further rows are ignored. With an empty
                // result, pointInfoEntity stays null.
                if (cursor.moveToFirst()) {
                    pointInfoEntity = new PointInfoEntity(cursor.getInt(idColumn), cursor.getInt(valueColumn), cursor.getLong(timestampColumn));
                }
                // The transaction is marked successful before returning so endTransaction in the
                // outer finally commits rather than rolls back.
                this.dao.database.setTransactionSuccessful();
                return pointInfoEntity;
            } finally {
                cursor.close();
                // Releasing returns the RoomSQLiteQuery to Room's pool, after which it must not be
                // used again.
                this.query.release();
            }
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
