/*
 * Holds one progress snapshot: the expected total, the bytes read so far and a tag.
 */
package com.branoro.appbase.http.download

data class DownLoadStateBean(val total: Long, val bytesLoaded: Long, val tag:String="") {
}
