package com.branoro.appbase.utils

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

object ZipUtils {

    /**
     * Unpacks every entry of the zip file into outDir, keeping the entries' folders and
     * overwriting files of the same name.
     */
    fun unZipFile(zipFilePath: String, outDir: String) {
        // Entries are read in stream order. use closes the file even when an entry fails.
        ZipInputStream(File(zipFilePath).inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val file = File(outDir, entry.name)
                if (entry.isDirectory) {
                    file.mkdirs()
                } else {
                    // A file entry may come before its folder entry, so its parents are created
                    // here.
                    file.parentFile?.mkdirs()
                    FileOutputStream(file).use { zip.copyTo(it) }
                }
                zip.closeEntry()
                entry = zip.nextEntry
            }
        }
    }
}
