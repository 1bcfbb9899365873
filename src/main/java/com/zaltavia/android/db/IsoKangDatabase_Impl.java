/*
 * Implements the abstract database for Room, binding the two tables to SQLite. createOpenHelper
 * hands Room a delegate that creates, drops, opens and validates the schema at version 3. The open
 * helper calls that delegate on first creation, on migration and on every open.
 * createInvalidationTracker registers both tables so queries can be told when their rows change.
 * clearAllTables empties both tables in one transaction. The DAO getters build one DAO per
 * database instance on first use, and the instance fields they fill are the state those calls
 * share.
 */
package com.zaltavia.android.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IsoKangDatabase_Impl extends IsoKangDatabase {
  // Holds the DAO once it is built. It is volatile so that a thread reading it outside the lock in
  // uploadDataCacheDao sees a fully constructed object.
  private volatile UploadDataCacheDao _uploadDataCacheDao;

  // Holds the track event DAO, built lazily in the same way as the upload cache DAO.
  private volatile TrackEventDao _trackEventDao;

  // Builds the SQLite open helper. It wraps the schema delegate in a RoomOpenHelper, then passes
  // it as the callback to whichever open helper factory the configuration supplies, using the
  // configured context and database name.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 passed here must equal the version in the @Database annotation. The two hash strings
    // after the delegate are checked against the hash stored in room_master_table, so a schema
    // change without new hashes makes Room treat the file as incompatible.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns and nullability here must agree one for one with the expectations in onValidateSchema(). Note
        // that id is nullable in this table but NOT NULL in track_event.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `uploadDataCache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `heartRate` TEXT, `respiratory` TEXT, `rTor` TEXT, `sdnn` TEXT, `vAngel` TEXT, `hAngel` TEXT, `movement` TEXT, `emg` TEXT, `skinConductivity` TEXT, `pain` TEXT, `temperature` TEXT, `ecg` TEXT, `ecgRaw` TEXT, `volume` TEXT, `battery` TEXT, `batteryInfo` TEXT, `signalStrength` TEXT, `signalStrengthRealTime` TEXT, `bloodOxygen` TEXT, `bp` TEXT, `isFinish` TEXT, `isInitId` INTEGER NOT NULL, `createTime` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `track_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `oaid` TEXT NOT NULL, `uid` TEXT NOT NULL, `android_id` TEXT NOT NULL, `app_version` TEXT NOT NULL, `carrier` TEXT NOT NULL, `device_brand` TEXT NOT NULL, `device_model` TEXT NOT NULL, `element_content` TEXT NOT NULL, `element_id` TEXT NOT NULL, `event_name` TEXT NOT NULL, `event_time` TEXT NOT NULL, `event_timestamp` TEXT NOT NULL, `latitude` TEXT NOT NULL, `longitude` TEXT NOT NULL, `network` TEXT NOT NULL, `platform_os_version` TEXT NOT NULL, `sdk_version` TEXT NOT NULL, `mac_code` TEXT NOT NULL, `check_id` TEXT NOT NULL, `fw_version` TEXT NOT NULL, `uuid` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 of room_master_table stores the identity hash. It is written with INSERT OR
        // REPLACE so that re-creating the tables overwrites the hash rather than failing on the
        // existing key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '406434391af3249236401660194c1ec8')");
      }

      // Room runs this when it rebuilds the file destructively. Both data tables are dropped
      // before the callbacks hear onDestructiveMigration, so listeners see a database that is
      // already empty of these tables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `uploadDataCache`");
        _db.execSQL("DROP TABLE IF EXISTS `track_event`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Tells each registered callback that the database was just created. mCallbacks may be
        // null when none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker is initialized before the callbacks run. A
        // callback that queries or observes tables in onOpen therefore finds both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the FTS content sync triggers before migrations change tables, so that stale
        // triggers do not fire against altered tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the opened file against the expected schema, one table at a time. For each table it
      // builds the expected TableInfo, reads the actual one with TableInfo.read, and compares
      // them. The first mismatch returns a failed result carrying the expected and found
      // descriptions, so track_event is not checked if uploadDataCache already differs.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 24 equals the column count of this table, from id through createTime.
        final HashMap<String, TableInfo.Column> _columnsUploadDataCache = new HashMap<String, TableInfo.Column>(24);
        // The arguments are name, declared type, NOT NULL flag, position in the primary key (1
        // means first key column, 0 means not a key), default value, and how the column was
        // defined. Here id is the sole key column and may be null.
        _columnsUploadDataCache.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsUploadDataCache.put("heartRate", new TableInfo.Column("heartRate", "TEXT", false, 0, null, 1));
        _columnsUploadDataCache.put("respiratory", new TableInfo.Column("respiratory", "TEXT", false, 0, null, 1));
        _columnsUploadDataCache.put("rTor", new TableInfo.Column("rTor", "TEXT", false, 0, null, 1));
        _columnsUploadDataCache.put("sdnn", new TableInfo.Column("sdnn", "TEXT", false, 0, null, 1));
        _columnsUploadDataCache.put("vAngel", new TableInfo.Column("vAngel", "TEXT", false, 0, null, 1));
        _columnsUploadDataCache.put("hAngel", new TableInfo.Column("hAngel", "TEXT", false, 0, null, 1));
        _columnsUploadDataCache.put("movement", new TableInfo.Column("movement", "TEXT", false, 0, null, 1));
        _columnsUploadDataCache.put("emg", new TableInfo.Column("emg", "TEXT", false, 0, null, 1));
        _columnsUploadDataCache.put("skinConductivity", new TableInfo.Column("skinConductivity", "TEXT", false, 0, null, 1));
        _columnsUploadDataCache.put("pain", new TableInfo.Column("pain", "TEXT", false, 0, null, 1));
        _columnsUploadDataCache.put("temperature", new TableInfo.Column("temperature", "TEXT", false, 0, null, 1));
        _columnsUploadDataCache.put("ecg", new TableInfo.Column("ecg", "TEXT", false, 0, null, 1));
        _columnsUploadDataCache.put("ecgRaw", new TableInfo.Column("ecgRaw", "TEXT", false, 0, null, 1));
        _columnsUploadDataCache.put("volume", new TableInfo.Column("volume", "TEXT", false, 0, null, 1));
        _columnsUploadDataCache.put("battery", new TableInfo.Column("battery", "TEXT", false, 0, null, 1));
        _columnsUploadDataCache.put("batteryInfo", new TableInfo.Column("batteryInfo", "TEXT", false, 0, null, 1));
        _columnsUploadDataCache.put("signalStrength", new TableInfo.Column("signalStrength", "TEXT", false, 0, null, 1));
        _columnsUploadDataCache.put("signalStrengthRealTime", new TableInfo.Column("signalStrengthRealTime", "TEXT", false, 0, null, 1));
        _columnsUploadDataCache.put("bloodOxygen", new TableInfo.Column("bloodOxygen", "TEXT", false, 0, null, 1));
        _columnsUploadDataCache.put("bp", new TableInfo.Column("bp", "TEXT", false, 0, null, 1));
        _columnsUploadDataCache.put("isFinish", new TableInfo.Column("isFinish", "TEXT", false, 0, null, 1));
        // isInitId is the only column in this table that is NOT NULL, which matches the DDL in
        // createAllTables.
        _columnsUploadDataCache.put("isInitId", new TableInfo.Column("isInitId", "INTEGER", true, 0, null, 1));
        _columnsUploadDataCache.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0, null, 1));
        // The expected table has no foreign keys or indices. An entity change that adds either
        // must also be reflected here, or validation fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadDataCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadDataCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadDataCache = new TableInfo("uploadDataCache", _columnsUploadDataCache, _foreignKeysUploadDataCache, _indicesUploadDataCache);
        final TableInfo _existingUploadDataCache = TableInfo.read(_db, "uploadDataCache");
        // A failed result stops the open, and the message shows the expected and found definitions
        // side by side.
        if (! _infoUploadDataCache.equals(_existingUploadDataCache)) {
          return new RoomOpenHelper.ValidationResult(false, "uploadDataCache(com.zaltavia.android.entity.UploadDataCache).\n"
                  + " Expected:\n" + _infoUploadDataCache + "\n"
                  + " Found:\n" + _existingUploadDataCache);
        }
        // Capacity 22 matches this table's columns. Every one of them, including the key id, is
        // NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTrackEvent = new HashMap<String, TableInfo.Column>(22);
        _columnsTrackEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTrackEvent.put("oaid", new TableInfo.Column("oaid", "TEXT", true, 0, null, 1));
        _columnsTrackEvent.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, 1));
        _columnsTrackEvent.put("android_id", new TableInfo.Column("android_id", "TEXT", true, 0, null, 1));
        _columnsTrackEvent.put("app_version", new TableInfo.Column("app_version", "TEXT", true, 0, null, 1));
        _columnsTrackEvent.put("carrier", new TableInfo.Column("carrier", "TEXT", true, 0, null, 1));
        _columnsTrackEvent.put("device_brand", new TableInfo.Column("device_brand", "TEXT", true, 0, null, 1));
        _columnsTrackEvent.put("device_model", new TableInfo.Column("device_model", "TEXT", true, 0, null, 1));
        _columnsTrackEvent.put("element_content", new TableInfo.Column("element_content", "TEXT", true, 0, null, 1));
        _columnsTrackEvent.put("element_id", new TableInfo.Column("element_id", "TEXT", true, 0, null, 1));
        _columnsTrackEvent.put("event_name", new TableInfo.Column("event_name", "TEXT", true, 0, null, 1));
        _columnsTrackEvent.put("event_time", new TableInfo.Column("event_time", "TEXT", true, 0, null, 1));
        _columnsTrackEvent.put("event_timestamp", new TableInfo.Column("event_timestamp", "TEXT", true, 0, null, 1));
        _columnsTrackEvent.put("latitude", new TableInfo.Column("latitude", "TEXT", true, 0, null, 1));
        _columnsTrackEvent.put("longitude", new TableInfo.Column("longitude", "TEXT", true, 0, null, 1));
        _columnsTrackEvent.put("network", new TableInfo.Column("network", "TEXT", true, 0, null, 1));
        _columnsTrackEvent.put("platform_os_version", new TableInfo.Column("platform_os_version", "TEXT", true, 0, null, 1));
        _columnsTrackEvent.put("sdk_version", new TableInfo.Column("sdk_version", "TEXT", true, 0, null, 1));
        _columnsTrackEvent.put("mac_code", new TableInfo.Column("mac_code", "TEXT", true, 0, null, 1));
        _columnsTrackEvent.put("check_id", new TableInfo.Column("check_id", "TEXT", true, 0, null, 1));
        _columnsTrackEvent.put("fw_version", new TableInfo.Column("fw_version", "TEXT", true, 0, null, 1));
        _columnsTrackEvent.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackEvent = new TableInfo("track_event", _columnsTrackEvent, _foreignKeysTrackEvent, _indicesTrackEvent);
        final TableInfo _existingTrackEvent = TableInfo.read(_db, "track_event");
        if (! _infoTrackEvent.equals(_existingTrackEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "track_event(com.zaltavia.android.entity.TrackEvent).\n"
                  + " Expected:\n" + _infoTrackEvent + "\n"
                  + " Found:\n" + _existingTrackEvent);
        }
        // Both tables matched, so the open proceeds with a null error message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "406434391af3249236401660194c1ec8", "f0647a1de46cb536385f4fa1c23c5e5c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the configuration, so the SQLite backend can be swapped without
    // changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // The maps are empty because the schema has no FTS shadow tables and no views. Only the two
    // named tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "uploadDataCache","track_event");
  }

  // Deletes every row from both tables. Because the deletes share one transaction, either both
  // tables are emptied or neither is.
  @Override
  public void clearAllTables() {
    // Calling this on the main thread fails fast, because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `uploadDataCache`");
      _db.execSQL("DELETE FROM `track_event`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so a failed delete still releases the transaction and
      // rolls it back.
      super.endTransaction();
      // A full WAL checkpoint moves the pending pages into the main file. The cursor is closed at
      // once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller already holds an outer
      // transaction, the file is left unshrunk rather than raising an error.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Uses double-checked locking: the unlocked read serves the common case, and the second check
  // inside the lock stops two threads from each building a DAO.
  @Override
  public UploadDataCacheDao uploadDataCacheDao() {
    if (_uploadDataCacheDao != null) {
      return _uploadDataCacheDao;
    } else {
      synchronized(this) {
        if(_uploadDataCacheDao == null) {
          _uploadDataCacheDao = new UploadDataCacheDao_Impl(this);
        }
        return _uploadDataCacheDao;
      }
    }
  }

  // Same lazy, locked construction as uploadDataCacheDao, for the track event DAO.
  @Override
  public TrackEventDao trackEventDao() {
    if (_trackEventDao != null) {
      return _trackEventDao;
    } else {
      synchronized(this) {
        if(_trackEventDao == null) {
          _trackEventDao = new TrackEventDao_Impl(this);
        }
        return _trackEventDao;
      }
    }
  }

  // No auto-migrations are declared, so moving between versions relies on migrations supplied when
  // the database is built, or on destructive rebuild.
  @Override
  public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty because no auto-migration needs a spec instance.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters its implementation declares. Room checks that
    // these converters were provided before it hands out the DAOs.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TrackEventDao.class, TrackEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UploadDataCacheDao.class, UploadDataCacheDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
