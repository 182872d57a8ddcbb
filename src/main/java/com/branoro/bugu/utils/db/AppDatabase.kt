/*
 * Declares the Room database for PluginInfo rows at schema version 2, exposing its DAO.
 */
package com.branoro.bugu.utils.db

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase

import com.branoro.bugu.entity.db.PluginInfo

@Database(entities = [PluginInfo::class], version = 2)
abstract class AppDatabase : RoomDatabase() {
    abstract fun pluginInfoDao(): PluginInfoDao
}
