/*
 * Holds a prefix string and a file path as two separate non-null values.
 */
package com.branoro.bugu.entity.resp

data class FileResp(
    val prefix: String,
    val filePath: String
)
