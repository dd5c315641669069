/*
 * Builds and opens the app's SQLite database through Room. createOpenHelper supplies a
 * RoomOpenHelper delegate that creates, drops, validates and opens five tables (tokens,
 * beginnerLimitInfo, barcodeInfo, compatibilityInfo and pointInfo) at schema version 1, then wraps
 * it in a SupportSQLiteOpenHelper made by the configured factory. The InvalidationTracker watches
 * the same five tables, and clearAllTables empties them together. Each DAO accessor builds its
 * implementation once and passes it this database, so every DAO shares one open helper and one
 * transaction state.
 */
package jp.co.valvilio.point.data.repository.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.valvilio.pointpartner.partnersdk.api.points.PointInfoDao;
import jp.co.valvilio.pointpartner.partnersdk.api.points.PointInfoDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO instances, each created on first request. They are volatile so the unlocked null
  // check in each accessor sees an object that is fully built under the lock.
  private volatile TokenServiceDao _tokenServiceDao;

  private volatile BeginnerLimitDao _beginnerLimitDao;

  private volatile BarcodeDao _barcodeDao;

  private volatile CompatibilityDao _compatibilityDao;

  // Filled from PointInfoDaoImpl in the points package, unlike the other four fields, which use
  // _Impl classes from this package.
  private volatile PointInfoDao _pointInfoDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version is 1. The first hash after the delegate is written to room_master_table by
    // createAllTables. RoomOpenHelper compares the stored hash with these values on open to tell
    // whether the file on disk was built for this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The column types and NOT NULL flags in these statements must match the expectations in
        // onValidateSchema exactly, or opening fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tokens` (`id` INTEGER NOT NULL, `accessToken` TEXT, `refreshToken` TEXT, `tokenType` TEXT, `expiresIn` INTEGER, `scope` TEXT, `idToken` TEXT, `timestamp` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `beginnerLimitInfo` (`json` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `barcodeInfo` (`id` INTEGER NOT NULL, `resultStatus` TEXT, `barcodeNumber` TEXT, `issueAt` TEXT, `renewAfter` TEXT, `pointsUsable` INTEGER, `beginnerLimitLevel` TEXT, `fromCacheData` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `compatibilityInfo` (`id` INTEGER NOT NULL, `apiStatus` TEXT NOT NULL, `compatibility` INTEGER NOT NULL, `message` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // pointInfo is the only table declared AUTOINCREMENT, which stops SQLite from reusing the
        // ids of deleted rows. The other four tables declare a plain INTEGER primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pointInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
        // room_master_table keeps one row, keyed 42, that holds the identity hash. INSERT OR
        // REPLACE keeps it a single row if the tables are created again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c9a408d85fcd592208dd224c777b6a2e')");
      }

      // Used for destructive migration. After all five tables are dropped, each registered
      // callback is told through onDestructiveMigration.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `tokens`");
        db.execSQL("DROP TABLE IF EXISTS `beginnerLimitInfo`");
        db.execSQL("DROP TABLE IF EXISTS `barcodeInfo`");
        db.execSQL("DROP TABLE IF EXISTS `compatibilityInfo`");
        db.execSQL("DROP TABLE IF EXISTS `pointInfo`");
        // mCallbacks is read once into a local, so the null check and the loop work on the same
        // list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Records the open connection for the RoomDatabase base class and starts invalidation
        // tracking on it before any user callback receives the database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Before a migration runs, any full-text-search sync triggers are removed.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Reads each of the five tables from disk in turn and compares it with the expected
      // description. On the first mismatch it returns a failed result that names that table and
      // prints both the expected and found layouts. It reports success only when all five tables
      // match. The TableInfo.Column arguments are the name, the type, notNull, the primary-key
      // position (1 for id, 0 for the others), the default value and the creation source.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsTokens = new HashMap<String, TableInfo.Column>(8);
        _columnsTokens.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTokens.put("accessToken", new TableInfo.Column("accessToken", "TEXT", false, 0, null, 1));
        _columnsTokens.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", false, 0, null, 1));
        _columnsTokens.put("tokenType", new TableInfo.Column("tokenType", "TEXT", false, 0, null, 1));
        _columnsTokens.put("expiresIn", new TableInfo.Column("expiresIn", "INTEGER", false, 0, null, 1));
        _columnsTokens.put("scope", new TableInfo.Column("scope", "TEXT", false, 0, null, 1));
        _columnsTokens.put("idToken", new TableInfo.Column("idToken", "TEXT", false, 0, null, 1));
        _columnsTokens.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, 1));
        // No table expects foreign keys or indices, so an empty set is compared for each. An index
        // added to the file on disk would make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTokens = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTokens = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTokens = new TableInfo("tokens", _columnsTokens, _foreignKeysTokens, _indicesTokens);
        final TableInfo _existingTokens = TableInfo.read(db, "tokens");
        if (!_infoTokens.equals(_existingTokens)) {
          return new RoomOpenHelper.ValidationResult(false, "tokens(jp.co.valvilio.point.model.auth.TokenData).\n"
                  + " Expected:\n" + _infoTokens + "\n"
                  + " Found:\n" + _existingTokens);
        }
        final HashMap<String, TableInfo.Column> _columnsBeginnerLimitInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsBeginnerLimitInfo.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, 1));
        _columnsBeginnerLimitInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBeginnerLimitInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBeginnerLimitInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBeginnerLimitInfo = new TableInfo("beginnerLimitInfo", _columnsBeginnerLimitInfo, _foreignKeysBeginnerLimitInfo, _indicesBeginnerLimitInfo);
        final TableInfo _existingBeginnerLimitInfo = TableInfo.read(db, "beginnerLimitInfo");
        if (!_infoBeginnerLimitInfo.equals(_existingBeginnerLimitInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "beginnerLimitInfo(jp.co.valvilio.point.model.beginnerlimit.BeginnerLimitJson).\n"
                  + " Expected:\n" + _infoBeginnerLimitInfo + "\n"
                  + " Found:\n" + _existingBeginnerLimitInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsBarcodeInfo = new HashMap<String, TableInfo.Column>(8);
        _columnsBarcodeInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBarcodeInfo.put("resultStatus", new TableInfo.Column("resultStatus", "TEXT", false, 0, null, 1));
        _columnsBarcodeInfo.put("barcodeNumber", new TableInfo.Column("barcodeNumber", "TEXT", false, 0, null, 1));
        _columnsBarcodeInfo.put("issueAt", new TableInfo.Column("issueAt", "TEXT", false, 0, null, 1));
        _columnsBarcodeInfo.put("renewAfter", new TableInfo.Column("renewAfter", "TEXT", false, 0, null, 1));
        _columnsBarcodeInfo.put("pointsUsable", new TableInfo.Column("pointsUsable", "INTEGER", false, 0, null, 1));
        _columnsBarcodeInfo.put("beginnerLimitLevel", new TableInfo.Column("beginnerLimitLevel", "TEXT", false, 0, null, 1));
        // Besides id, fromCacheData is the only NOT NULL column in barcodeInfo. It holds a boolean
        // stored as 0 or 1.
        _columnsBarcodeInfo.put("fromCacheData", new TableInfo.Column("fromCacheData", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBarcodeInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBarcodeInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBarcodeInfo = new TableInfo("barcodeInfo", _columnsBarcodeInfo, _foreignKeysBarcodeInfo, _indicesBarcodeInfo);
        final TableInfo _existingBarcodeInfo = TableInfo.read(db, "barcodeInfo");
        if (!_infoBarcodeInfo.equals(_existingBarcodeInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "barcodeInfo(jp.co.valvilio.point.model.barcode.BarcodeNumberInfo).\n"
                  + " Expected:\n" + _infoBarcodeInfo + "\n"
                  + " Found:\n" + _existingBarcodeInfo);
        }
        // Every column of compatibilityInfo is NOT NULL, so these expectations mark all four
        // columns notNull.
        final HashMap<String, TableInfo.Column> _columnsCompatibilityInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsCompatibilityInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCompatibilityInfo.put("apiStatus", new TableInfo.Column("apiStatus", "TEXT", true, 0, null, 1));
        _columnsCompatibilityInfo.put("compatibility", new TableInfo.Column("compatibility", "INTEGER", true, 0, null, 1));
        _columnsCompatibilityInfo.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompatibilityInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompatibilityInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompatibilityInfo = new TableInfo("compatibilityInfo", _columnsCompatibilityInfo, _foreignKeysCompatibilityInfo, _indicesCompatibilityInfo);
        final TableInfo _existingCompatibilityInfo = TableInfo.read(db, "compatibilityInfo");
        if (!_infoCompatibilityInfo.equals(_existingCompatibilityInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "compatibilityInfo(jp.co.valvilio.point.model.compatibility.CompatibilityInfo).\n"
                  + " Expected:\n" + _infoCompatibilityInfo + "\n"
                  + " Found:\n" + _existingCompatibilityInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsPointInfo = new HashMap<String, TableInfo.Column>(3);
        // AUTOINCREMENT is not part of the comparison. For pointInfo's id, only the type, the
        // nullability and primary-key position 1 are checked.
        _columnsPointInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPointInfo.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
        _columnsPointInfo.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPointInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPointInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPointInfo = new TableInfo("pointInfo", _columnsPointInfo, _foreignKeysPointInfo, _indicesPointInfo);
        final TableInfo _existingPointInfo = TableInfo.read(db, "pointInfo");
        if (!_infoPointInfo.equals(_existingPointInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "pointInfo(jp.co.valvilio.pointpartner.partnersdk.api.points.PointInfo).\n"
                  + " Expected:\n" + _infoPointInfo + "\n"
                  + " Found:\n" + _existingPointInfo);
        }
        // Reached only when all five tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c9a408d85fcd592208dd224c777b6a2e", "0697531cf14a4b8d2ef4260496d4eb67");
    // The file name comes from the Room configuration. Under the SupportSQLiteOpenHelper contract,
    // a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration creates the helper. When the database is first accessed,
    // the RoomOpenHelper callback runs the create or migrate step, then validation, then onOpen.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty and only the five listed tables
    // are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tokens","beginnerLimitInfo","barcodeInfo","compatibilityInfo","pointInfo");
  }

  // Deletes every row from all five tables in one transaction. The tables themselves stay in
  // place. It must be called off the main thread, which assertNotMainThread enforces.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tokens`");
      _db.execSQL("DELETE FROM `beginnerLimitInfo`");
      _db.execSQL("DELETE FROM `barcodeInfo`");
      _db.execSQL("DELETE FROM `compatibilityInfo`");
      _db.execSQL("DELETE FROM `pointInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when an enclosing transaction is
      // still open on this connection, for example when clearAllTables is called from within
      // another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation needs. PointInfoDao is
  // mapped straight to an empty list instead of asking PointInfoDaoImpl.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TokenServiceDao.class, TokenServiceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BeginnerLimitDao.class, BeginnerLimitDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BarcodeDao.class, BarcodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CompatibilityDao.class, CompatibilityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PointInfoDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  // No auto-migrations are declared, so this method and getAutoMigrations both return fresh, empty
  // collections.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs(
      ) {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking. The fast path returns the cached DAO without locking. Otherwise the
  // DAO is built once while holding this database's monitor, so threads that call at the same
  // moment all get one instance. The four accessors below follow the same pattern.
  @Override
  public TokenServiceDao tokenServiceDao() {
    if (_tokenServiceDao != null) {
      return _tokenServiceDao;
    } else {
      synchronized(this) {
        if(_tokenServiceDao == null) {
          _tokenServiceDao = new TokenServiceDao_Impl(this);
        }
        return _tokenServiceDao;
      }
    }
  }

  @Override
  public BeginnerLimitDao beginnerLimitDao() {
    if (_beginnerLimitDao != null) {
      return _beginnerLimitDao;
    } else {
      synchronized(this) {
        if(_beginnerLimitDao == null) {
          _beginnerLimitDao = new BeginnerLimitDao_Impl(this);
        }
        return _beginnerLimitDao;
      }
    }
  }

  // The accessor is named barcodeInfoDao, while the field and the interface use BarcodeDao.
  @Override
  public BarcodeDao barcodeInfoDao() {
    if (_barcodeDao != null) {
      return _barcodeDao;
    } else {
      synchronized(this) {
        if(_barcodeDao == null) {
          _barcodeDao = new BarcodeDao_Impl(this);
        }
        return _barcodeDao;
      }
    }
  }

  @Override
  public CompatibilityDao compatibilityDao() {
    if (_compatibilityDao != null) {
      return _compatibilityDao;
    } else {
      synchronized(this) {
        if(_compatibilityDao == null) {
          _compatibilityDao = new CompatibilityDao_Impl(this);
        }
        return _compatibilityDao;
      }
    }
  }

  @Override
  public PointInfoDao pointInfoDao() {
    if (_pointInfoDao != null) {
      return _pointInfoDao;
    } else {
      synchronized(this) {
        if(_pointInfoDao == null) {
          _pointInfoDao = new PointInfoDaoImpl(this);
        }
        return _pointInfoDao;
      }
    }
  }
}
