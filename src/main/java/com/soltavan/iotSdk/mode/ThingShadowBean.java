package com.soltavan.iotSdk.mode;

/**
 * Shadow document a timed task applies to the thing: state.desired.working_status.
 */
public class ThingShadowBean {
    /**
     * Serialised by field name to {"state":{"desired":{"working_status":...}}}; the names are the
     * shadow's keys.
     */
    private StateBean state;

    public ThingShadowBean(String workingStatus) {
        state = new StateBean();
        state.desired = new DesiredBean();
        state.desired.working_status = workingStatus;
    }

    public static class StateBean {
        /**
         * There are no getters; the fields are only read through serialisation.
         */
        private DesiredBean desired;
    }

    public static class DesiredBean {
        private String working_status;
    }
}
