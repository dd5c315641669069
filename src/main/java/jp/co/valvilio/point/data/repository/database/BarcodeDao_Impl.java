/*
 * Stores and reads barcode data in the barcodeInfo table of the shared database. An insertion
 * adapter writes one BarcodeNumberInfo with INSERT OR REPLACE, a shared DELETE statement empties
 * the table, and a SELECT reads back the first row. Each operation hands a Callable to
 * CoroutinesRoom.execute with inTransaction set to true, and the result resumes the given
 * continuation. The adapter and the DELETE statement are built once in the constructor and reused
 * on every call.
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

import jp.co.valvilio.point.model.barcode.BarcodeNumberInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BarcodeDao_Impl implements BarcodeDao {
  private final RoomDatabase __db;

  // Binds a BarcodeNumberInfo to the eight placeholders in column order. Because of REPLACE,
  // inserting a row whose id already exists overwrites that row instead of failing.
  private final EntityInsertionAdapter<BarcodeNumberInfo> __insertionAdapterOfBarcodeNumberInfo;

  private final SharedSQLiteStatement __preparedStmtOfClearBarcodeInfo;

  public BarcodeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBarcodeNumberInfo = new EntityInsertionAdapter<BarcodeNumberInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `barcodeInfo` (`id`,`resultStatus`,`barcodeNumber`,`issueAt`,`renewAfter`,`pointsUsable`,`beginnerLimitLevel`,`fromCacheData`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final BarcodeNumberInfo value) {
        // id is a primitive and is always bound. Each nullable String or Integer field binds SQL
        // NULL when absent, because passing null to bindString, or unboxing a null Integer for
        // bindLong, would fail.
        statement.bindLong(1, value.getId());
        if (value.getResultStatus() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getResultStatus());
        }
        if (value.getBarcodeNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getBarcodeNumber());
        }
        if (value.getIssueAt() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getIssueAt());
        }
        if (value.getRenewAfter() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getRenewAfter());
        }
        if (value.getPointsUsable() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getPointsUsable());
        }
        if (value.getBeginnerLimitLevel() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getBeginnerLimitLevel());
        }
        // The boolean is stored as 1 or 0 to fit the NOT NULL INTEGER column. getBarcodeInfo turns
        // any nonzero value back into true.
        final int _tmp = value.getFromCacheData() ? 1 : 0;
        statement.bindLong(8, _tmp);
      }
    };
    // SharedSQLiteStatement compiles the DELETE once and lends it out on each call. Every acquire
    // must be matched by a release.
    this.__preparedStmtOfClearBarcodeInfo = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM barcodeInfo";
        return _query;
      }
    };
  }

  // Inserts inside a transaction and returns the rowid from insertAndReturnId. Because id is the
  // INTEGER PRIMARY KEY, the rowid equals the bound id: inserting a row with id 1 returns 1.
  @Override
  public Object insertBarcodeInfo(final BarcodeNumberInfo content,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfBarcodeNumberInfo.insertAndReturnId(content);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object clearBarcodeInfo(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired outside the transaction and released in the outer finally. It
        // goes back whether the DELETE commits or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearBarcodeInfo.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearBarcodeInfo.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns the first row or null. With no WHERE or ORDER BY, if several rows exist, the row
  // returned is whichever one SQLite yields first.
  @Override
  public Object getBarcodeInfo(final Continuation<? super BarcodeNumberInfo> continuation) {
    final String _sql = "SELECT * FROM barcodeInfo";
    // The query has no bind arguments, so its count is 0. It is acquired before execute and
    // released in the finally below, so each call uses its own query object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // When the calling coroutine is cancelled, this signal lets CoroutinesRoom abort the running
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<BarcodeNumberInfo>() {
      @Override
      @Nullable
      public BarcodeNumberInfo call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column positions are looked up by name once before mapping. getColumnIndexOrThrow
            // fails right away if the table lacks one of the eight columns.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfResultStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "resultStatus");
            final int _cursorIndexOfBarcodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeNumber");
            final int _cursorIndexOfIssueAt = CursorUtil.getColumnIndexOrThrow(_cursor, "issueAt");
            final int _cursorIndexOfRenewAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "renewAfter");
            final int _cursorIndexOfPointsUsable = CursorUtil.getColumnIndexOrThrow(_cursor, "pointsUsable");
            final int _cursorIndexOfBeginnerLimitLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "beginnerLimitLevel");
            final int _cursorIndexOfFromCacheData = CursorUtil.getColumnIndexOrThrow(_cursor, "fromCacheData");
            final BarcodeNumberInfo _result;
            // When moveToFirst returns false the table is empty, and the result is null. The
            // transaction still commits in that case.
            if (_cursor.moveToFirst()) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpResultStatus;
              if (_cursor.isNull(_cursorIndexOfResultStatus)) {
                _tmpResultStatus = null;
              } else {
                _tmpResultStatus = _cursor.getString(_cursorIndexOfResultStatus);
              }
              final String _tmpBarcodeNumber;
              if (_cursor.isNull(_cursorIndexOfBarcodeNumber)) {
                _tmpBarcodeNumber = null;
              } else {
                _tmpBarcodeNumber = _cursor.getString(_cursorIndexOfBarcodeNumber);
              }
              final String _tmpIssueAt;
              if (_cursor.isNull(_cursorIndexOfIssueAt)) {
                _tmpIssueAt = null;
              } else {
                _tmpIssueAt = _cursor.getString(_cursorIndexOfIssueAt);
              }
              final String _tmpRenewAfter;
              if (_cursor.isNull(_cursorIndexOfRenewAfter)) {
                _tmpRenewAfter = null;
              } else {
                _tmpRenewAfter = _cursor.getString(_cursorIndexOfRenewAfter);
              }
              // pointsUsable is a nullable Integer, so an SQL NULL stays null instead of turning
              // into 0.
              final Integer _tmpPointsUsable;
              if (_cursor.isNull(_cursorIndexOfPointsUsable)) {
                _tmpPointsUsable = null;
              } else {
                _tmpPointsUsable = _cursor.getInt(_cursorIndexOfPointsUsable);
              }
              final String _tmpBeginnerLimitLevel;
              if (_cursor.isNull(_cursorIndexOfBeginnerLimitLevel)) {
                _tmpBeginnerLimitLevel = null;
              } else {
                _tmpBeginnerLimitLevel = _cursor.getString(_cursorIndexOfBeginnerLimitLevel);
              }
              final boolean _tmpFromCacheData;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFromCacheData);
              _tmpFromCacheData = _tmp != 0;
              _result = new BarcodeNumberInfo(_tmpId,_tmpResultStatus,_tmpBarcodeNumber,_tmpIssueAt,_tmpRenewAfter,_tmpPointsUsable,_tmpBeginnerLimitLevel,_tmpFromCacheData);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the query released in finally, so neither is left open if
            // building the object throws.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns an empty list because every field here maps directly to a TEXT or INTEGER column
  // without a converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
