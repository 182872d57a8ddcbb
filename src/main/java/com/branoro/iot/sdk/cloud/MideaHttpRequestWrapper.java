/*
 * Base for building requests against one host. Subclasses produce JSON, form and multipart
 * requests and a base JSON body, and this class gives them shared helpers. The request id counter
 * and the timestamp formatter are static, so every wrapper instance shares them. setRequestConfig
 * must be called before getLocalLanguage, because that method reads the config without a null
 * check.
 */
package com.branoro.iot.sdk.cloud;

import com.branoro.iot.sdk.common.http.HttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public abstract class MideaHttpRequestWrapper {

    protected MideaRequestConfig mRequestConfig;
    /**
     * Shared by all instances and starts at 0. Each call returns the current value and then adds
     * one, so ids do not repeat within one process.
     */
    private static final AtomicLong REQ_ID = new AtomicLong();
    /**
     * 服务器地址
     */
    protected final String mHost;

    /**
     * Formats local time from year down to second with no separators, which gives 14 digits.
     */
    private static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    public MideaHttpRequestWrapper(String host) {
        this.mHost = host;
    }

    public String getHost() {
        return mHost;
    }

    protected long getReqID() {
        return REQ_ID.getAndIncrement();
    }

    protected String getTimestamp() {
        return TIMESTAMP_FORMAT.format(new Date());
    }

    public void setRequestConfig(MideaRequestConfig config) {
        this.mRequestConfig = config;
    }

    protected String getLocalLanguage() {
        // Returns null when no Context is set, but mRequestConfig itself must not be null or this
        // line throws.
        if (mRequestConfig.getContext() != null) {
            Locale locale = mRequestConfig.getContext().getResources().getConfiguration().locale;
            // Joins language and country with an underscore, so en and US become en_US.
            return locale.getLanguage() + "_" + locale.getCountry();
        }

        return null;
    }

    public abstract MideaHttpJsonRequest getJsonRequest(String path);

    public abstract MideaHttpJsonRequest getJsonRequest(String path, HttpResponseHandler<?> responseHandler);

    public abstract MideaHttpFormRequest getFormRequest(String path);

    public abstract MideaHttpMultipleRequest getMultipleRequest(String path);

    public abstract MideaHttpJsonBody getBaseBody();
}
