/*
 * Turns a JSON response body into a MideaResponseBody holding a code, a message and a data object.
 * The stream is read as text by HttpTextResponseHandler and then parsed with org.json. A null or
 * empty text gives null instead of a body.
 */
package com.branoro.iot.sdk.cloud;

import com.branoro.iot.sdk.common.http.HttpResponseHandler;
import com.branoro.iot.sdk.common.http.response.HttpTextResponseHandler;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class MideaJsonFormResponseHandler extends HttpResponseHandler<MideaResponseBody> {

    @Override
    public MideaResponseBody handleResponseBody(InputStream bodyStream) throws Exception {

        HttpTextResponseHandler textResponseHandler = new HttpTextResponseHandler();
        String json = textResponseHandler.handleResponseBody(bodyStream);
        if (json != null && json.length() > 0) {
            final JSONObject object = new JSONObject(json);

            // -1 means neither code nor errorCode was present. When both keys exist, code is used.
            int code = -1;
            if (object.has("code")) {
                code = object.getInt("code");
            } else if (object.has("errorCode")) {
                code = object.getInt("errorCode");
            }

            String msg = null;
            if (object.has("msg")) {
                msg = object.getString("msg");
            }

            JSONObject data = null;
            if (object.has("data")) {
                // A data value whose text form is null is skipped, which leaves data as null.
                String dataStr = object.getString("data");
                if (dataStr != null && !dataStr.equals("null")) {
                    Object obj = object.get("data");
                    if (obj instanceof JSONObject) {
                        data = (JSONObject) obj;
                    } else if (obj instanceof JSONArray) {
                        data = new JSONObject();
                        data.put("data", obj);
                    }
                }
            }

            return new MideaResponseBody(code, msg, data);
        }
        return null;
    }
}
