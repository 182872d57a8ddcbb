/*
 * Stores Wi-Fi credentials (ssid, password, capabilities) in wifi_info_table inside the shared
 * cache database, with one lazily created instance per process. The Id column is written from the
 * SSID, so there is one row per network name and insertOrUpdate overwrites the earlier entry for
 * that SSID.
 */
package com.branoro.bugu.db.wifi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.branoro.bugu.db.base.BaseDbHelper;

public class WifiInfoDbHelper extends BaseDbHelper<WifiInfoDbModel> {

    public String S_TABLE_NAME = "wifi_info_table";

    public WifiInfoDbHelper(Context context) {
        super(context, null);
    }

    private static volatile WifiInfoDbHelper mInstance;

    /**
     * Only the first Context passed is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static synchronized WifiInfoDbHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (WifiInfoDbHelper.class) {
                if (mInstance == null) {
                    mInstance = new WifiInfoDbHelper(context);
                }
            }
        }
        return mInstance;
    }

    @Override
    public WifiInfoDbModel getModel(Cursor cursor) {
        if (cursor == null) return null;
        WifiInfoDbModel wifiInfoDbModel = new WifiInfoDbModel();
        // Id is read back too: query(String) compares it with the id asked for.
        wifiInfoDbModel.setId(cursor.getString(cursor.getColumnIndex("Id")));
        wifiInfoDbModel.setSsid(cursor.getString(cursor.getColumnIndex("ssid")));
        wifiInfoDbModel.setPassword(cursor.getString(cursor.getColumnIndex("password")));
        wifiInfoDbModel.setCapabilities(cursor.getString(cursor.getColumnIndex("capabilities")));
        return wifiInfoDbModel;
    }

    @Override
    public ContentValues getContentValues(WifiInfoDbModel wifiInfo) {
        ContentValues contentValues = new ContentValues();
        // The key comes from the SSID and the model's own Id is ignored on write, so update/delete
        // find the row only if the caller set Id to the SSID.
        contentValues.put("Id", wifiInfo.getSsid());
        contentValues.put("ssid", wifiInfo.getSsid());
        contentValues.put("password", wifiInfo.getPassword());
        contentValues.put("capabilities", wifiInfo.getCapabilities());
        return contentValues;
    }

    @Override
    public String getTabName() {
        return S_TABLE_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Id is the primary key so that replace keys on the SSID.
        String createTableSql = "create table if not exists " + S_TABLE_NAME + "('Id'TEXT PRIMARY KEY ,'ssid' TEXT,'password' TEXT,'capabilities' TEXT);";
        sqLiteDatabase.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any version change drops the table and every saved entry before recreating it empty.
        String sql = "DROP TABLE IF EXISTS " + S_TABLE_NAME;
        sqLiteDatabase.execSQL(sql);
        onCreate(sqLiteDatabase);
    }
}
