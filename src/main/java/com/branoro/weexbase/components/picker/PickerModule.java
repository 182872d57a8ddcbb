/*
 * Shows native wheel pickers for Weex JavaScript calls: flat or multi-column option lists,
 * cascading id/parent trees, dates and times. Each public method reads its settings from the
 * options map through getOption, which falls back to defaults, and turns colour strings into ints
 * through getColor. It then builds a picker view with a listener and shows it. The listener
 * answers once through the JSCallback with a map whose "result" is success, cancel or error and
 * whose "data" carries the choice. pick, pickDate and pickTime catch and print errors raised while
 * building, and in that case the callback is not invoked.
 */
package com.branoro.weexbase.components.picker;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.appfram.pickers.WXPickersModule;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.utils.WXJsonUtils;
import com.taobao.weex.utils.WXResourceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择器模块
 *
 */
public class PickerModule extends WXPickersModule {
    private int selected;
    private View selectedView;

    /**
     * Keys read from the options map that the JavaScript caller passes in.
     */
    private static final String KEY_TEXT_COLOR = "textColor";
    private static final String KEY_LABEL = "label";
    private static final String KEY_VALUE = "value";
    private static final String KEY_MIN = "min";
    private static final String KEY_MAX = "max";
    private static final String KEY_FORMAT = "format";

    private static final String KEY_ITEMS = "items";
    private static final String KEY_ITEMS1 = "items1";
    private static final String KEY_ITEMS2 = "items2";
    private static final String KEY_ITEMS3 = "items3";
    private static final String KEY_INDEX = "index";
    private static final String KEY_ITEM_MAPS = "itemMaps";
    private static final String KEY_INDEX1 = "index1";
    private static final String KEY_INDEX2 = "index2";
    private static final String KEY_INDEX3 = "index3";
    /**
     * Keys and values of the map handed back to the JS callback: "result" holds success, error or
     * cancel, and "data" holds the chosen value.
     */
    private static final String DATA = "data";
    private static final String DATA1 = "data1";
    private static final String DATA2 = "data2";
    private static final String DATA3 = "data3";
    private static final String RESULT = "result";
    private static final String SUCCESS = "success";
    private static final String ERROR = "error";
    private static final String CANCEL = "cancel";

    //是否为单列选择
    private boolean isSinglePicker = false;

    /**
     * Shows a list picker by delegating to performOptionsPick; the options shape decides between
     * one flat wheel and several wheels.
     */
    @Override
    @JSMethod
    public void pick(Map<String, Object> options, final JSCallback callback) {

        // This call sits outside the try block, so a null options map throws to the caller instead
        // of being printed.
        options.keySet(); //options 为空时直接抛出异常
        // The catch takes any Throwable, so on a failure while building the picker the error is
        // only printed and the callback is never invoked.
        try {
            performOptionsPick(options, callback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a linked multi-wheel picker built from a flat list of {id, pId, name} objects, where
     * pId points at the parent's id.
     */
    @JSMethod
    public void pickCascade(final Map<String, Object> options, final JSCallback callback) {
        options.keySet(); //options 为空时直接抛出异常
        // A value under itemMaps that is not a JSONArray throws ClassCastException here; this
        // method has no try block.
        JSONArray array = (JSONArray) options.get(KEY_ITEM_MAPS);


        String title = getOption(options, "title", "");
        String cancelTxt = getOption(options, "cancelTxt", "取消");
        String confirmTxt = getOption(options, "confirmTxt", "确定");

        String cancelTxtColor = getOption(options, "cancelTxtColor", "#FF057dff");
        String confirmTxtColor = getOption(options, "confirmTxtColor", "#FF057dff");
        String titleColor = getOption(options, "titleColor", "#FF000000");
        String titleBgColor = getOption(options, "titleBgColor", "#FFf5f5f5");

        // Colours that cannot be parsed fall back to the second argument, e.g. "#0af" becomes
        // "#00aaff", while "blue!" gives the default blue.
        final int intCancelTxtColor = getColor(cancelTxtColor, "#FF057dff");
        final int intConfirmTxtColor = getColor(confirmTxtColor, "#FF057dff");
        final int intTitleColor = getColor(titleColor, "#FF000000");
        final int intTitleBgColor = getColor(titleBgColor, "#FFf5f5f5");

        // A missing or empty list returns before anything is shown, so the callback is never
        // called.
        if (array == null || array.size() == 0) {
            return;
        }

        // The list may arrive wrapped in one extra array, as [[{...},{...}]]; only the first inner
        // array is used.
        if (array.get(0) instanceof JSONArray) {
            array = array.getJSONArray(0);
        }

        List<CascadePickView.CascadedBean> parentList = new ArrayList<>();
        List<CascadePickView.CascadedBean> subList = new ArrayList<>();

        // Entries with pId 0 become top-level rows and all others go to subList, to be attached to
        // their parents below.
        for (int i = 0; i < array.size(); i++) {
            JSONObject pairObject = array.getJSONObject(i);
            CascadePickView.CascadedBean cascadedBean = new CascadePickView.CascadedBean();
            cascadedBean.id = pairObject.getInteger("id");
            cascadedBean.pId = pairObject.getInteger("pId");
            cascadedBean.name = pairObject.getString("name");
            if (cascadedBean.pId == 0) {
                parentList.add(cascadedBean);
            } else {
                subList.add(cascadedBean);
            }
        }

        // Links each child into its parent's subItems and returns the tree depth, used as the
        // wheel count. For example, A(id 1, pId 0), B(id 2, pId 1) and C(id 3, pId 2) give the
        // chain A to B to C and 3 wheels.
        int wheelSize = cascadedMapBean(parentList, subList, 1);

        // On confirm, the chosen beans, one per wheel, are turned into a JSON array string of {id,
        // pId, name} objects under "data".
        final CascadePickView cascadePickView = new CascadePickView.Builder(mWXSDKInstance.getContext(), new CascadePickView.OnCascadePickSelectListener() {
            @Override
            public void onPickSelect(List<CascadePickView.CascadedBean> options, View v) {
                Map<String, Object> result = new HashMap<>();
                JSONArray optionsArray = new JSONArray();
                for (CascadePickView.CascadedBean option : options) {
                    JSONObject optionObject = new JSONObject();
                    optionObject.put("id", option.id);
                    optionObject.put("pId", option.pId);
                    optionObject.put("name", option.name);
                    optionsArray.add(optionObject);
                }
                result.put(RESULT, SUCCESS);
                result.put(DATA, optionsArray.toString());
                callback.invoke(result);

            }

            @Override
            public void onCancel() {
                Map<String, Object> result = new HashMap<>(1);
                result.put(RESULT, CANCEL);
                callback.invoke(result);
            }

            @Override
            public void onError() {
                Map<String, Object> result = new HashMap<>(1);
                result.put(RESULT, ERROR);
                callback.invoke(result);
            }
        }).setWheelCount(wheelSize)
                .setCancelText(cancelTxt)
                .setCancelColor(intCancelTxtColor)
                .setSubmitText(confirmTxt)
                .setSubmitColor(intConfirmTxtColor)
                .setTitleText(title)
                .setTitleColor(intTitleColor)
                .setTitleBgColor(intTitleBgColor).build();

        //初始化数据源,并且转换数据
        cascadePickView.setPicker(parentList);
        cascadePickView.show();
    }

    /**
     * 累计层级数
     */
    private int cascadedMapBean(List<CascadePickView.CascadedBean> parentList, List<CascadePickView.CascadedBean> subList, int total) {

        // Recursion ends at a level with no parents or no unplaced children, returning the depth
        // counted so far, which starts at 1 for the roots.
        if (parentList == null || parentList.size() == 0 || subList == null || subList.size() == 0) {
            return total;
        }

        // hasSub records whether any parent on this level got at least one child; without one, the
        // tree stops at this depth.
        boolean hasSub = false;
        for (CascadePickView.CascadedBean parent : parentList) {
            for (CascadePickView.CascadedBean sub : subList) {
                if (sub.pId == parent.id) {
                    if (parent.subItems == null) {
                        parent.subItems = new ArrayList<>();
                    }
                    parent.subItems.add(sub);
                    hasSub = true;
                }
            }
            // Children already attached are removed from the shared subList, so deeper levels
            // search fewer entries and a child is not attached again at a later level.
            if (parent.subItems != null) {
                subList.removeAll(parent.subItems);
            }
        }

        if (!hasSub) {
            return total;
        }

        // Each parent's subtree is explored one level deeper and the largest depth wins, so an
        // uneven tree gets as many wheels as its longest branch; a parent with null subItems just
        // returns nextTotal.
        int nextTotal = total + 1;
        int maxTotal = nextTotal;
        for (CascadePickView.CascadedBean parent : parentList) {
            int realTotal = cascadedMapBean(parent.subItems, subList, nextTotal);
            if (realTotal > maxTotal) {
                maxTotal = realTotal;
            }
        }
        return maxTotal;
    }

    /**
     * 时间选择对话框
     */
    @Override
    @JSMethod
    public void pickDate(Map<String, Object> options, final JSCallback callback) {
        // The calling JavaScript must pass a non-null map; a null one throws before the try block.
        options.keySet(); //options 为空时直接抛出异常
        try {
            String format = getOption(options, KEY_FORMAT, "yyyy-MM-dd"); //include all case
            // One flag per wheel (year, month, day, hour, minute, second), set when the format
            // contains that pattern; "yyyy-MM-dd HH:mm" gives {true, true, true, true, true,
            // false}. The check is case-sensitive, so "MM" is month and "mm" is minute.
            final boolean[] typeList = new boolean[]{
                    format.contains("yyyy"),
                    format.contains("MM"),
                    format.contains("dd"),
                    format.contains("HH"),
                    format.contains("mm"),
                    format.contains("ss")
            };

            String value = getOption(options, KEY_VALUE, "");
            // The default bounds are written as yyyy-MM-dd, so a custom format without min and max
            // usually fails to parse them and the outer catch drops the call.
            String min = getOption(options, KEY_MIN, "1900-01-01");
            String max = getOption(options, KEY_MAX, "2100-12-31");

            String title = getOption(options, "title", "");
            String cancelTxt = getOption(options, "cancelTxt", "取消");
            String confirmTxt = getOption(options, "confirmTxt", "确定");

            String cancelTxtColor = getOption(options, "cancelTxtColor", "#FF057dff");
            String confirmTxtColor = getOption(options, "confirmTxtColor", "#FF057dff");
            String titleColor = getOption(options, "titleColor", "#FF000000");
            String titleBgColor = getOption(options, "titleBgColor", "#FFf5f5f5");

            final int intCancelTxtColor = getColor(cancelTxtColor, "#FF057dff");
            final int intConfirmTxtColor = getColor(confirmTxtColor, "#FF057dff");
            final int intTitleColor = getColor(titleColor, "#FF000000");
            final int intTitleBgColor = getColor(titleBgColor, "#FFf5f5f5");


            String label = getOption(options, KEY_LABEL, "");
            String[] readLabels = label.split("-");
            int readLabelSize = readLabels.length <= 6 ? readLabels.length : 6;

            String label1 = readLabelSize > 0 ? "" : "";
            String label2 = readLabelSize > 1 ? "" : "";
            String label3 = readLabelSize > 2 ? "" : "";
            String label4 = readLabelSize > 3 ? "" : "";
            String label5 = readLabelSize > 4 ? "" : "";
            String label6 = readLabelSize > 5 ? "" : "";

            // The wheels are labelled with fixed year, month, day, hour, minute and second
            // characters.
            label1 = "年";
            label2 = "月";
            label3 = "日";
            label4 = "时";
            label5 = "分";
            label6 = "秒";
            // The same formatter parses value, min and max, and later formats the chosen date, so
            // input and output share one pattern.
            final SimpleDateFormat sdf = new SimpleDateFormat(format);

            Date date = null;
            // An empty or unparsable value, which includes the default "", falls back to the
            // current moment as the initial selection.
            try {
                date = sdf.parse(value);
            } catch (Exception e) {
                date = new Date();
            }

            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(date);
            Calendar startDate = Calendar.getInstance();

            // Unlike value, min and max have no fallback: a ParseException here goes to the outer
            // catch, which prints it, and no picker appears.
            date = sdf.parse(min);
            startDate.setTime(date);

            date = sdf.parse(max);
            Calendar endDate = Calendar.getInstance();
            endDate.setTime(date);

            TimePickerView pvTime = new TimePickerView.Builder(mWXSDKInstance.getContext(), new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    Map<String, Object> result = new HashMap<>(2);
                    result.put(RESULT, SUCCESS);
                    // The chosen date goes back as text in the caller's own format, e.g.
                    // "2024-05-01" for "yyyy-MM-dd".
                    result.put(DATA, sdf.format(date));
                    callback.invoke(result);

                }

                @Override
                public void onCancel() {
                    Map<String, Object> result = new HashMap<>(1);
                    result.put(RESULT, CANCEL);
                    callback.invoke(result);
                }

                @Override
                public void onError() {
                    // In this picker an error is reported to the caller as a cancel.
                    Map<String, Object> result = new HashMap<>(1);
                    result.put(RESULT, CANCEL);
                    callback.invoke(result);
                }
            }).setType(typeList)
                    .setLabel(label1, label2, label3, label4, label5, label6)
                    .isCenterLabel(false)
                    .setCancelText(cancelTxt)
                    .setCancelColor(intCancelTxtColor)
                    .setSubmitText(confirmTxt)
                    .setSubmitColor(intConfirmTxtColor)
                    .setTitleText(title)
                    .setTitleColor(intTitleColor)
                    .setTitleBgColor(intTitleBgColor)
                    .setContentSize(21)
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setDecorView(null)
                    .build();

            pvTime.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    @JSMethod
    public void pickTime(Map<String, Object> options, final JSCallback callback) {
        // Shows an hour and minute picker as an options picker with one zero-padded list per
        // wheel.
        options.keySet(); //options 为空时直接抛出异常
        try {
            // Raw-typed list of wheel columns; each entry is one wheel's list of strings, and null
            // is allowed when a column is absent from the format.
            final List<List> items = new ArrayList();

            // A value that is not a String is ignored, which leaves the default of now applied
            // below.
            Object val = getOption(options, KEY_VALUE, null);

            String value = "";
            if (val != null && val instanceof String) {
                value = (String) val;
            }

            String format = getOption(options, KEY_FORMAT, "HH:mm:ss"); //include all case

            String title = getOption(options, "title", "");
            String cancelTxt = getOption(options, "cancelTxt", "取消");
            String confirmTxt = getOption(options, "confirmTxt", "确定");

            String cancelTxtColor = getOption(options, "cancelTxtColor", "#FF057dff");
            String confirmTxtColor = getOption(options, "confirmTxtColor", "#FF057dff");
            String titleColor = getOption(options, "titleColor", "#FF000000");
            String titleBgColor = getOption(options, "titleBgColor", "#FFf5f5f5");

            final int intCancelTxtColor = getColor(cancelTxtColor, "#FF057dff");
            final int intConfirmTxtColor = getColor(confirmTxtColor, "#FF057dff");
            final int intTitleColor = getColor(titleColor, "#FF000000");
            final int intTitleBgColor = getColor(titleBgColor, "#FFf5f5f5");


            String label = getOption(options, KEY_LABEL, "");
            String[] readLabels = label.split("-");
            int readLabelSize = readLabels.length <= 3 ? readLabels.length : 3;

            String label1 = readLabelSize > 0 ? "" : "";
            String label2 = readLabelSize > 1 ? "" : "";
            String label3 = readLabelSize > 2 ? "" : "";

            label1 = "时";
            label2 = "分";
            label3 = "秒";

            List<String> hours = null;
            List<String> minutes = null;
            List<String> seconds = null;

            List<String> labels = new ArrayList<>();
            labels.add(label1);
            labels.add(label2);
            labels.add(label3);

            // With no initial value, the current time is formatted with the caller's format, so
            // the split below sees the same separator.
            if (TextUtils.isEmpty(value)) {
                final SimpleDateFormat sdf = new SimpleDateFormat(format);
                value = sdf.format(new Date());  //以当前时间为默认
            }

            // Lists are "00" to "23" and "00" to "59", padded so that indexOf can match text such
            // as "09" taken from the value.
            if (format.contains("HH")) {
                hours = new ArrayList<>();

                for (int i = 0; i < 24; i++) {
                    if (i < 10) {
                        hours.add("0" + i);
                    } else {
                        hours.add("" + i);
                    }
                }
            }

            if (format.contains("mm")) {
                minutes = new ArrayList<>();
                for (int i = 0; i < 60; i++) {
                    if (i < 10) {
                        minutes.add("0" + i);
                    } else {
                        minutes.add("" + i);
                    }
                }
            }

            // Final copies so the anonymous listener can read the columns.
            final List<String> finalHours = hours;
            final List<String> finalMinutes = minutes;
            final List<String> finalSeconds = seconds;

            // The third character of the format is taken as the separator, ":" for "HH:mm:ss".
            // String.split reads it as a regex, so "09:05:30" splits into ["09", "05", "30"].
            final String[] splitTime = value.split(format.substring(2, 3)); //使用：进行分割
            int hourIndex = 0;
            if (splitTime.length > 0) {
                // indexOf gives the wheel position, e.g. "09" is 9. Text missing from the list
                // gives -1, and a null column gives 0.
                hourIndex = finalHours == null ? 0 : finalHours.indexOf(splitTime[0]);
            }
            int minuteIndex = 0;
            if (splitTime.length > 1) {
                minuteIndex = finalMinutes == null ? 0 : finalMinutes.indexOf(splitTime[1]);
            }
            int secondIndex = 0;
            if (splitTime.length > 2) {
                secondIndex = finalSeconds == null ? 0 : finalSeconds.indexOf(splitTime[2]);
            }

            // Only the hour and minute columns become wheels, so the wheel count set later is 2.
            items.add(finalHours);
            items.add(finalMinutes);

            // The initial selection for each wheel, in wheel order; the third entry stays 0
            // whenever no seconds list is built.
            List<Integer> indexList = new ArrayList<>();
            indexList.add(hourIndex);
            indexList.add(minuteIndex);
            indexList.add(secondIndex);

            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(mWXSDKInstance.getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int[] options1, View v) {
                    try {
                        String optionsData = "";
                        Map<String, Object> result = new HashMap<>();

                        // Each chosen index is mapped back to its text and joined with ":",
                        // regardless of the format's separator; indexes [9, 5] give "09:05". A
                        // null column adds nothing.
                        String d1 = finalHours != null ? finalHours.get(options1[0]) : ""; //时
                        String d2 = finalMinutes != null ? ":" + finalMinutes.get(options1[1]) : ""; //分
                        String d3 = finalSeconds != null ? ":" + finalSeconds.get(options1[2]) : ""; //秒

                        optionsData = d1 + d2 + d3;

                        result.put(DATA, optionsData);
                        result.put(RESULT, SUCCESS);
                        callback.invoke(result);
                    } catch (Throwable t) {
                        // A bad index or other failure while building the answer is reported as an
                        // error rather than left unanswered.
                        onError();
                    }
                }

                @Override
                public void onCancel() {
                    Map<String, Object> result = new HashMap<>(1);
                    result.put(RESULT, CANCEL);
                    callback.invoke(result);
                }

                @Override
                public void onError() {
                    Map<String, Object> result = new HashMap<>(1);
                    result.put(RESULT, ERROR);
                    callback.invoke(result);
                }
            });


            OptionsPickerView pvOptions = builder
                    .setSelectOptions(indexList)
                    .isCenterLabel(true)
                    .setWheelCount(items.size())
                    .setLabels(labels)
                    .setCancelText(cancelTxt)
                    .setCancelColor(intCancelTxtColor)
                    .setSubmitText(confirmTxt)
                    .setSubmitColor(intConfirmTxtColor)
                    .setTitleText(title)
                    .setTitleColor(intTitleColor)
                    .setTitleBgColor(intTitleBgColor).build();


            // The columns are handed to the view after build and before show.
            pvOptions.setPickerList(items);
            pvOptions.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the options picker for pick. items is either an array of {index, item, label}
     * objects, one wheel each, or an array of strings forming a single wheel.
     */
    private void performOptionsPick(Map<String, Object> options, final JSCallback callback) {
        options.keySet(); //options 为空时直接抛出异常
        try {
            String title = getOption(options, "title", "");
            String cancelTxt = getOption(options, "cancelTxt", "取消");
            String confirmTxt = getOption(options, "confirmTxt", "确定");

            String cancelTxtColor = getOption(options, "cancelTxtColor", "#FF057dff");
            String confirmTxtColor = getOption(options, "confirmTxtColor", "#FF057dff");
            String titleColor = getOption(options, "titleColor", "#FF000000");
            String titleBgColor = getOption(options, "titleBgColor", "#FFf5f5f5");

            // Optional relative column widths; any non-array value throws a ClassCastException
            // here, which the catch below prints, and no picker is shown.
            JSONArray weightcolumnRatios = getOption(options, "columnRatios", null);

            final int intCancelTxtColor = getColor(cancelTxtColor, "#FF057dff");
            final int intConfirmTxtColor = getColor(confirmTxtColor, "#FF057dff");
            final int intTitleColor = getColor(titleColor, "#FF000000");
            final int intTitleBgColor = getColor(titleBgColor, "#FFf5f5f5");
            List<Integer> weightList = new ArrayList<>();
            if (weightcolumnRatios != null) {
                for (int i = 0; i < weightcolumnRatios.size(); i++) {
                    int weight = weightcolumnRatios.getInteger(i);
                    weightList.add(weight);
                }
            }

            // Without items, or with an empty array, nothing is shown and the callback is not
            // called.
            JSONArray items = (JSONArray) options.get(KEY_ITEMS);
            final List<Integer> indexList = new ArrayList<>();
            final List<String> labelArray = new ArrayList<>();
            if (items != null && items.size() > 0) {
                List<List<String>> pickerItems = new ArrayList<>();

                for (int i = 0; i < items.size(); i++) {
                    Object obj = items.get(i);
                    // Object entry: "item" is read as JSON text and parsed into one wheel's
                    // strings, "index" is its start position and "label" its unit label.
                    if (obj instanceof JSONObject) {
                        JSONObject item = (JSONObject) obj;
                        indexList.add(item.getInteger(KEY_INDEX));
                        pickerItems.add(WXJsonUtils.getList(item.getString("item"), String.class));
                        labelArray.add(item.getString(KEY_LABEL));
                        this.isSinglePicker = false;
                    } else if (obj instanceof String) {
                        // String entry: the whole items array becomes one wheel, its start
                        // position comes from the top-level "index" option (default 0), and the
                        // loop stops at the first string.
                        indexList.add(getOption(options, KEY_INDEX, 0));
                        pickerItems.add(WXJsonUtils.getList(items.toString(), String.class));
                        labelArray.add(""); //默认为空值
                        // This instance field is read by the listener when the user confirms, not
                        // when the view is built, so a later call to pick changes how an earlier
                        // open picker answers.
                        this.isSinglePicker = true;
                        break;  //不继续向下面执行
                    }
                }


                OptionsPickerView pvOptions = new OptionsPickerView.Builder(mWXSDKInstance.getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int[] options, View v) {
                        // A missing selection array is answered as an error rather than as success
                        // with no data.
                        if (options == null || options.length == 0) {
                            onError();
                            return;
                        }
                        try {
                            Map<String, Object> result = new HashMap<>();
                            // A single wheel answers with the bare index, e.g. 2 for the third
                            // string. Several wheels answer with a JSON array string of indexes,
                            // e.g. "[2,0]".
                            if (isSinglePicker) {
                                result.put(DATA, options[0]);
                            } else {
                                List<Integer> optionsList = new ArrayList<>();
                                for (Integer option : options) {
                                    optionsList.add(option);
                                }
                                result.put(DATA, WXJsonUtils.fromObjectToJSONString(optionsList));
                            }

                            result.put(RESULT, SUCCESS);
                            callback.invoke(result);

                        } catch (Exception e) {
                            onError();
                        }

                    }

                    @Override
                    public void onCancel() {
                        Map<String, Object> result = new HashMap<>(1);
                        result.put(RESULT, CANCEL);
                        callback.invoke(result);
                    }

                    @Override
                    public void onError() {
                        Map<String, Object> result = new HashMap<>(1);
                        result.put(RESULT, ERROR);
                        callback.invoke(result);
                    }
                }).setSelectOptions(indexList)
                        .setWheelCount(pickerItems.size())
                        .isCenterLabel(true)
                        .setCancelText(cancelTxt)
                        .setCancelColor(intCancelTxtColor)
                        .setSubmitText(confirmTxt)
                        .setSubmitColor(intConfirmTxtColor)
                        .setTitleText(title)
                        .setTitleColor(intTitleColor)
                        .setTitleBgColor(intTitleBgColor)
                        .setWeightList(weightList)
                        .setLabels(labelArray).build();
                // Each inner list in pickerItems fills the wheel at the same position, so the
                // order of wheels follows the order of items.
                pvOptions.setPickerList(pickerItems);
                pvOptions.show();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a year, month and day picker with fixed yyyy-MM-dd parsing; the label option is a JSON
     * array string of up to six wheel labels.
     */
    private void performPickDate(Map<String, Object> options, final JSCallback callback) {
        String value = getOption(options, KEY_VALUE, "2017-12-07");
        String min = getOption(options, KEY_MIN, "2013-00-01");
        String max = getOption(options, KEY_MAX, "2019-11-28");
        String labels = getOption(options, KEY_LABEL, "[]");

        List<String> readLabels = WXJsonUtils.getList(labels, String.class);
        // Labels beyond six are ignored, and missing ones become empty strings.
        int readLabelSize = readLabels.size() <= 6 ? readLabels.size() : 6;
        String label1 = readLabelSize > 0 ? readLabels.get(0) : "";
        String label2 = readLabelSize > 1 ? readLabels.get(1) : "";
        String label3 = readLabelSize > 2 ? readLabels.get(2) : "";
        String label4 = readLabelSize > 3 ? readLabels.get(3) : "";
        String label5 = readLabelSize > 4 ? readLabels.get(4) : "";
        String label6 = readLabelSize > 5 ? readLabels.get(5) : "";

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Any ParseException on value, min or max is swallowed by the empty catch below, so
            // nothing is shown and no callback is made.
            Date date = sdf.parse(value);

            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(date);

            Calendar startDate = Calendar.getInstance();
            date = sdf.parse(min);
            startDate.setTime(date);

            date = sdf.parse(max);
            Calendar endDate = Calendar.getInstance();
            endDate.setTime(date);

            TimePickerView pvTime = new TimePickerView.Builder(mWXSDKInstance.getContext(), new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    Map<String, Object> result = new HashMap<>(2);
                    result.put(RESULT, SUCCESS);
                    result.put(DATA, sdf.format(date));
                    callback.invoke(result);
                }

                @Override
                public void onCancel() {
                    Map<String, Object> result = new HashMap<>(1);
                    result.put(RESULT, CANCEL);
                    callback.invoke(result);
                }

                @Override
                public void onError() {
                    Map<String, Object> result = new HashMap<>(1);
                    result.put(RESULT, ERROR);
                    callback.invoke(result);
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel(label1, label2, label3, label4, label5, label6)
                    .isCenterLabel(false)
                    .setContentSize(21)
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setDecorView(null)
                    .build();

            // The answer is formatted back as yyyy-MM-dd by the same formatter.
            pvTime.show();
        } catch (ParseException e) {
        }
    }

    /**
     * 解析颜色值，失败时使用默认颜色
     */
    private int getColor(String strColor, String defaultColor) {
        try {
            // An empty input goes straight to the default colour. An empty default gives 0, which
            // is fully transparent black.
            if (TextUtils.isEmpty(strColor)) {
                if (TextUtils.isEmpty(defaultColor)) {
                    return 0;
                } else {
                    return Color.parseColor(defaultColor);
                }
            } else {
                // Trimming happens after the emptiness check, so a blank string such as "  " trims
                // to "" and parseColor throws, which leads to the default.
                strColor = strColor.trim();
                // A four-character "#RGB" is widened by doubling each digit, so "#0af" becomes
                // "#00aaff". Other lengths go to Color.parseColor unchanged, which accepts
                // #RRGGBB, #AARRGGBB and a few colour names.
                if (strColor.length() == 4) { //#RGB short format
                    String strA_R = strColor.substring(1, 2);
                    String strG = strColor.substring(2, 3);
                    String strB = strColor.substring(3, 4);

                    strColor = "#" + strA_R + strA_R + strG + strG + strB + strB;
                }
                return Color.parseColor(strColor);
            }
        } catch (Exception e) {
            // If the default itself cannot be parsed, the method returns 0 instead of throwing.
            try {
                return Color.parseColor(defaultColor);
            } catch (Exception e2) {
                return 0;
            }

        }
    }


    /**
     * Copies any list into strings with String.valueOf, so numbers become their decimal text and
     * null elements become the text "null".
     */
    private List<String> safeConvert(List src) {
        List<String> ret = new ArrayList<>(src.size());
        for (Object obj : src) {
            ret.add(String.valueOf(obj));
        }
        return ret;
    }

    /**
     * Returns the map value cast to the caller's type, or defValue when the key is missing or maps
     * to null. Because of erasure the cast is not checked here: a number under "title" read with a
     * String default throws ClassCastException at the caller's assignment.
     */
    private <T> T getOption(Map<String, Object> options, String key, T defValue) {
        Object value = null;
        try {
            value = options.get(key);
        } catch (Exception e) {
            return defValue;
        }

        if (value != null) {
            return (T) value;
        }

        return defValue;
    }

    /**
     * Reads a colour option through WXResourceUtils, whose own fallback is defValue; any value is
     * converted with toString first, so numbers are accepted as text.
     */
    private int getColor(Map<String, Object> options, String key, int defValue) {
        Object value = getOption(options, key, null);
        if (value == null) {
            return defValue;
        }
        return WXResourceUtils.getColor(value.toString(), defValue);
    }

    /**
     * Formats a Date as year-month-day followed by 24-hour hours, minutes and seconds, using the
     * device's default time zone.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }
}
