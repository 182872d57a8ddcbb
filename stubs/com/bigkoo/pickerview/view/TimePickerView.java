// Stand-in for Android-PickerView (com.bigkoo.pickerview, not on Maven Central): a bottom dialog with the platform date/time pickers.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * The custom layout (setLayoutRes) is inflated and handed to the CustomListener; the pickers go into its view
 * with id "timepicker" when it has one, else below it. returnData() passes the picked date to the
 * OnTimeSelectListener.
 */
public class TimePickerView {
    private final TimePickerBuilder options;
    private final Dialog dialog;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (options.bgColor != null) {
            root.setBackgroundColor(options.bgColor);
        }
        ViewGroup pickerParent = root;
        // With no custom layout, the dialog holds only the pickers and has no confirm or cancel
        // buttons like the library's default layout, so the caller must call returnData itself.
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, root, false);
            root.addView(custom);
            int id = options.context.getResources().getIdentifier("timepicker", "id", options.context.getPackageName());
            View holder = id == 0 ? null : custom.findViewById(id);
            if (holder instanceof ViewGroup) {
                pickerParent = (ViewGroup) holder;
            }
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        }
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        boolean[] type = options.type;
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(options.context, null, 0, android.R.style.Widget_DatePicker);
            datePicker.setCalendarViewShown(false);
            datePicker.setSpinnersShown(true);
            if (options.startDate != null) {
                datePicker.setMinDate(options.startDate.getTimeInMillis());
            }
            if (options.endDate != null) {
                datePicker.setMaxDate(options.endDate.getTimeInMillis());
            }
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            pickerParent.addView(datePicker);
        }
        // If any of year, month or day is enabled, the whole platform date picker is shown.
        // Seconds (type[5]) get no picker, so returned dates have zero seconds. The library shows
        // one wheel per enabled field.
        if (type[3] || type[4]) {
            timePicker = new TimePicker(options.context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(date.get(Calendar.MINUTE));
            pickerParent.addView(timePicker);
        }
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
    }

    /**
     * withAnim is ignored here, while the library animates the dialog in when it is true.
     */
    public void show(boolean withAnim) {
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void returnData() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        if (datePicker != null) {
            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            picked.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            picked.set(Calendar.MINUTE, timePicker.getMinute());
        }
        options.timeSelectListener.onTimeSelect(picked.getTime(), null);
    }
}
