/*
 * Progress report delivered through onProgressUpdate: a step count out of a total, with a step
 * name and a device field.
 */
package com.branoro.iot.sdk.config;

import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.entity.MideaDevice;

public class DeviceConfigStep {
    protected int step;
    protected int total;

    protected MideaConfigStepName stepName;

    protected MideaDevice mideaDevice;

    public DeviceConfigStep(int step, int total, MideaConfigStepName stepName) {
        this.step = step;
        this.total = total;
        this.stepName = stepName;
    }

    /**
     * Leaves all fields at their defaults: zero counts and a null name and device.
     */
    public DeviceConfigStep() {

    }

    /**
     * Moves to a new step and name while keeping total, for example from step 2 to step 3 of 5.
     */
    protected void updateStep(int step, MideaConfigStepName stepName) {
        this.step = step;
        this.stepName = stepName;
    }

    public int getTotal() {
        return total;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public MideaConfigStepName getStepName() {
        return stepName;
    }
}
