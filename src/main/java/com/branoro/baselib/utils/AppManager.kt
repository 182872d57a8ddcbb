/*
 * Keeps a process-wide stack of Activity instances and finishes them one at a time, by class, or
 * in bulk. Index 0 is the oldest entry and the last element is the top. Every finish path both
 * calls finish() and drops the entry, so the stack tracks what is open. The bulk methods only
 * reach activities that were registered with addActivity.
 */
package com.branoro.baselib.utils

import android.app.Activity
import android.content.Context

import java.util.Stack

/**
 * Activity管理
 */
object AppManager {

    private val activityStack = Stack<Activity>()

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    fun hasActivity() = !activityStack.isEmpty()

    /**
     * Returns null on an empty stack, unlike finishLastActivity, which needs at least one entry.
     */
    fun currentActivity() = if (hasActivity()) activityStack.lastElement() else null

    fun finishLastActivity() {
        val activity = activityStack.lastElement()
        finishActivity(activity)
    }

    fun finishActivity(activity: Activity) {
        activityStack.remove(activity)
        activity.finish()
    }

    fun finishActivity(clazz: Class<*>) {
        // 遍历副本，避免遍历时移除元素
        for (activity in activityStack.toList()) {
            // Compares the exact runtime class, so instances of subclasses of clazz are not
            // finished.
            if (activity.javaClass == clazz) {
                finishActivity(activity)
            }
        }
    }

    fun finishAll() {
        for (activity in activityStack) {
            activity.finish()
        }
        activityStack.clear()
    }

    fun stayTop() {
        // Needs a non-empty stack: with size 0 the index size - 1 is -1, and the lookup below
        // throws.
        for (i in 0 until activityStack.size - 1) {
            activityStack[i].finish()
        }
        val activity = activityStack[activityStack.size - 1]
        activityStack.clear()
        activityStack.add(activity)
    }

    //仅保留初始底层activity
    fun backToHome() {
        // Walks down only to index 1, so just the bottom activity survives; with 3 entries,
        // indexes 2 and 1 are finished.
        for (i in activityStack.size - 1 downTo 1) {
            activityStack[i].finish()
        }
        val activity = activityStack[0]
        activityStack.clear()
        activityStack.add(activity)
    }

    //关闭除指定类型外的所有activity
    fun killExclude(vararg excludeActivityClasses: Class<*>) {
        val excludeList = mutableListOf(*excludeActivityClasses)
        synchronized(AppManager::class.java) {
            val iterator = activityStack.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // Uses an exact class match. iterator.remove() is what lets entries be dropped
                // during the loop.
                if (excludeList.contains(item::class.java)) continue
                iterator.remove()
                item.finish()
            }
        }

    }

    //关闭所有activity并退出进程
    fun appExit(context: Context) {
        finishAll()
        // Ends the process with status 0 right after finish() has been called on each activity.
        System.exit(0)
    }

}
