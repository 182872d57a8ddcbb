/*
 * Clears and measures Glide's image cache. clearImageAllCache runs the disk clear and the memory
 * clear, each of which first checks the calling thread. It then recursively deletes the
 * image_manager_disk_cache folder under the external cache directory. getCacheSize sums the file
 * lengths under the folder of the same name in the internal cache directory and formats the total
 * with a KB, MB, GB or TB unit. The disk, memory and size methods catch and print exceptions
 * rather than throw them.
 */
package com.branoro.bugu.utils

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import com.bumptech.glide.Glide
import java.io.File
import java.math.BigDecimal

/**
 * Glide 缓存清理工具
 */
object GlideUtils {
    /**
     * 清理 Glide 的磁盘缓存，主线程调用时在子线程执行
     */
    fun clearImageDiskCache(context: Context) {
        // Glide requires clearDiskCache to run off the main thread. A main-thread caller therefore
        // starts a new background thread and returns at once, before the clear finishes; any other
        // caller clears synchronously.
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Thread(Runnable { Glide.get(context).clearDiskCache() }).start()
            } else {
                Glide.get(context).clearDiskCache()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 清理 Glide 的内存缓存，仅在主线程执行
     */
    fun clearImageMemoryCache(context: Context) {
        try {
            // Glide's clearMemory must run on the main thread, so from any other thread this
            // method does nothing and reports nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 清理 Glide 的磁盘缓存、内存缓存及外部缓存目录
     */
    fun clearImageAllCache(context: Context) {
        // When called from the main thread, the disk clear is not awaited and may still be running
        // when the folder deletion below starts.
        clearImageDiskCache(context)
        clearImageMemoryCache(context)
        val imageExternalCatchDir: String = context.getExternalCacheDir().toString() + "/image_manager_disk_cache"
        // Passing true also removes the top folder itself once it has been emptied.
        deleteFolderFile(imageExternalCatchDir, true)
    }

    fun getCacheSize(context: Context) :String {
        try {
            // This measures the folder in the internal cache directory and gives an empty string
            // if measuring or formatting throws.
            return getFormatSize(getFolderSize(File(context.getCacheDir().toString() + "/image_manager_disk_cache")).toDouble())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
    /** 取得文件夹大小 */
    private fun getFolderSize(file: File): Long {
        var size: Long = 0
        try {
            // listFiles gives null for a path that is not a readable directory. The !! then
            // throws, the catch prints it, and the size summed so far is returned, which is 0 for
            // an unreadable top folder.
            val fileList: Array<File>? = file.listFiles()
            for (aFileList in fileList!!) {
                // 如果文件夹嵌套，就要进行递归算法
                size = if (aFileList.isDirectory) {
                    // Subfolder totals come from the recursive call, which returns 0 for an
                    // unreadable subfolder.
                    size + getFolderSize(aFileList)
                } else {
                    size + aFileList.length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    private fun deleteFolderFile(filePath: String, deleteThisPath: Boolean) {
        // An empty path is skipped without touching the file system.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                val file = File(filePath)
                // Children are deleted depth-first with deleteThisPath true, so each subfolder is
                // emptied before the attempt to remove it.
                if (file.isDirectory) {
                    // 如果下面还有文件
                    val files: Array<File>? = file.listFiles()
                    // If listFiles returns null, the !! throws and this call's catch ends it,
                    // while the caller's loop goes on with the remaining siblings.
                    for (file1 in files!!) {
                        val path = file1.absolutePath
                        deleteFolderFile(path, true)
                    }
                }
                // A directory is removed only if the child deletions left it empty, so a child
                // whose delete returned false keeps every parent folder in place.
                if (deleteThisPath) {
                    if (!file.isDirectory) {
                        // 如果是文件，删除
                        file.delete()
                    } else { // 目录
                        val files: Array<File>? = file.listFiles()
                        if (files!!.size == 0) {
                            // 如果文件夹为空，删除它
                            file.delete()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //格式化单位
    private fun getFormatSize(size: Double):String {
        // Each step divides by 1024 and returns at the first unit whose next step would fall under
        // 1, rounded half-up to two decimals. For example, 512 bytes gives 0.50KB, while 1,572,864
        // bytes gives kiloByte 1536 and megaByte 1.5, so the result is 1.50MB.
        var kiloByte = size / 1024
        if (kiloByte < 1) {
            // Building the BigDecimal from the double's string keeps its printed decimal form
            // before rounding.
            val result1 = BigDecimal(kiloByte.toString())
            return (result1.setScale(2,BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "KB")

        }
        var megaByte = kiloByte / 1024
        if (megaByte < 1) {
            // Sizes from 1 KB up to just under 1 MB stay in KB.
            val result2 = BigDecimal(kiloByte.toString())
            return result2.setScale(2,BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "KB"
        }
        var gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            val result2 = BigDecimal(megaByte.toString())
            return result2.setScale(2,BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "MB"
        }
        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            val result2 = BigDecimal(gigaByte.toString())
            return result2.setScale(2,BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "GB"
        }
        // Only sizes of 1024 GB or more reach here.
        val result4 = BigDecimal(teraBytes)
        return result4.setScale(2,BigDecimal.ROUND_HALF_UP)
            .toPlainString() + "TB"

    }
}
