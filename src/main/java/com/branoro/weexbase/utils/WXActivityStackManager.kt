/*
 * Keeps a process-wide list of activities used as a stack, where the last pushed entry is the top.
 * Callers push and pop activities themselves; the tag-based pop finishes every activity above the
 * first one, from the top, whose WxStackInterface tag matches, and drops them from the list.
 */
package com.branoro.weexbase.utils

import android.app.Activity
import android.text.TextUtils
import com.branoro.weexbase.WxStackInterface

/**
 * @description Weex界面堆栈，用于Activity堆栈管理
 *
 */
object WXActivityStackManager {

    /**
     * Entries are kept in push order, and push does not check for duplicates.
     */
    private var activityList = mutableListOf<Activity>()

    fun push(activity: Activity) {
        activityList.add(activity)
    }

    fun getActivitySize(): Int {
        return activityList.size
    }

    fun getCurrentActivity(): Activity? {
        return if (activityList.isNullOrEmpty()) null else activityList[activityList.size - 1]
    }

    /**
     * Returns the oldest entry whose class equals cls exactly; subclasses do not match.
     */
    fun getActivity(cls: Class<*>): Activity? {
        for (act in activityList) {
            if (act.javaClass == cls) {
                return act
            }
        }
        return null
    }

    /**
     * Removes only the first occurrence and does not finish the activity.
     */
    fun pop(activity: Activity?): Boolean {
        if (activity == null) return false
        if (activityList.contains(activity)) {
            activityList.remove(activity)
        } else {
            return false
        }
        return true
    }

    fun pop(viewTag: String): Boolean {

        if (activityList.isNullOrEmpty()) {
            return false
        }

        // An empty tag finishes the top activity, but the method leaves it in the list and reports
        // false.
        if (TextUtils.isEmpty(viewTag)) {
            activityList[activityList.size - 1].finish()
            return false
        }

        // An unknown tag returns false with nothing finished.
        if (!getViewTagList().contains(viewTag)) {
            return false
        }

        val indexList = mutableListOf<Activity>()

        // Walks from the top down, finishing until the first matching tag. For example, [A "home",
        // B untagged, C "detail"] with "home" finishes C and B and leaves [A]. If the top already
        // matches, nothing closes but true is still returned.
        for (i in activityList.size - 1 downTo 0) {
            val act = activityList[i]
            if (act is WxStackInterface) {
                val realTag = act.getViewTag()
                if (viewTag == realTag) {
                    break
                } else {
                    act.finish()
                    indexList.add(act)
                }
            } else {
                act.finish()
                indexList.add(act)
            }
        }

        activityList.removeAll(indexList)
        indexList.clear()
        return true
    }

    private fun getViewTagList() : MutableList<String> {
        val tagList = mutableListOf<String>()
        if (!activityList.isNullOrEmpty()) {
            for (act in activityList) {
                if (act is WxStackInterface) {
                    tagList.add((act as WxStackInterface).getViewTag())
                }
            }
        }
        return tagList
    }

    /**
     * Finishes every entry, oldest first, then empties the list.
     */
    fun popAllActivity() {
        for (i in 0 until activityList.size) {
            val activity = activityList[i]
            activity.finish()
        }
        activityList.clear()
    }
}
