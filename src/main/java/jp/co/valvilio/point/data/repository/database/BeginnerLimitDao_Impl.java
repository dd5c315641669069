/*
 * Stores and reads a JSON text record in the beginnerLimitInfo table through Room, with every
 * method a suspending call that delivers its result through a Kotlin Continuation. The constructor
 * builds an insert adapter and a shared delete statement once from the given RoomDatabase, and the
 * methods reuse them on each call. Each method hands a Callable to CoroutinesRoom.execute, and
 * that Callable does its work inside an explicit database transaction. Inserting replaces a
 * clashing row, clearing empties the table, and reading returns the first row or null.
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

import jp.co.valvilio.point.model.beginnerlimit.BeginnerLimitJson;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class BeginnerLimitDao_Impl implements BeginnerLimitDao {
    private final RoomDatabase __db;

    /**
     * Writes one BeginnerLimitJson per call with INSERT OR REPLACE, so a row that clashes on a
     * unique or primary key is deleted and the new values are written instead of raising a
     * conflict.
     */
    private final EntityInsertionAdapter<BeginnerLimitJson> __insertionAdapterOfBeginnerLimitJson;

    /**
     * One compiled DELETE statement shared across calls; acquire hands it out and release takes it
     * back, so every acquire must be paired with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearBeginnerLimitJson;

    public BeginnerLimitDao_Impl(@NonNull RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfBeginnerLimitJson = new EntityInsertionAdapter<BeginnerLimitJson>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `beginnerLimitInfo` (`json`,`id`) VALUES (?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull BeginnerLimitJson beginnerLimitJson) {
                // Placeholders are numbered from 1 in the column order of the INSERT text, so 1 is
                // json and 2 is id; a null json is stored as SQL NULL rather than passed to
                // bindString.
                if (beginnerLimitJson.getJson() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, beginnerLimitJson.getJson());
                }
                supportSQLiteStatement.bindLong(2, beginnerLimitJson.getId());
            }
        };
        this.__preparedStmtOfClearBeginnerLimitJson = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM beginnerLimitInfo";
            }
        };
    }

    /**
     * Empty because every column maps directly to a String or integer binding, so no type
     * converters are required.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertBeginnerLimitJson(final BeginnerLimitJson beginnerLimitJson, Continuation<? super Long> continuation) {
        // The true flag marks the Callable as transactional, so CoroutinesRoom runs it in a
        // transaction context and resumes the continuation with its return value.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            @NonNull
            public Long call() throws Exception {
                BeginnerLimitDao_Impl.this.__db.beginTransaction();
                try {
                    // insertAndReturnId yields the SQLite rowid of the row just written, boxed to
                    // match the Long continuation.
                    Long rowId = Long.valueOf(BeginnerLimitDao_Impl.this.__insertionAdapterOfBeginnerLimitJson.insertAndReturnId(beginnerLimitJson));
                    BeginnerLimitDao_Impl.this.__db.setTransactionSuccessful();
                    return rowId;
                } finally {
                    // Commits only if setTransactionSuccessful was reached; if the insert throws,
                    // the transaction rolls back and the exception reaches the caller.
                    BeginnerLimitDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object clearBeginnerLimitJson(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The statement is acquired before the transaction begins and released in the
                // outer finally, so it returns to the shared slot even if beginning the
                // transaction or deleting fails.
                SupportSQLiteStatement statement = BeginnerLimitDao_Impl.this.__preparedStmtOfClearBeginnerLimitJson.acquire();
                try {
                    BeginnerLimitDao_Impl.this.__db.beginTransaction();
                    try {
                        // Deletes every row and discards the affected-row count, so clearing a
                        // table that is already empty still succeeds.
                        statement.executeUpdateDelete();
                        BeginnerLimitDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        BeginnerLimitDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    BeginnerLimitDao_Impl.this.__preparedStmtOfClearBeginnerLimitJson.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getBeginnerLimitJson(Continuation<? super BeginnerLimitJson> continuation) {
        // Pooled query with zero bind arguments; it is released in the cursor's finally block, so
        // it goes back to the pool on success and on error alike.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM beginnerLimitInfo", 0);
        return CoroutinesRoom.execute(this.__db, true, DBUtil.createCancellationSignal(), new Callable<BeginnerLimitJson>() {
            @Override
            @Nullable
            public BeginnerLimitJson call() throws Exception {
                String json;
                BeginnerLimitDao_Impl.this.__db.beginTransaction();
                try {
                    // The read runs inside a transaction that is marked successful even though
                    // nothing is written, so endTransaction commits instead of rolling back.
                    Cursor cursor = DBUtil.query(BeginnerLimitDao_Impl.this.__db, query, false, (CancellationSignal) null);
                    try {
                        // Columns are located by name because SELECT * fixes no order; a missing
                        // column throws here instead of reading the wrong field.
                        int jsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "json");
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        BeginnerLimitJson beginnerLimitJson = null;
                        // Only the first row is read, and the result stays null for an empty
                        // table; with no ORDER BY, SQLite decides which row comes first when there
                        // are several.
                        if (cursor.moveToFirst()) {
                            if (cursor.isNull(jsonColumn)) {
                                json = null;
                            } else {
                                json = cursor.getString(jsonColumn);
                            }
                            beginnerLimitJson = new BeginnerLimitJson(json, cursor.getInt(idColumn));
                        }
                        BeginnerLimitDao_Impl.this.__db.setTransactionSuccessful();
                        return beginnerLimitJson;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    BeginnerLimitDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
