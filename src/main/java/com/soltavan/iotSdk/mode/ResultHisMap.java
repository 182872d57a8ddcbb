package com.soltavan.iotSdk.mode;

import java.util.List;

/**
 * History-map query response: the outcome and the past cleaning runs of one thing.
 */
public class ResultHisMap {
    /**
     * Filled from the response JSON by field name, so these names must match its keys.
     */
    private String Request_Result;
    private List<HistoryMapBean> History_Map;

    public String getRequest_Result() {
        return Request_Result;
    }

    public List<HistoryMapBean> getHistory_Map() {
        return History_Map;
    }
}
