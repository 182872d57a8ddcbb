/*
 * A cascade picker built on BasePickerView. Its Builder adds a selection listener and a wheel
 * count, and the constructor fills the base class's wheel layout with a WheelCascade of that many
 * wheels. setPicker hands the entry tree to the wheels. On submit the current entries go to the
 * listener, and a cancel is passed straight through.
 */
package com.branoro.weexbase.components.picker;

import android.content.Context;
import android.view.View;

import com.branoro.weexbase.components.picker.model.IPickerViewData;
import com.branoro.weexbase.components.picker.view.WheelCascade;

import java.util.List;

/**
 * 级联选择器: one wheel per level; each wheel shows the children of the item chosen on the left.
 */
public class CascadePickView extends BasePickerView {

    /**
     * One entry: pId is the id of its parent (0 on the first level), subItems its children.
     */
    public static class CascadedBean implements IPickerViewData {
        public int id;
        public int pId;
        public String name;
        public List<CascadedBean> subItems;

        @Override
        public String getPickerViewText() {
            return name;
        }
    }

    public interface OnCascadePickSelectListener {
        void onPickSelect(List<CascadedBean> options, View v);

        void onCancel();

        void onError();
    }

    public static class Builder extends BasePickerView.Builder<Builder> {
        private final OnCascadePickSelectListener listener;
        /**
         * Defaults to a single wheel; the count goes to WheelCascade as given.
         */
        private int wheelCount = 1;

        public Builder(Context context, OnCascadePickSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setWheelCount(int wheelCount) {
            this.wheelCount = wheelCount;
            return this;
        }

        public CascadePickView build() {
            return new CascadePickView(this);
        }
    }

    private final OnCascadePickSelectListener listener;
    private final WheelCascade wheelCascade;

    private CascadePickView(Builder builder) {
        super(builder);
        listener = builder.listener;
        // Created after super, so wheelsLayout and contentSize are already set.
        wheelCascade = new WheelCascade(wheelsLayout, builder.wheelCount);
        wheelCascade.setTextContentSize(contentSize);
    }

    public void setPicker(List<CascadedBean> list) {
        wheelCascade.setPicker(list);
    }

    @Override
    void onSubmit(View v) {
        List<CascadedBean> items;
        // A RuntimeException while reading the wheels becomes onError, so each submit reaches the
        // listener as either onPickSelect or onError.
        try {
            items = wheelCascade.getCurrentItems();
        } catch (RuntimeException e) {
            listener.onError();
            return;
        }
        listener.onPickSelect(items, v);
    }

    @Override
    void onCancel() {
        // Reached from the cancel button, the back key or a touch outside, all routed through the
        // dialog's cancel listener in BasePickerView.
        listener.onCancel();
    }
}
