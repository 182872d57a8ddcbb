/*
 * Builds one WheelView for each enabled date field into the base class's wheelsLayout, fills it
 * with that field's values as text and starts it on the initial date after clamping. FIELDS, the
 * type and labels arrays, the ranges table and wheels all follow one index order, from year to
 * second. On submit, the wheel indexes become calendar fields on a copy of the initial date. The
 * day is fitted to the month, the result is clamped to the range again and passed to the listener
 * as a Date.
 */
package com.branoro.weexbase.components.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.branoro.weexbase.components.picker.adapter.ArrayWheelAdapter;
import com.branoro.weexbase.components.picker.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间选择器: wheels for the chosen fields among year, month, day, hour, minute and second; the
 * picked time is kept within the range given by setRangDate.
 */
public class TimePickerView extends BasePickerView {

    /**
     * Index i here is wheel i everywhere else: 0 year, 1 month, 2 day, 3 hour, 4 minute, 5 second.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);

        void onCancel();

        void onError();
    }

    public static class Builder extends BasePickerView.Builder<Builder> {
        private final OnTimeSelectListener listener;
        /**
         * By default only the year, month and day wheels are shown.
         */
        private boolean[] type = {true, true, true, false, false, false};
        /**
         * Entries left null give wheels with no label.
         */
        private String[] labels = new String[6];
        private boolean centerLabel = true;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        /** Text size of the wheels in sp. */
        public Builder setContentSize(int contentSize) {
            // contentSize is the base builder's field, which the view reads for every wheel's text
            // size.
            this.contentSize = contentSize;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** The picker always shows in its own dialog; the callers pass null. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final Calendar startDate;
    private final Calendar endDate;
    /**
     * Entries stay null for fields without a wheel; onSubmit skips those.
     */
    private final WheelView[] wheels = new WheelView[6];
    /**
     * Year of wheel index 0, needed to turn a year index back into a year on submit.
     */
    private final int firstYear;

    private TimePickerView(Builder builder) {
        super(builder);
        listener = builder.listener;
        // The builder's calendar is cloned because clamp and onSubmit work on this copy.
        date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        startDate = builder.startDate;
        endDate = builder.endDate;
        // Clamping before the year range is read keeps the start value inside it.
        clamp(date);
        // With no bounds, a date in year Y gives years Y-100 to Y+100, which is 201 entries.
        firstYear = startDate != null ? startDate.get(Calendar.YEAR) : date.get(Calendar.YEAR) - 100;
        int lastYear = endDate != null ? endDate.get(Calendar.YEAR) : date.get(Calendar.YEAR) + 100;
        int[][] ranges = {{firstYear, lastYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            // A type array shorter than six counts the missing fields as having no wheel.
            if (builder.type.length <= i || !builder.type[i]) {
                continue;
            }
            List<String> items = new ArrayList<>();
            for (int value = ranges[i][0]; value <= ranges[i][1]; value++) {
                // Years are plain numbers, and the other fields are two digits, so 5 shows as
                // "05"; Locale.US keeps the digits ASCII.
                items.add(i == 0 ? String.valueOf(value) : String.format(Locale.US, "%02d", value));
            }
            WheelView wheel = new WheelView(wheelsLayout.getContext());
            wheel.setAdapter(new ArrayWheelAdapter<>(items));
            wheel.setTextSize(contentSize);
            wheel.setLabel(builder.labels[i]);
            wheel.isCenterLabel(builder.centerLabel);
            // The index is the value minus the range start; for example, March is Calendar month
            // 2, valueOf gives 3, and 3 - 1 gives index 2. The 15th is 15 - 1, index 14.
            wheel.setCurrentItem(valueOf(date, i) - ranges[i][0]);
            // A zero width with weight 1 splits the row evenly among the wheels.
            wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
    }

    /** The field as the wheel shows it: months count from 1. */
    private static int valueOf(Calendar calendar, int wheel) {
        // FIELDS maps the wheel index to its Calendar constant.
        int value = calendar.get(FIELDS[wheel]);
        return wheel == 1 ? value + 1 : value;
    }

    private void clamp(Calendar calendar) {
        // Snaps to the bound's instant, so every field, down to milliseconds, becomes the bound's.
        if (startDate != null && calendar.before(startDate)) {
            calendar.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && calendar.after(endDate)) {
            calendar.setTimeInMillis(endDate.getTimeInMillis());
        }
    }

    @Override
    void onSubmit(View v) {
        // Fields without a wheel keep the initial date's values.
        Calendar picked = (Calendar) date.clone();
        int day = picked.get(Calendar.DAY_OF_MONTH);
        // The day is parked at 1 while year and month change, so the calendar can't roll over; day
        // 31 kept while the month becomes February would move the date into March.
        picked.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) {
                continue;
            }
            // Wheel indexes: years from firstYear, days from 1; months (Calendar counts from 0),
            // hours, minutes and seconds are the index itself.
            int index = wheels[i].getCurrentItem();
            if (i == 0) {
                picked.set(Calendar.YEAR, firstYear + index);
            } else if (i == 2) {
                day = index + 1;
            } else {
                picked.set(FIELDS[i], index);
            }
        }
        // A day past the month's end (e.g. 31 in June) becomes its last day.
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Days 1 to 31 and full hour ranges can pick a time outside the range; clamping snaps it
        // to the nearer bound.
        clamp(picked);
        listener.onTimeSelect(picked.getTime(), v);
    }

    @Override
    void onCancel() {
        listener.onCancel();
    }
}
