/*
 * Declares Room access to plugin_info rows; the lookup by name is streamed through RxJava, while
 * listing and writes run synchronously on the caller's thread.
 */
package com.branoro.bugu.utils.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

import com.branoro.bugu.entity.db.PluginInfo

import io.reactivex.Flowable

@Dao
interface PluginInfoDao {
    /**
     * The Flowable emits again when the table changes, and if no row matches it emits nothing.
     */
    @Query("SELECT * FROM plugin_info WHERE pluginName = :name LIMIT 1")
    fun getPluginByName(name: String): Flowable<PluginInfo>

    @Query("SELECT * FROM plugin_info")
    fun getAllPluginInfo(): MutableList<PluginInfo>

    /**
     * REPLACE overwrites a row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSingle(pluginInfo: PluginInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMulti(pluginInfos: ArrayList<PluginInfo>)

    @Delete
    fun delete(pluginInfo: PluginInfo)
}
