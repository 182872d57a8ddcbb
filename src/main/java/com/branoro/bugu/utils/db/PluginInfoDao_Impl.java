/*
 * Stores and reads plugin records in the Room table plugin_info and maps each row to a PluginInfo
 * object and back. The constructor builds two statement adapters once: an insert-or-replace that
 * binds all eight columns, and a delete keyed on pluginName. Both are reused by the write methods,
 * which each wrap their work in a transaction. Reads either return a one-time list snapshot or a
 * Flowable that RxRoom re-runs whenever plugin_info changes.
 */
package com.branoro.bugu.utils.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import com.branoro.bugu.entity.db.PluginInfo;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PluginInfoDao_Impl implements PluginInfoDao {
  /**
   * Shared by every method; the adapters are built against this same database so their statements
   * and the transactions here act on one connection pool.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfPluginInfo;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfPluginInfo;

  public PluginInfoDao_Impl(RoomDatabase db) {
    this.db = db;
    // Placeholder positions 1 to 8 in the query below must stay in the same order as the column
    // list, since bind fills them by index.
    this.insertionAdapterOfPluginInfo = new EntityInsertionAdapter<PluginInfo>(db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a unique key is overwritten instead of making
        // the insert fail.
        return "INSERT OR REPLACE INTO `plugin_info`(`pluginName`,`localPath`,`versionCode`,`appType`,`appModel`,`modelNumber`,`ignoreVersionCode`,`accessWhenOffline`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PluginInfo value) {
        // Each nullable String field is written as SQL NULL when absent, and getString in the read
        // methods hands null back, so null survives a round trip.
        if (value.getPluginName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPluginName());
        }
        if (value.getLocalPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalPath());
        }
        // versionCode and accessWhenOffline are primitives here and are always bound as integers,
        // so they can never be stored as NULL by this adapter.
        stmt.bindLong(3, value.getVersionCode());
        if (value.getAppType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAppType());
        }
        if (value.getAppModel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAppModel());
        }
        if (value.getModelNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getModelNumber());
        }
        if (value.getIgnoreVersionCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIgnoreVersionCode());
        }
        stmt.bindLong(8, value.getAccessWhenOffline());
      }
    };
    // Only the pluginName of the passed object is used; its other fields do not affect which rows
    // are removed, and every row with that name is deleted.
    this.deletionAdapterOfPluginInfo = new EntityDeletionOrUpdateAdapter<PluginInfo>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `plugin_info` WHERE `pluginName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PluginInfo value) {
        if (value.getPluginName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPluginName());
        }
      }
    };
  }

  @Override
  public void insertSingle(PluginInfo pluginInfo) {
    // On a throw from the insert, setTransactionSuccessful is skipped and endTransaction in
    // finally rolls the change back.
    db.beginTransaction();
    try {
      insertionAdapterOfPluginInfo.insert(pluginInfo);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertMulti(ArrayList<PluginInfo> pluginInfos) {
    // All rows go in under one transaction, so a failure on any element rolls back the whole
    // batch; an empty list commits with no change.
    db.beginTransaction();
    try {
      insertionAdapterOfPluginInfo.insert(pluginInfos);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(PluginInfo pluginInfo) {
    db.beginTransaction();
    try {
      deletionAdapterOfPluginInfo.handle(pluginInfo);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<PluginInfo> getAllPluginInfo() {
    final String _sql = "SELECT * FROM plugin_info";
    // The statement comes from a shared pool and is given back by release in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter; a missing
      // column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfPluginName = _cursor.getColumnIndexOrThrow("pluginName");
      final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
      final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
      final int _cursorIndexOfAppType = _cursor.getColumnIndexOrThrow("appType");
      final int _cursorIndexOfAppModel = _cursor.getColumnIndexOrThrow("appModel");
      final int _cursorIndexOfModelNumber = _cursor.getColumnIndexOrThrow("modelNumber");
      final int _cursorIndexOfIgnoreVersionCode = _cursor.getColumnIndexOrThrow("ignoreVersionCode");
      final int _cursorIndexOfAccessWhenOffline = _cursor.getColumnIndexOrThrow("accessWhenOffline");
      // Sized to the row count up front; an empty table gives an empty list, never null.
      final List<PluginInfo> _result = new ArrayList<PluginInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PluginInfo _item;
        _item = new PluginInfo();
        final String _tmpPluginName;
        _tmpPluginName = _cursor.getString(_cursorIndexOfPluginName);
        _item.setPluginName(_tmpPluginName);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _item.setLocalPath(_tmpLocalPath);
        final long _tmpVersionCode;
        _tmpVersionCode = _cursor.getLong(_cursorIndexOfVersionCode);
        _item.setVersionCode(_tmpVersionCode);
        final String _tmpAppType;
        _tmpAppType = _cursor.getString(_cursorIndexOfAppType);
        _item.setAppType(_tmpAppType);
        final String _tmpAppModel;
        _tmpAppModel = _cursor.getString(_cursorIndexOfAppModel);
        _item.setAppModel(_tmpAppModel);
        final String _tmpModelNumber;
        _tmpModelNumber = _cursor.getString(_cursorIndexOfModelNumber);
        _item.setModelNumber(_tmpModelNumber);
        final String _tmpIgnoreVersionCode;
        _tmpIgnoreVersionCode = _cursor.getString(_cursorIndexOfIgnoreVersionCode);
        _item.setIgnoreVersionCode(_tmpIgnoreVersionCode);
        final int _tmpAccessWhenOffline;
        _tmpAccessWhenOffline = _cursor.getInt(_cursorIndexOfAccessWhenOffline);
        _item.setAccessWhenOffline(_tmpAccessWhenOffline);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement frees both even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<PluginInfo> getPluginByName(String name) {
    // LIMIT 1 means only the first matching row is mapped, even if several rows share the name.
    final String _sql = "SELECT * FROM plugin_info WHERE pluginName = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as NULL, and pluginName = NULL is never true in SQL, so that case
    // always finds no row.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // The callable runs on first subscription and again each time the plugin_info table is
    // reported changed, so subscribers see updates without querying again.
    return RxRoom.createFlowable(db, new String[]{"plugin_info"}, new Callable<PluginInfo>() {
      @Override
      public PluginInfo call() throws Exception {
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfPluginName = _cursor.getColumnIndexOrThrow("pluginName");
          final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
          final int _cursorIndexOfVersionCode = _cursor.getColumnIndexOrThrow("versionCode");
          final int _cursorIndexOfAppType = _cursor.getColumnIndexOrThrow("appType");
          final int _cursorIndexOfAppModel = _cursor.getColumnIndexOrThrow("appModel");
          final int _cursorIndexOfModelNumber = _cursor.getColumnIndexOrThrow("modelNumber");
          final int _cursorIndexOfIgnoreVersionCode = _cursor.getColumnIndexOrThrow("ignoreVersionCode");
          final int _cursorIndexOfAccessWhenOffline = _cursor.getColumnIndexOrThrow("accessWhenOffline");
          final PluginInfo _result;
          // moveToFirst is false when nothing matched, and the callable then yields null instead
          // of a PluginInfo.
          if(_cursor.moveToFirst()) {
            _result = new PluginInfo();
            final String _tmpPluginName;
            _tmpPluginName = _cursor.getString(_cursorIndexOfPluginName);
            _result.setPluginName(_tmpPluginName);
            final String _tmpLocalPath;
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
            _result.setLocalPath(_tmpLocalPath);
            final long _tmpVersionCode;
            _tmpVersionCode = _cursor.getLong(_cursorIndexOfVersionCode);
            _result.setVersionCode(_tmpVersionCode);
            final String _tmpAppType;
            _tmpAppType = _cursor.getString(_cursorIndexOfAppType);
            _result.setAppType(_tmpAppType);
            final String _tmpAppModel;
            _tmpAppModel = _cursor.getString(_cursorIndexOfAppModel);
            _result.setAppModel(_tmpAppModel);
            final String _tmpModelNumber;
            _tmpModelNumber = _cursor.getString(_cursorIndexOfModelNumber);
            _result.setModelNumber(_tmpModelNumber);
            final String _tmpIgnoreVersionCode;
            _tmpIgnoreVersionCode = _cursor.getString(_cursorIndexOfIgnoreVersionCode);
            _result.setIgnoreVersionCode(_tmpIgnoreVersionCode);
            final int _tmpAccessWhenOffline;
            _tmpAccessWhenOffline = _cursor.getInt(_cursorIndexOfAccessWhenOffline);
            _result.setAccessWhenOffline(_tmpAccessWhenOffline);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement must stay bound for later re-runs.
          _cursor.close();
        }
      }

      // The pooled statement is kept for the life of the callable and only released when it is
      // garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
