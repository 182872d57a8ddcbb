/*
 * Generic SQLite cache helper: each subclass supplies a table name, a row-to-model mapping
 * (getModel), a model-to-row mapping (getContentValues) and the onCreate/onUpgrade schema code.
 * All subclasses open the same database, bugu_cache_db at version 2, each working on its own
 * table, and rows are found through a column named Id. Every public operation is synchronized on
 * the helper. Each one opens the writable database, does its work inside a transaction, commits
 * and then closes the database, so no connection stays open between calls.
 */
package com.branoro.bugu.db.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.branoro.appbase.utils.KLog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDbHelper<T extends BaseDbModel> extends SQLiteOpenHelper {


    public BaseDbHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        // Name and version are fixed here, so every subclass shares one database file and only the
        // table differs.
        super(context, S_DB_NAME, factory, S_DB_VERSION);
    }


    public static final String S_DB_NAME = "bugu_cache_db";

    /**
     * Raising this makes SQLiteOpenHelper call the subclass onUpgrade the next time the database
     * is opened.
     */
    private static final int S_DB_VERSION = 2;


    /**
     * Must put the primary-key value under the "Id" column, because update and delete match on "Id
     * = ?".
     */
    public abstract ContentValues getContentValues(T info);

    /**
     * May return null; query() then skips that row.
     */
    public abstract T getModel(Cursor cursor);

    public abstract String getTabName();


    /**
     * insertOrThrow throws on a duplicate Id; the transaction is then never marked successful, so
     * it is rolled back, the database is closed and the exception reaches the caller.
     */
    synchronized public void insert(T info) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            KLog.d("xxx插入数据前", info + "");
            long insertResult = db.insertOrThrow(getTabName(), null, getContentValues(info));
            KLog.d("xxx插入数据返回值", String.valueOf(insertResult));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * SQLiteDatabase.insert returns -1 instead of throwing on a conflict, so a row whose Id
     * already exists is skipped while the others still commit together.
     */
    synchronized public void insert(List<T> infos) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        KLog.d("xxx插入数据前", infos.size() + "");
        for (T info : infos) {
            db.insert(getTabName(), null, getContentValues(info));
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

    }

    /**
     * SQLite REPLACE deletes any row with the same primary key and inserts the new one, so each
     * item ends up stored whether or not it existed.
     */
    synchronized public void insertOrUpdate(List<T> infos) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        KLog.d("xxx插入数据前", infos.size() + "");
        for (T info : infos) {
            db.replace(getTabName(), null, getContentValues(info));
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

    }

    synchronized public void insertOrUpdate(T info) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        KLog.d("xxx插入数据前", info + "");
        db.replace(getTabName(), null, getContentValues(info));
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

    }

    /**
     * Matches on info.getId(), not on what getContentValues writes, so the model's Id must hold
     * the stored key.
     */
    synchronized public void delete(T info) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        db.delete(getTabName(), "Id = ?", new String[]{String.valueOf(info.getId())});
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * A null where clause removes every row of this table only; other tables in the shared
     * database are untouched.
     */
    synchronized public void delete() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        db.delete(getTabName(), null, null);
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Changes only an existing row with this Id; if none exists nothing is written and no row is
     * added.
     */
    synchronized public void update(T info) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        db.update(getTabName(), getContentValues(info), "Id = ?", new String[]{String.valueOf(info.getId())});
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * An empty table gives an empty list, never null.
     */
    synchronized public List<T> query() {
        List<T> infos = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        Cursor cursor = db.query(getTabName(), null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                T model = getModel(cursor);
                if (model != null) {
                    infos.add(model);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return infos;
    }

    /**
     * Returns null when no row has this Id; with Id as primary key at most one row can match.
     */
    synchronized public T query(String id) {
        T info = null;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        Cursor cursor = db.query(getTabName(), null, "Id = ?", new String[]{String.valueOf(id)}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                info = getModel(cursor);
                if (info != null) {
                    // Relies on getModel filling Id from the cursor, otherwise getId() is null and
                    // equals throws.
                    if (info.getId().equals(id)) {
                        break;
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return info;
    }


}
