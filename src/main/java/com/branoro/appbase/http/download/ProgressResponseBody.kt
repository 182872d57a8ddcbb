/*
 * Wraps an OkHttp response body so that reading it posts download progress on RxBus. The tag tells
 * concurrent downloads apart. Length and type come straight from the wrapped body.
 */
package com.branoro.appbase.http.download

import com.branoro.baselib.bus.RxBus
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

class ProgressResponseBody(private val responseBody: ResponseBody,val tag:String = "") : ResponseBody() {
    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    private var bufferedSource: BufferedSource? = null

    override fun source(): BufferedSource {
        // The wrapped source is built once and cached, so repeated source() calls share one
        // running byte count.
        if (bufferedSource == null) {
            var source: Source = responseBody.source()
            bufferedSource=Okio.buffer(progressSource(source))
        }
        return bufferedSource!!
    }

    // Wraps the source so every read posts the current download progress on the bus
    private fun progressSource(source: Source): Source {

       return object : ForwardingSource(source) {
            internal var bytesReaded: Long = 0
            override fun read(sink: Buffer, byteCount: Long): Long {

                var bytesRead: Long=super.read(sink,byteCount)
                // At end of stream the read returns -1, and adding 0 keeps the total from
                // dropping. For example, reads of 8192 and then -1 leave 8192.
                bytesReaded+=if(bytesRead==-1L) 0L else bytesRead
                // A post happens on every read, including the final -1 read. The total is -1 when
                // the server sent no length.
                RxBus.post(DownLoadStateBean(contentLength(), bytesReaded,tag))
                return bytesRead
            }
        }

    }
}
