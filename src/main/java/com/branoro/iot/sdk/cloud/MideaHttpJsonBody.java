/*
 * Wraps a JSONObject for building request bodies and reading response bodies. The add methods
 * change the object only when the wrapper is addable and return this for chaining; a read-only
 * wrapper ignores them without notice. Readers return a default or null when a key is missing or
 * has the wrong type. Child wrappers from getObject and getObjectArray wrap nested objects and
 * inherit the parent's addable flag. JSONException is printed, never thrown.
 */
package com.branoro.iot.sdk.cloud;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cache the data body of the request, and the data body of the response
 */
public class MideaHttpJsonBody {

    /**
     * May be null when passed to the JSONObject constructors; the readers then return their
     * defaults.
     */
    private JSONObject jsonObject;
    // 是否可添加
    private volatile boolean addable = false;

    /**
     * Wraps a parsed object read-only, as for response bodies, so the add methods do nothing.
     */
    public MideaHttpJsonBody(JSONObject jsonObject) {
        this(jsonObject, false);
    }

    /**
     * Starts an empty, writable body for building a request.
     */
    public MideaHttpJsonBody() {
        this(new JSONObject(), true);
    }

    public MideaHttpJsonBody(JSONObject jsonObject, boolean addable) {
        this.jsonObject = jsonObject;
        this.addable = addable;
    }

    public JSONObject getData() {
        return jsonObject;
    }

    /**
     * Writes only when addable; an existing key is overwritten, and the wrapper is returned for
     * chaining.
     */
    public MideaHttpJsonBody addValue(String key, String value) {
        if (addable) {//可添加
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public MideaHttpJsonBody addValue(String key, JSONObject value){
        if (addable) {//可添加
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public MideaHttpJsonBody addValue(String key, JSONArray value){
        if (addable) {//可添加
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * Returns defaultValue when there is no object, the key is absent, or getString throws.
     */
    public String getValue(String key, String defaultValue) {
        if (jsonObject != null && jsonObject.has(key)) {
            try {
                return jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Stores obj's JSONObject itself, so later changes made through obj also show in this body.
     */
    public MideaHttpJsonBody addObject(String key, MideaHttpJsonBody obj) {
        if (addable) {//可添加
            try {
                jsonObject.put(key, obj.jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * Returns null when the key is absent or does not hold an object. The child keeps this
     * wrapper's addable flag, so on a writable body edits through the child land in this body's
     * nested object.
     */
    public MideaHttpJsonBody getObject(String key) {
        JSONObject jsonObject = null;
        if (this.jsonObject != null && this.jsonObject.has(key)) {
            try {
                jsonObject = this.jsonObject.getJSONObject(key);
                return new MideaHttpJsonBody(jsonObject, addable);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Appends to an array already under key, or starts one. Example: {"ids":["a"]} plus "b","c"
     * gives ["a","b","c"]; if "ids" held "x", getJSONArray throws and the value is replaced by
     * ["b","c"].
     */
    public MideaHttpJsonBody addArrayString(String key, String... stringArray) {
        if (addable) {//可添加
            try {
                JSONArray jsonArray = null;
                if (jsonObject.has(key)) {
                    try {
                        jsonArray = jsonObject.getJSONArray(key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }
                for (String s : stringArray) {
                    jsonArray.put(s);
                }
                // Needed for a newly created array; for an existing one it stores the same
                // instance again.
                jsonObject.put(key, jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * Same merge rule as addArrayString, appending each element's JSONObject by reference, in list
     * order.
     */
    public MideaHttpJsonBody addArray(String key, List<MideaHttpJsonBody> dataArray) {
        if (addable) {//可添加
            try {
                JSONArray jsonArray = null;
                if (jsonObject.has(key)) {
                    try {
                        jsonArray = jsonObject.getJSONArray(key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }
                for (MideaHttpJsonBody mideaHttpJsonBody : dataArray) {
                    jsonArray.put(mideaHttpJsonBody.jsonObject);
                }
                jsonObject.put(key, jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * Same merge rule, for a single element.
     */
    public MideaHttpJsonBody addArrayObject(String key, MideaHttpJsonBody data) {
        if (addable) {//可添加
            try {
                JSONArray jsonArray = null;
                if (jsonObject.has(key)) {
                    try {
                        jsonArray = jsonObject.getJSONArray(key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }
                jsonArray.put(data.jsonObject);
                jsonObject.put(key, jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * Returns null, not an empty list, when the key is missing or not an array; an empty array
     * gives an empty list. If any element is not an object the whole result is null, e.g.
     * [{"a":1}, 5] throws at index 1.
     */
    public List<MideaHttpJsonBody> getObjectArray(String key) {
        if (jsonObject != null && jsonObject.has(key)) {
            try {
                JSONArray objectArray = jsonObject.getJSONArray(key);
                List<MideaHttpJsonBody> httpArray = new ArrayList<>();
                for (int i = 0; i < objectArray.length(); i++) {
                    MideaHttpJsonBody httpJsonBody = new MideaHttpJsonBody(objectArray.getJSONObject(i), addable);
                    httpArray.add(httpJsonBody);
                }
                return httpArray;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Compact JSON text, or null when no object is held; MideaHttpCustomBody overrides this to
     * send a raw string.
     */
    @Override
    public String toString() {
        if (jsonObject != null) {
            return jsonObject.toString();
        }
        return null;
    }

}
