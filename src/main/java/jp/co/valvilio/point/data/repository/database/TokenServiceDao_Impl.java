/*
 * Saves, clears and loads authentication token data in the tokens table through Room, mapping
 * every nullable field to SQL NULL and back. Inserting is a suspending call run through
 * CoroutinesRoom, while deleting and reading block the calling thread and do their own transaction
 * handling. The constructor builds the insert-or-replace adapter and the shared DELETE statement
 * once, and the three methods reuse them. Reading returns the first stored row as a TokenData, or
 * null when the table is empty.
 */
package jp.co.valvilio.point.data.repository.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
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

import jp.co.valvilio.point.model.auth.TokenData;

import kotlin.coroutines.Continuation;

public final class TokenServiceDao_Impl implements TokenServiceDao {
    private final RoomDatabase __db;
    /**
     * Writes one TokenData with INSERT OR REPLACE, so a new row that collides with an existing one
     * on a unique or primary key replaces it rather than failing.
     */
    private final EntityInsertionAdapter<TokenData> __insertionAdapterOfTokenData;
    /**
     * Shared compiled DELETE statement; every acquire is matched by a release in a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteToken;

    public TokenServiceDao_Impl(@NonNull RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfTokenData = new EntityInsertionAdapter<TokenData>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `tokens` (`id`,`accessToken`,`refreshToken`,`tokenType`,`expiresIn`,`scope`,`idToken`,`timestamp`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull TokenData tokenData) {
                // Placeholders follow the INSERT column list in order from 1: id, accessToken,
                // refreshToken, tokenType, expiresIn, scope, idToken, timestamp. Only id is bound
                // without a null check.
                supportSQLiteStatement.bindLong(1, tokenData.getId());
                // Each nullable field is tested first and bound as SQL NULL when absent, so a
                // missing token is stored as NULL rather than as text.
                if (tokenData.getAccessToken() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, tokenData.getAccessToken());
                }
                if (tokenData.getRefreshToken() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, tokenData.getRefreshToken());
                }
                if (tokenData.getTokenType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, tokenData.getTokenType());
                }
                // expiresIn is a boxed Integer; when present, its int value is widened for
                // bindLong. For example, 3600 is stored as the integer 3600, and getToken reads it
                // back with getInt.
                if (tokenData.getExpiresIn() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, tokenData.getExpiresIn().intValue());
                }
                if (tokenData.getScope() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, tokenData.getScope());
                }
                if (tokenData.getIdToken() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, tokenData.getIdToken());
                }
                // timestamp is a boxed Long bound at full width, and getToken reads it back with
                // getLong, so values beyond the int range survive the round trip.
                if (tokenData.getTimestamp() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindLong(8, tokenData.getTimestamp().longValue());
                }
            }
        };
        this.__preparedStmtOfDeleteToken = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM tokens";
            }
        };
    }

    /**
     * Empty because every field binds directly as text or integer, so no type converters are
     * required.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertTokenData(final TokenData tokenData, Continuation<? super Long> continuation) {
        // Only insertTokenData suspends; the true flag makes CoroutinesRoom treat the Callable as
        // a transaction and resume the caller with the returned rowid.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            @NonNull
            public Long call() throws Exception {
                TokenServiceDao_Impl.this.__db.beginTransaction();
                try {
                    Long rowId = Long.valueOf(TokenServiceDao_Impl.this.__insertionAdapterOfTokenData.insertAndReturnId(tokenData));
                    TokenServiceDao_Impl.this.__db.setTransactionSuccessful();
                    return rowId;
                } finally {
                    TokenServiceDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public void deleteToken() {
        // Blocks the calling thread; Room's assertion throws if the call comes from inside a
        // suspending transaction on this thread.
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released in the outer
        // finally, so it returns to the shared slot even when the delete or the transaction fails.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteToken.acquire();
        try {
            this.__db.beginTransaction();
            try {
                // Removes every row, leaving getToken to return null until the next insert.
                statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteToken.release(statement);
        }
    }

    @Override
    public TokenData getToken() {
        Integer expiresIn;
        Long timestamp;
        // Pooled query with no arguments, released together with the cursor in the inner finally
        // block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tokens", 0);
        this.__db.assertNotSuspendingTransaction();
        TokenData tokenData = null;
        // The read is wrapped in a transaction that is marked successful before returning, so
        // ending it commits instead of rolling back.
        this.__db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(this.__db, query, false, null);
            try {
                // All eight column positions are resolved by name, because SELECT * promises no
                // order; a missing column throws rather than shifting values between fields.
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int accessTokenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "accessToken");
                int refreshTokenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "refreshToken");
                int tokenTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tokenType");
                int expiresInColumn = CursorUtil.getColumnIndexOrThrow(cursor, "expiresIn");
                int scopeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "scope");
                int idTokenColumn = CursorUtil.getColumnIndexOrThrow(cursor, "idToken");
                int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                // Only the first row is mapped, and with no ORDER BY, SQLite picks which row that
                // is if there are several; an empty table leaves tokenData null.
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(idColumn);
                    // isNull is checked before each read so a NULL cell becomes a Java null, not a
                    // value from getString.
                    String accessToken = cursor.isNull(accessTokenColumn) ? null : cursor.getString(accessTokenColumn);
                    String refreshToken = cursor.isNull(refreshTokenColumn) ? null : cursor.getString(refreshTokenColumn);
                    String tokenType = cursor.isNull(tokenTypeColumn) ? null : cursor.getString(tokenTypeColumn);
                    // Nullable numbers are boxed so NULL stays distinct from zero: a NULL
                    // expiresIn gives null, and a stored 3600 gives Integer 3600.
                    if (cursor.isNull(expiresInColumn)) {
                        expiresIn = null;
                    } else {
                        expiresIn = Integer.valueOf(cursor.getInt(expiresInColumn));
                    }
                    String scope = cursor.isNull(scopeColumn) ? null : cursor.getString(scopeColumn);
                    String idToken = cursor.isNull(idTokenColumn) ? null : cursor.getString(idTokenColumn);
                    if (cursor.isNull(timestampColumn)) {
                        timestamp = null;
                    } else {
                        timestamp = Long.valueOf(cursor.getLong(timestampColumn));
                    }
                    // Constructor arguments follow the same eight-field order used when binding
                    // the INSERT.
                    tokenData = new TokenData(id, accessToken, refreshToken, tokenType, expiresIn, scope, idToken, timestamp);
                }
                this.__db.setTransactionSuccessful();
                return tokenData;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            // If mapping throws before setTransactionSuccessful, this ends the transaction without
            // committing, and the exception reaches the caller.
            this.__db.endTransaction();
        }
    }
}
