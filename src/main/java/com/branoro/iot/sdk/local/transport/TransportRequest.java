/*
 * Describes one message for a device channel and runs it asynchronously. Setters configure the
 * request, then submit assigns a fresh message ID, wraps a TransportTask in a FutureTask session
 * and runs it on the given or shared executor. The outcome comes back either through the callback
 * from the session's done hook or by blocking in getResponse, and both paths map failures to
 * error-coded TransportResponse objects by exception type. A request can be submitted only once,
 * and cancel drops the callback before cancelling the session.
 */
package com.branoro.iot.sdk.local.transport;

import com.branoro.iot.sdk.common.WifiDatagram;
import com.branoro.iot.sdk.local.DeviceChannel;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeoutException;

/**
 * Socket 请求器
 */
public class TransportRequest implements Serializable {

    private String mDeviceID;
    private TransportResultHandler<?> mResultHandler;
    private short mRequestType;
    private short mResponseType;
    private int mRequestID;
    private byte[] mBodyData;
    private boolean mNeedSign;
    private boolean mNeedResponse;
    private boolean mNeedEncrypt;
    private int mReadTimeout;
    private TransportCallback mCallback;
    private DeviceChannel mDeviceChannel;

    /**
     * Set on the first submit so that a second submit throws instead of sending the same request
     * twice.
     */
    private volatile boolean mSubmitted;
    /**
     * Assigned by submit after the session is handed to the executor; while null, getResponse
     * returns null and cancel does nothing.
     */
    private volatile TransportRequestSession mRequestSession;

    private static final int DEFAULT_REQUEST_TIMEOUT = 10000;

    private static volatile ExecutorService sDefaultExecutor;

    public TransportRequest(String deviceID, short requestType, short responseType, byte[] bodyData) {
        this.mDeviceID = deviceID;
        this.mRequestType = requestType;
        this.mResponseType = responseType;
        this.mBodyData = bodyData;
        this.mReadTimeout = DEFAULT_REQUEST_TIMEOUT;
        // A reply is awaited only when the unsigned 16-bit response type is above 0x8000: for
        // 0x8001 (short -32767) the mask gives 32769, which is above 32768, so the task waits;
        // 0x8000 or 0x0005 send without waiting.
        this.mNeedResponse = (0xFFFF & responseType) > 0x8000;
        this.mNeedSign = true;
        this.mNeedEncrypt = true;
    }

    public TransportRequest() {
        this.mReadTimeout = DEFAULT_REQUEST_TIMEOUT;
        this.mNeedSign = true;
        this.mNeedResponse = true;
        this.mNeedEncrypt = true;
    }

    public void submit(ExecutorService executor, TransportCallback callback) {

        if(mSubmitted) {
            throw new IllegalStateException("Request has been submit!");
        }
        mSubmitted = true;

        //设置请求标识
        mRequestID = WifiDatagram.createMessageID();

        // With no callback, done() skips notification and the caller must block in getResponse to
        // learn the outcome.
        if (callback != null) {
            this.mCallback = callback;
        }

        //新建请求具体任务
        TransportTask requestTask = new TransportTask(this);
        // The timeout is copied when the request is submitted, so calling setReadTimeout
        // afterwards has no effect on this run.
        requestTask.setTimeout(mReadTimeout);
        TransportRequestSession requestSession = new TransportRequestSession(requestTask);

        if(executor == null) {
            executor = getDefaultExecutor();
        }
        executor.execute(requestSession);
        this.mRequestSession = requestSession;
    }

    /**
     * Blocks until the task finishes. Failures from get arrive as an ExecutionException wrapping
     * what the task threw, so the cause is unwrapped before mapping; an InterruptedException has
     * no cause and maps as itself to ERROR_CODE_SYSTEM_ERROR. The caught exception itself is
     * stored as the response result.
     */
    public TransportResponse getResponse() {
        if (mRequestSession != null && !mRequestSession.isCancelled()) {
            try {
                return mRequestSession.get();
            } catch (Exception e) {
                e.printStackTrace();
                Throwable throwable = e.getCause() != null ? e.getCause() : e;
                TransportResponse response = getExceptionResponse(throwable);
                response.setResult(e);
                return response;
            }
        }

        //当前请求未提交或已被取消
        return null;
    }

    public void cancel() {
        if(mRequestSession != null) {
            // Clearing the callback first makes done() return without notifying, so a cancelled
            // request never reaches its callback.
            mCallback = null;
            mRequestSession.cancel(true);
        }
    }
    
    public TransportRequest setDeviceID(String deviceID) {
        this.mDeviceID = deviceID;
        return this;
    }

    public TransportRequest setDeviceChannel(DeviceChannel deviceChannel) {
        this.mDeviceChannel = deviceChannel;
        return this;
    }
    
    public TransportRequest setResponseType(short responseType) {
        this.mResponseType = responseType;
        return this;
    }

    public TransportRequest setNeedResponse(boolean needResponse) {
        this.mNeedResponse = needResponse;
        return this;
    }

    public TransportRequest setResultHandler(TransportResultHandler<?> resultHandler) {
        this.mResultHandler = resultHandler;
        return this;
    }

    public TransportRequest setRequestType(short requestType) {
        this.mRequestType = requestType;
        return this;
    }

    public TransportRequest setBodyData(byte[] bodyData) {
        this.mBodyData = bodyData;
        return this;
    }

    public TransportRequest setNeedSign(boolean needSign) {
        this.mNeedSign = needSign;
        return this;
    }

    public TransportRequest setNeedEncrypt(boolean needEncrypt) {
        this.mNeedEncrypt = needEncrypt;
        return this;
    }

    public TransportRequest setReadTimeout(int readTimeout) {
        this.mReadTimeout = readTimeout;
        return this;
    }

    public DeviceChannel getDeviceChannel() {
        return mDeviceChannel;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public short getRequestType() {
        return mRequestType;
    }

    public short getResponseType() {
        return mResponseType;
    }

    public int getRequestID() {
        return mRequestID;
    }

    public byte[] getBodyData() {
        return mBodyData;
    }

    public boolean isNeedSign() {
        return mNeedSign;
    }

    public boolean isNeedEncrypt() {
        return mNeedEncrypt;
    }

    public boolean isNeedResponse() {
        return mNeedResponse;
    }

    public TransportResultHandler<?> getResultHandler() {
        return mResultHandler;
    }

    /**
     * Maps an exception type to an error code; for example, a TimeoutException from the latch wait
     * becomes ERROR_CODE_TIMEOUT, and any type not listed becomes ERROR_CODE_SYSTEM_ERROR with the
     * message prefixed.
     */
    private TransportResponse getExceptionResponse(Throwable throwable) {
        TransportResponse response;
        if(throwable instanceof IllegalArgumentException) {
            response = new TransportResponse(TransportResponse.ERROR_CODE_PROTOCOL_ILLEGAL, throwable.getMessage(), null);
        } else if(throwable instanceof IOException) {
            response = new TransportResponse(TransportResponse.ERROR_CODE_SOCKET_FAILED, throwable.getMessage(), null);
        } else if(throwable instanceof TimeoutException) {
            response = new TransportResponse(TransportResponse.ERROR_CODE_TIMEOUT, throwable.getMessage(), null);
        } else if(throwable instanceof TransportResultHandleException) {
            response = new TransportResponse(TransportResponse.ERROR_CODE_RESULT_HANDLE_FAILED, throwable.getMessage(), null);
        } else if(throwable instanceof CancellationException) {
            response = new TransportResponse(TransportResponse.ERROR_CODE_CANCELED, "Request canceled", null);
        } else {
            response = new TransportResponse(TransportResponse.ERROR_CODE_SYSTEM_ERROR, "System error:" + throwable.getMessage(), null);
        }
        return response;
    }

    /**
     * FutureTask around the task, whose done hook delivers the outcome to the callback on the
     * executor thread.
     */
    private class TransportRequestSession extends FutureTask<TransportResponse> {

        private final TransportTask mRequestTask;

        private TransportRequestSession(TransportTask task) {
            super(task);
            this.mRequestTask = task;
        }

        @Override
        public void done() {
            if (isCancelled() || mCallback == null) {
                return;
            }

            TransportResponse response = null;
            try {
                response = get();
            } catch (Exception e) {
                e.printStackTrace();
                // The cause is the exception thrown inside the task's call method.
                Throwable throwable = e.getCause();
                response = getExceptionResponse(throwable);
                response.setResult(e);
            }

            // Checked again because cancel may run while get was being handled; the callback is
            // then copied to a local so a concurrent cancel clearing the field cannot null it
            // between the check and the call.
            if (isCancelled() || mCallback == null || response == null) {
                return;
            }

            TransportCallback callback = mCallback;
            if (callback != null) {
                callback.onRequestComplete(TransportRequest.this, response);
            }
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // Marking the task canceled makes call() report whatever failure follows as a
            // CancellationException; interruption is always requested, which breaks a pending
            // latch wait.
            mRequestTask.cancel();
            return super.cancel(true);
        }
    }

    /**
     * Created lazily on the first submit without an executor and shared by all requests; with 4
     * processors the pool has 4 * 2 + 1 = 9 threads, all daemon threads so they do not keep the
     * JVM running.
     */
    private static synchronized ExecutorService getDefaultExecutor() {
        if(sDefaultExecutor == null) {
            synchronized (TransportRequest.class) {
                int coreSize = Runtime.getRuntime().availableProcessors();
                sDefaultExecutor = Executors.newFixedThreadPool(coreSize * 2 + 1, new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "Transport_Request_Thread");
                        thread.setDaemon(true);
                        return thread;
                    }
                });
            }
        }
        return sDefaultExecutor;
    }
}
