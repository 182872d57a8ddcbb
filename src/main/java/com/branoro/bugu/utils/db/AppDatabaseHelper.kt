/*
 * Builds one process-wide Room database stored as BuguDatabase, upgrading version 1 files through
 * a migration that adds one column.
 */
package com.branoro.bugu.utils.db

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.Room
import android.arch.persistence.room.migration.Migration
import android.content.Context

class AppDatabaseHelper(context: Context) {
    val MIGRATION_1_2: Migration = object: Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // NOT NULL needs the DEFAULT so that existing rows get 0 and the ALTER succeeds on a
            // non-empty table.
            database.execSQL("ALTER TABLE plugin_info ADD COLUMN accessWhenOffline INTEGER NOT NULL DEFAULT 0")
        }
    }

    val appDataBase = Room.databaseBuilder(context, AppDatabase::class.java, "BuguDatabase")
            .addMigrations(MIGRATION_1_2)
            .build()


    companion object {
        @Volatile var INSTANCE: AppDatabaseHelper? = null

        fun getInstance(context: Context): AppDatabaseHelper =
                INSTANCE ?: synchronized(AppDatabaseHelper::class) {
                    INSTANCE ?: AppDatabaseHelper(context.applicationContext).also { INSTANCE = it }
                }
    }
}
