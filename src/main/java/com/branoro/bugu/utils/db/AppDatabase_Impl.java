/*
 * Builds the open helper that creates, opens and checks the plugin_info database. A new file gets
 * createAllTables and the identity row. An older file goes through the configured migrations, and
 * validateMigration then compares the resulting table with the expected columns.
 * createInvalidationTracker, clearAllTables and the lazily built PluginInfoDao all work on that
 * one table.
 */
package com.branoro.bugu.utils.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * What Room.databaseBuilder loads by reflection for {@link AppDatabase}, in the shape Room 1.1.1
 * generates: schema version 2 (plugin_info with accessWhenOffline, the column MIGRATION_1_2 adds).
 * The identity hash is the MD5 of the create statement; it is written to room_master_table and
 * checked on every open, so both places must carry the same value.
 */
@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * The same constant is written by createAllTables and passed twice to RoomOpenHelper, as both
   * identity and legacy hash, so all three stay equal.
   */
  private static final String IDENTITY_HASH = "4ebd5e74d259561138b4983d71cd4d1d";

  /**
   * volatile so the double-checked creation in pluginInfoDao publishes a fully built DAO to other
   * threads.
   */
  private volatile PluginInfoDao _pluginInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 2 is the schema version; a file with a lower version is migrated and then checked by
    // validateMigration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL here must match the TableInfo in validateMigration.
        // pluginName is the primary key, so two rows can't share a name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `plugin_info` (`pluginName` TEXT NOT NULL, `localPath` TEXT NOT NULL, `versionCode` INTEGER NOT NULL, `appType` TEXT NOT NULL, `appModel` TEXT NOT NULL, `modelNumber` TEXT NOT NULL, `ignoreVersionCode` TEXT NOT NULL, `accessWhenOffline` INTEGER NOT NULL, PRIMARY KEY(`pluginName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id makes INSERT OR REPLACE overwrite the single identity row instead of adding
        // another.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"" + IDENTITY_HASH + "\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when destructive migration is allowed and no migration path exists;
        // room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `plugin_info`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when the builder registered no callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker starts and before callbacks run, so both see the
        // open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Column arguments are name, type, notNull and primary-key position: 1 for pluginName, 0
        // for every other column.
        final HashMap<String, TableInfo.Column> _columnsPluginInfo = new HashMap<String, TableInfo.Column>(8);
        _columnsPluginInfo.put("pluginName", new TableInfo.Column("pluginName", "TEXT", true, 1));
        _columnsPluginInfo.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 0));
        _columnsPluginInfo.put("versionCode", new TableInfo.Column("versionCode", "INTEGER", true, 0));
        _columnsPluginInfo.put("appType", new TableInfo.Column("appType", "TEXT", true, 0));
        _columnsPluginInfo.put("appModel", new TableInfo.Column("appModel", "TEXT", true, 0));
        _columnsPluginInfo.put("modelNumber", new TableInfo.Column("modelNumber", "TEXT", true, 0));
        _columnsPluginInfo.put("ignoreVersionCode", new TableInfo.Column("ignoreVersionCode", "TEXT", true, 0));
        _columnsPluginInfo.put("accessWhenOffline", new TableInfo.Column("accessWhenOffline", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPluginInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPluginInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPluginInfo = new TableInfo("plugin_info", _columnsPluginInfo, _foreignKeysPluginInfo, _indicesPluginInfo);
        final TableInfo _existingPluginInfo = TableInfo.read(_db, "plugin_info");
        // A migration that added accessWhenOffline as nullable would fail here, since notNull is
        // expected to be true.
        if (! _infoPluginInfo.equals(_existingPluginInfo)) {
          throw new IllegalStateException("Migration didn't properly handle plugin_info(com.branoro.bugu.entity.db.PluginInfo).\n"
                  + " Expected:\n" + _infoPluginInfo + "\n"
                  + " Found:\n" + _existingPluginInfo);
        }
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // A null configuration.name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only plugin_info is tracked, so observable queries are refreshed after writes to that table.
    return new InvalidationTracker(this, "plugin_info");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `plugin_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends so the deleted pages leave the WAL; VACUUM
      // can't run inside a transaction, hence the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PluginInfoDao pluginInfoDao() {
    // The first check avoids locking once the DAO exists; the second, under the lock, stops two
    // threads from each building one.
    if (_pluginInfoDao != null) {
      return _pluginInfoDao;
    } else {
      synchronized(this) {
        if(_pluginInfoDao == null) {
          _pluginInfoDao = new PluginInfoDao_Impl(this);
        }
        return _pluginInfoDao;
      }
    }
  }
}
