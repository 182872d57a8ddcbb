/*
 * Singleton recorder. start opens an AudioRecord and hands the read loop to a new thread, which
 * writes PCM behind a 44-byte placeholder. The thread then fills in the WAV header and posts the
 * listener to the main looper. The volatile working flag is shared by start, stop and that thread;
 * it ends the loop and blocks a second start.
 */
package com.branoro.baselib.utils.audio

import android.app.Activity
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper

import java.io.File
import java.io.RandomAccessFile

/**
 * Records the microphone into a 16 kHz mono 16-bit WAV file and reports (path, name, speech) on
 * the main thread when recording ends (stop() or max seconds). No speech recognition engine is
 * part of this app, so speech is always "", also when transform is asked for.
 */
class RecorderAndRecognizerHelper private constructor() {

    companion object {
        private const val SAMPLE_RATE = 16000
        private const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
        private var instance: RecorderAndRecognizerHelper? = null

        @Synchronized
        fun getInstance(): RecorderAndRecognizerHelper {
            return instance ?: RecorderAndRecognizerHelper().also { instance = it }
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private var listener: ((path: String, name: String, speech: String) -> Unit)? = null
    /**
     * Volatile because stop() writes it on one thread while the recording thread polls it.
     */
    @Volatile
    private var working = false

    fun isWorking(): Boolean = working

    fun setOnRecorderAndSpeechRecognizerListener(listener: (path: String, name: String, speech: String) -> Unit) {
        this.listener = listener
    }

    /**
     * Starts recording to filePath for at most max seconds; false when the microphone cannot be
     * opened. With isSave false the file is deleted after the listener has run.
     */
    fun start(activity: Activity, filePath: String, fileName: String, isSave: Boolean, isTransform: Boolean, max: Int): Boolean {
        if (working) return false
        // getMinBufferSize returns a negative error code for an unsupported format, which this
        // check rejects.
        val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING)
        if (bufferSize <= 0) return false
        val record = try {
            AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize)
        } catch (e: Exception) {
            return false
        }
        // The constructor can return an uninitialized recorder; it is released so the microphone
        // is not held.
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            return false
        }
        val file = File(filePath)
        file.parentFile?.mkdirs()
        working = true
        record.startRecording()
        Thread {
            try {
                record(record, file, bufferSize, max)
            } catch (e: Exception) {
                // On failure the listener is not called and the partly written file is left in
                // place.
                record.release()
                working = false
                return@Thread
            }
            handler.post {
                listener?.invoke(filePath, fileName, "")
                // Deletion happens right after the listener returns, so the listener must use the
                // file before returning.
                if (!isSave) file.delete()
            }
        }.start()
        return true
    }

    fun stop() {
        // This only clears the flag. The thread notices after its current read, then finishes the
        // file and calls the listener.
        working = false
    }

    fun destroy() {
        stop()
        listener = null
        synchronized(RecorderAndRecognizerHelper::class.java) {
            if (instance === this) instance = null
        }
    }

    private fun record(record: AudioRecord, file: File, bufferSize: Int, max: Int) {
        // max is in seconds, so 60 gives 60 000 ms.
        val endTime = System.currentTimeMillis() + max * 1000L
        val buffer = ByteArray(bufferSize)
        RandomAccessFile(file, "rw").use { out ->
            out.setLength(0)
            out.write(ByteArray(44))
            while (working && System.currentTimeMillis() < endTime) {
                val read = record.read(buffer, 0, buffer.size)
                if (read > 0) out.write(buffer, 0, read)
            }
            record.stop()
            record.release()
            working = false
            // Ten seconds at 16 000 samples of 2 bytes each gives 320 000 data bytes.
            val dataLength = (out.length() - 44).toInt()
            out.seek(0)
            out.write(wavHeader(dataLength))
        }
    }

    private fun wavHeader(dataLength: Int): ByteArray {
        // Mono 16-bit means 2 bytes per sample, so 32 000 bytes per second and a block align of 2.
        // The RIFF size counts the 36 header bytes after its field plus the data.
        val byteRate = SAMPLE_RATE * 2
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray()).putInt(36 + dataLength).put("WAVE".toByteArray())
        header.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
                .putInt(SAMPLE_RATE).putInt(byteRate).putShort(2).putShort(16)
        header.put("data".toByteArray()).putInt(dataLength)
        return header.array()
    }
}
