/*
 * Extracts a zip archive into a folder, streaming each entry to disk in archive order.
 */
package com.branoro.appbase.utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

object ZipUtils {

    /**
     * Unpacks every entry of the zip file into outDir, keeping the entries' folders and
     * overwriting files of the same name.
     */
    fun unZipFile(zipFilePath: String, outDir: String) {
        ZipInputStream(File(zipFilePath).inputStream().buffered()).use { zip ->
            val base = File(outDir).canonicalPath
            var entry = zip.nextEntry
            while (entry != null) {
                val file = File(outDir, entry.name)
                val target = file.canonicalPath
                // Each entry must resolve inside outDir. With outDir /a/out, "../x" resolves to
                // /a/x and throws, and the added separator also refuses /a/out2. Files already
                // written before the throw stay on disk.
                if (target != base && !target.startsWith(base + File.separator)) {
                    throw IOException("Zip entry outside target dir: ${entry.name}")
                }
                if (entry.isDirectory) {
                    file.mkdirs()
                } else {
                    // Parent folders are created here too, because a file entry may come before
                    // its folder entry or have none.
                    file.parentFile?.mkdirs()
                    FileOutputStream(file).use { zip.copyTo(it) }
                }
                zip.closeEntry()
                entry = zip.nextEntry
            }
        }
    }
}
