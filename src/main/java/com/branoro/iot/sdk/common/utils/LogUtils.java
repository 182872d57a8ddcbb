/*
 * Static logging front end: each call tags its message with the caller's simple class name, method
 * and line, prints it to Logcat when its level passes a shared threshold, and, while saving is on,
 * queues it for appending to a file on external storage. The public level methods build the tag
 * via generateMessage, the three-argument log splits long text, and the four-argument log filters,
 * prints and enqueues. startSaveLogs starts a HandlerThread whose WriteHandler drains the queue in
 * batches; stopSaveLogs quits it and writes the rest on the calling thread.
 */
package com.branoro.iot.sdk.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * description：Logcat 打印
 */
public class LogUtils {
    /**
     * Level values equal android.util.Log's priority constants, so higher numbers mean more severe
     * and compare the same way as Logcat levels.
     */
    public static final int VERBOSE = 2;

    public static final int DEBUG = 3;

    public static final int INFO = 4;

    public static final int WARN = 5;

    public static final int ERROR = 6;

    /**
     * Set as the threshold by enableLog(false); it is above every level, yet ERROR still passes
     * because isLoggable lets it through unconditionally.
     */
    public static final int NOLOG = 7;

    /**
     * Folder name under external storage for log files, and also the first word of every generated
     * tag.
     */
    public static final String LOG_DIR = "SLK";

    public static final String TAG = "SLK";

    /**
     * Created lazily by the first batch write after saving starts and set back to null by
     * stopSaveLogs, so each save session opens its file anew.
     */
    private static File mLogFile;

    /**
     * Held weakly so the logger does not keep the Context from being collected.
     */
    private static WeakReference<Context> mContext;

    /**
     * Used in the writer thread's name and as the first part of the log file name.
     */
    private static String PREFIX = "Default";

    /**
     * Read by every log call; only while it is true are entries built and queued for the file.
     */
    public static boolean SAVE_TO_FILE = false;

    /**
     * Threshold compared in isLoggable; with the default DEBUG, VERBOSE calls are dropped.
     */
    public static int DEFAULT_LOG_LEVEL = DEBUG;

    /**
     * One queued file line: level, generated tag, and message with any stack trace already
     * appended.
     */
    public static class LogEntry {
        public int logLevel;
        public String tag;
        public String msg;
    }

    /**
     * Unbounded queue shared by logging threads, which add entries, and the writer thread or
     * stopSaveLogs, which remove them in batches.
     */
    private static BlockingQueue<LogEntry> mLogEntryQueue = new LinkedBlockingQueue<LogEntry>();

    private static boolean mFlushNow = false;

    /**
     * Reused by every log call to build the file text, hence the lock around its use below.
     */
    private static final StringBuffer mStringBuilder = new StringBuffer();

    /**
     * Reused for each written line; its time is set when the line is written, so file lines carry
     * the write time, not the time of the log call.
     */
    private static final Timestamp mTimestamp = new Timestamp(System.currentTimeMillis());

    /**
     * Message code the writer thread checks before attempting a batch write.
     */
    private static final int LOGEX_WRITE_TOKEN = 1;

    public static void create(Context aContext) {
        mContext = new WeakReference<Context>(aContext);
    }

    public static void enableLog(boolean isEnabled) {
        DEFAULT_LOG_LEVEL = (isEnabled ? DEBUG : NOLOG);
    }

    /**
     * Every level offers the same five overloads: message with an empty tag, tag and message, tag
     * and bytes rendered by Util.bytesToSpaceHexString, tag and message followed by the object's
     * toString or " null ", and tag, message and Throwable. Each calls generateMessage directly so
     * the caller sits at a fixed stack depth.
     */
    public static void v(String aMsg) {
        log(VERBOSE, generateMessage(""), aMsg);
    }

    public static void v(String aTag, String aMsg) {
        log(VERBOSE, generateMessage(aTag), aMsg);
    }

    public static void v(String aTag, byte[] bytes) {
        log(VERBOSE, generateMessage(aTag), Util.bytesToSpaceHexString(bytes));
    }

    public static void v(String aTag, String aMsg, Object obj) {
        log(VERBOSE, generateMessage(aTag), aMsg + (obj != null ? obj.toString() : " null "));
    }

    public static void v(String aTag, String aMsg, Throwable aThrowable) {
        log(VERBOSE, generateMessage(aTag), aMsg, aThrowable);
    }

    public static void i(String aMsg) {
        log(INFO, generateMessage(""), aMsg);
    }

    public static void i(String aTag, String aMsg) {
        log(INFO, generateMessage(aTag), aMsg);
    }

    public static void i(String aTag, byte[] bytes) {
        log(INFO, generateMessage(aTag), Util.bytesToSpaceHexString(bytes));
    }

    public static void i(String aTag, String aMsg, Object obj) {
        log(INFO, generateMessage(aTag), aMsg + (obj != null ? obj.toString() : " null "));
    }

    public static void i(String aTag, String aMsg, Throwable aThrowable) {
        log(INFO, generateMessage(aTag), aMsg, aThrowable);
    }


    public static void d(String aMsg) {
        log(DEBUG, generateMessage(""), aMsg);
    }

    public static void d(String aTag, String aMsg) {
        log(DEBUG, generateMessage(aTag), aMsg);
    }

    public static void d(String aTag, byte[] bytes) {
        log(DEBUG, generateMessage(aTag), Util.bytesToSpaceHexString(bytes));
    }

    public static void d(String aTag, String aMsg, Object obj) {
        log(DEBUG, generateMessage(aTag), aMsg + (obj != null ? obj.toString() : " null "));
    }

    public static void d(String aTag, String aMsg, Throwable aThrowable) {
        log(DEBUG, generateMessage(aTag), aMsg, aThrowable);
    }

    public static void e(String aMsg) {
        log(ERROR, generateMessage(""), aMsg);
    }

    public static void e(String aTag, String aMsg) {
        log(ERROR, generateMessage(aTag), aMsg);
    }

    public static void e(String aTag, byte[] bytes) {
        log(ERROR, generateMessage(aTag), Util.bytesToSpaceHexString(bytes));
    }

    public static void e(String aTag, String aMsg, Object obj) {
        log(ERROR, generateMessage(aTag), aMsg + (obj != null ? obj.toString() : " null "));
    }

    public static void e(String aTag, String aMsg, Throwable aThrowable) {
        log(ERROR, generateMessage(aTag), aMsg, aThrowable);
    }

    public static void w(String aMsg) {
        log(WARN, generateMessage(""), aMsg);
    }

    public static void w(String aTag, String aMsg) {
        log(WARN, generateMessage(aTag), aMsg);
    }

    public static void w(String aTag, byte[] bytes) {
        log(WARN, generateMessage(aTag), Util.bytesToSpaceHexString(bytes));
    }

    public static void w(String aTag, String aMsg, Object obj) {
        log(WARN, generateMessage(aTag), aMsg + (obj != null ? obj.toString() : " null "));
    }

    public static void w(String aTag, String aMsg, Throwable aThrowable) {
        log(WARN, generateMessage(aTag), aMsg, aThrowable);
    }

    /**
     * Splits text longer than 2000 characters into chunks, each preceded by a line naming its
     * range, so no single Logcat entry exceeds 2000 characters.
     */
    private static void log(int aLogLevel, String aTag, String aMessage) {
        int maxLogSize = 2000;
        if (null != aMessage && aMessage.length() > maxLogSize) {
            // Runs length/2000 + 1 times; for 4500 characters this gives chunks 0-2000, 2000-4000
            // and 4000-4500.
            for (int i = 0; i <= aMessage.length() / maxLogSize; i++) {
                int start = i * maxLogSize;
                int end = (i + 1) * maxLogSize;
                end = end > aMessage.length() ? aMessage.length() : end;
                // On an exact multiple the last pass has start equal to end (4000 characters:
                // start 4000, end 4000) and is skipped, so no empty chunk is logged.
                if (start < end) {
                    log(aLogLevel, aTag, "start: " + start + "   end: " + end, null);
                    String subStr = aMessage.substring(start, end);
                    log(aLogLevel, aTag, subStr, null);
                }
            }
        } else {
            log(aLogLevel, aTag, aMessage, null);
        }
    }

    /**
     * ERROR bypasses the threshold, so errors still print after enableLog(false).
     */
    private static boolean isLoggable(int aLevel) {
        if (ERROR == aLevel) {
            return true;
        }
        return aLevel >= DEFAULT_LOG_LEVEL;
    }

    @SuppressLint("LogTagMismatch")
    private static void log(int aLogLevel, String aTag, String aMessage, Throwable aThrowable) {
        if (isLoggable(aLogLevel)) {
            switch (aLogLevel) {
                case VERBOSE:
                    Log.v(aTag, aMessage, aThrowable);
                    break;
                case DEBUG:
                    Log.d(aTag, aMessage, aThrowable);
                    break;
                case INFO:
                    Log.i(aTag, aMessage, aThrowable);
                    break;
                case WARN:
                    Log.w(aTag, aMessage, aThrowable);
                    break;
                case ERROR:
                    Log.e(aTag, aMessage, aThrowable);
                    break;
                default:
                    Log.v(aTag, aMessage, aThrowable);
                    break;
            }

            // mStringBuilder is one shared static buffer, so it is locked while each entry is built.
            synchronized (mStringBuilder) {
                mStringBuilder.setLength(0);
                try {
                    if (aMessage != null) {
                        mStringBuilder.append(aMessage);
                    }
                    // The stack trace is joined after a tab so it travels in the same queued entry
                    // as its message.
                    if (aThrowable != null) {
                        mStringBuilder.append("\t").append(Log.getStackTraceString(aThrowable));
                    }
                } catch (Exception e) {
                    mStringBuilder.append(e.getMessage());
                }
                // The entry copies the buffer's text while the lock is still held, so the next
                // call's reset cannot change it.
                if (SAVE_TO_FILE) {
                    LogEntry entry = new LogEntry();
                    entry.logLevel = aLogLevel;
                    entry.tag = aTag;
                    entry.msg = mStringBuilder.toString();
                    collectLogEntry(entry);
                }
            }
        }
    }

    private static String generateMessage(String aTAG) {
        //当前堆栈：0: VMStack.getThreadStackTrace  1: Thread.getStackTrace  2: LogUtils.generateMessage  3: LogUtils.v/d/i/w/e  4: 调用者
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        final String tag = "[%s.%s(Line:%d)]";
        String callerClazzName = caller.getClassName();
        // Keeps only the text after the last dot, so a nested class still shows as Outer$Inner.
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        return LOG_DIR + ": " + (TextUtils.isEmpty(aTAG) ? "" : aTAG) + ":" + String.format(tag, callerClazzName, caller.getMethodName(), caller.getLineNumber());
    }

    /**
     * Queuing starts with the flag; startWriterThread then sends one write message so anything
     * already queued is checked at once.
     */
    public static void startSaveLogs() {
        SAVE_TO_FILE = true;
        startWriterThread();
    }

    /**
     * Clearing the flag first stops new entries; quitting the looper drops pending write messages,
     * so the remaining queue is written here on the calling thread in one batch.
     */
    public static void stopSaveLogs() {
        SAVE_TO_FILE = false;
        if (null != sLooper) {
            sLooper.quit();
        }
        sLooper = null;
        if (!mLogEntryQueue.isEmpty()) {
            writeLogEntryToFileByBatch(mLogEntryQueue.size());
        }
        mLogFile = null;
    }

    /**
     * put does not wait on this unbounded queue; each entry sends a write message so the writer
     * rechecks the batch size, and without a handler entries just accumulate.
     */
    private static void collectLogEntry(LogEntry entry) {
        try {
            mLogEntryQueue.put(entry);
            if (mWriteHandler != null) {
                mWriteHandler.sendEmptyMessage(LOGEX_WRITE_TOKEN);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private static Looper sLooper = null;
    private static WriteHandler mWriteHandler = null;

    /**
     * The thread is created only while no looper exists, but a fresh handler is bound to it on
     * every call.
     */
    private static void startWriterThread() {
        if (null == sLooper) {
            HandlerThread thread = new HandlerThread("LogExThread-" + PREFIX);
            thread.start();
            sLooper = thread.getLooper();
        }
        mWriteHandler = new WriteHandler(sLooper);
        mWriteHandler.sendEmptyMessage(LOGEX_WRITE_TOKEN);
    }

    /**
     * Runs on the writer thread, keeping file I/O off the threads that log.
     */
    static class WriteHandler extends Handler {

        public WriteHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Writes once 20 or more entries are queued, so up to 19 wait for more logging or
            // stopSaveLogs; a smaller remainder is written only when mFlushNow is set.
            if (msg.what == LOGEX_WRITE_TOKEN) {
                if (mLogEntryQueue.size() >= BATCH_SIZE) {
                    writeLogEntryToFileByBatch(BATCH_SIZE);
                } else if (mFlushNow && !mLogEntryQueue.isEmpty()) {
                    writeLogEntryToFileByBatch(mLogEntryQueue.size());
                }
            }
        }
    }

    public static final int BATCH_SIZE = 20;

    private static String getTimestamp() {
        mTimestamp.setTime(System.currentTimeMillis());
        return mTimestamp.toString();
    }

    /**
     * If external storage is not mounted it returns before removing anything, so entries stay
     * queued for a later attempt.
     */
    private static void writeLogEntryToFileByBatch(int aBatchSize) {
        if (!isSDCardAvailable()) {
            return;
        }
        try {
            // With PREFIX set, the name joins PREFIX, getAppInfo's text and the current minute, so
            // sessions started within the same minute append to one file; the millisecond name
            // applies only when PREFIX is null.
            if (mLogFile == null) {
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + LOG_DIR);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
                String filename = String.valueOf(System.currentTimeMillis());
                if (PREFIX != null) {
                    filename = PREFIX + "-" + getAppInfo() + "-" + sdf.format(new Date()) + ".log";
                }
                mLogFile = new File(dir.getAbsolutePath() + File.separator + filename);
            }
            if (!mLogFile.exists()) {
                mLogFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        //write to file;
        BufferedWriter buf = null;
        try {
            // Opened in append mode per batch and closed in finally, so earlier lines are kept and
            // no handle stays open between batches.
            buf = new BufferedWriter(new FileWriter(mLogFile, true));
            int n = 0;
            // Writes at most aBatchSize entries: with 25 queued and a batch of 20, five remain for
            // a later message.
            if (mLogEntryQueue.size() > aBatchSize) {
                n = aBatchSize;
            } else {
                n = mLogEntryQueue.size();
            }
            for (int i = 0; i < n; i++) {
                LogEntry entry = null;
                entry = mLogEntryQueue.take();
                // Each line reads level letter, tab, write time, tag in parentheses, tab, then the
                // message.
                buf.append(getLogLevel(entry.logLevel) + "\t" + getTimestamp() + " (" + entry.tag + ")\t" + entry.msg);
                buf.newLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (buf != null) {
                try {
                    buf.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * True only when the external storage state is MEDIA_MOUNTED, meaning readable and writable.
     */
    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Unknown levels map to V, matching the verbose fallback used when printing.
     */
    private static String getLogLevel(int aLogLevel) {
        switch (aLogLevel) {
            case VERBOSE:
                return "V";
            case DEBUG:
                return "D";
            case INFO:
                return "I";
            case WARN:
                return "W";
            case ERROR:
                return "E";
            default:
                return "V";
        }
    }

    private static String getAppInfo() {
        StringBuilder builder = null;
        if (mContext == null) {
            return null;
        }
        Context ct = mContext.get();
        if (ct != null) {
            builder = new StringBuilder();
            builder.append("(MANUFACTURER:" + Build.MANUFACTURER + ")");
            builder.append("\t(MODEL:" + Build.MODEL + ")");
            builder.append("\t(VERSION.SDK_INT:" + Build.VERSION.SDK_INT + ")");
        } else {
            return null;
        }
        return null;
    }
}
