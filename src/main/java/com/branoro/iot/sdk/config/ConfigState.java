/*
 * Lifecycle states of a configuration task. isComplete groups error, complete and stopped as
 * finished, and STATE_IDLE counts as neither running, waiting nor finished.
 */
package com.branoro.iot.sdk.config;

public enum ConfigState {
    STATE_IDLE,
    STATE_RUNNING,
    STATE_WAITING,
    STATE_ERROR,
    STATE_COMPLETE,
    STATE_STOPPED;


    public boolean isRunning() {
        return this == STATE_RUNNING;
    }

    public boolean isComplete() {
        return this == STATE_ERROR || this == STATE_COMPLETE || this == STATE_STOPPED;
    }

    public boolean isWaiting() {
        return this == STATE_WAITING;
    }
}
