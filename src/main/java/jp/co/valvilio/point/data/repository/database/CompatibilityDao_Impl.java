/*
 * Persists and loads a CompatibilityInfo record made of an id, an API status string, a
 * compatibility number and a message, using Room against the compatibilityInfo table. The
 * constructor prepares an insert-or-replace adapter and one shared DELETE statement, which the
 * suspending methods then reuse. Each method passes a Callable to CoroutinesRoom.execute, and that
 * Callable wraps its statement in begin/setSuccessful/end transaction calls. Reading maps the
 * first row back into a new CompatibilityInfo or yields null when the table has no rows.
 */
package jp.co.valvilio.point.data.repository.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.valvilio.point.model.compatibility.CompatibilityInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CompatibilityDao_Impl implements CompatibilityDao {
    private final RoomDatabase __db;

    /**
     * Upserts one CompatibilityInfo per call; a row that collides on a unique or primary key is
     * removed and replaced, not rejected.
     */
    private final EntityInsertionAdapter<CompatibilityInfo> __insertionAdapterOfCompatibilityInfo;

    /**
     * A single reusable DELETE statement; each use brackets it with acquire and release so the
     * compiled statement can be handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearCompatibilityInfo;

    public CompatibilityDao_Impl(@NonNull RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCompatibilityInfo = new EntityInsertionAdapter<CompatibilityInfo>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `compatibilityInfo` (`id`,`apiStatus`,`compatibility`,`message`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull CompatibilityInfo compatibilityInfo) {
                // Binding order follows the INSERT column list: 1 id, 2 apiStatus, 3
                // compatibility, 4 message. The two strings are bound with bindString, and the two
                // numbers with bindLong.
                supportSQLiteStatement.bindLong(1, compatibilityInfo.getId());
                supportSQLiteStatement.bindString(2, compatibilityInfo.getApiStatus());
                supportSQLiteStatement.bindLong(3, compatibilityInfo.getCompatibility());
                supportSQLiteStatement.bindString(4, compatibilityInfo.getMessage());
            }
        };
        this.__preparedStmtOfClearCompatibilityInfo = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM compatibilityInfo";
            }
        };
    }

    /**
     * No converters are needed because every field is stored as a plain integer or text column.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertCompatibilityInfo(final CompatibilityInfo compatibilityInfo, Continuation<? super Long> continuation) {
        // Passing true asks CoroutinesRoom to treat the Callable as a transaction; the suspending
        // caller resumes with the rowid once the Callable returns.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            @NonNull
            public Long call() throws Exception {
                CompatibilityDao_Impl.this.__db.beginTransaction();
                try {
                    // The rowid from insertAndReturnId is the method's result.
                    Long rowId = Long.valueOf(CompatibilityDao_Impl.this.__insertionAdapterOfCompatibilityInfo.insertAndReturnId(compatibilityInfo));
                    CompatibilityDao_Impl.this.__db.setTransactionSuccessful();
                    // The result is returned only after the transaction is marked successful, and
                    // endTransaction in the finally block commits it.
                    return rowId;
                } finally {
                    CompatibilityDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object clearCompatibilityInfo(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // Acquiring outside the transaction and releasing in the outermost finally keeps
                // the shared statement from being lost when the transaction cannot start.
                SupportSQLiteStatement statement = CompatibilityDao_Impl.this.__preparedStmtOfClearCompatibilityInfo.acquire();
                try {
                    CompatibilityDao_Impl.this.__db.beginTransaction();
                    try {
                        // Removes all rows; the returned count is ignored, so callers cannot tell
                        // an empty table from a populated one.
                        statement.executeUpdateDelete();
                        CompatibilityDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        // Without a preceding setTransactionSuccessful, because an exception
                        // escaped, this ends the transaction by rolling back the delete.
                        CompatibilityDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    CompatibilityDao_Impl.this.__preparedStmtOfClearCompatibilityInfo.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getCompatibilityInfo(Continuation<? super CompatibilityInfo> continuation) {
        // Pooled zero-argument query, returned to the pool in the cursor's finally block once
        // reading ends.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM compatibilityInfo", 0);
        return CoroutinesRoom.execute(this.__db, true, DBUtil.createCancellationSignal(), new Callable<CompatibilityInfo>() {
            @Override
            @Nullable
            public CompatibilityInfo call() throws Exception {
                CompatibilityInfo compatibilityInfo;
                CompatibilityDao_Impl.this.__db.beginTransaction();
                try {
                    // The query runs inside the explicit transaction, which is marked successful
                    // afterwards so that ending it commits rather than rolls back.
                    Cursor cursor = DBUtil.query(CompatibilityDao_Impl.this.__db, query, false, (CancellationSignal) null);
                    try {
                        // Indices are resolved by column name so the mapping does not depend on
                        // the column order of SELECT *; a renamed or absent column makes this
                        // throw.
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int apiStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "apiStatus");
                        int compatibilityColumn = CursorUtil.getColumnIndexOrThrow(cursor, "compatibility");
                        int messageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                        // Only the first row becomes the result, and an empty table yields null;
                        // no ORDER BY means the first of several rows is whichever SQLite returns
                        // first.
                        if (cursor.moveToFirst()) {
                            // Constructor arguments follow the order id, apiStatus, compatibility,
                            // message, read with getInt and getString to match how they were
                            // bound.
                            compatibilityInfo = new CompatibilityInfo(cursor.getInt(idColumn), cursor.getString(apiStatusColumn), cursor.getInt(compatibilityColumn), cursor.getString(messageColumn));
                        } else {
                            compatibilityInfo = null;
                        }
                        CompatibilityDao_Impl.this.__db.setTransactionSuccessful();
                        return compatibilityInfo;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    CompatibilityDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
