/*
 * Builds an options picker from its Builder: the constructor creates a WheelOptions inside the
 * base class's wheelsLayout, using the chosen wheel count and weights, and passes it the text
 * size, labels and center-label flag. Item lists arrive later through setPickerList, which also
 * moves each wheel to its start index. The base class calls onSubmit or onCancel, and each
 * forwards to the listener, onSubmit with the wheels' current indexes.
 */
package com.branoro.weexbase.components.picker;

import android.content.Context;
import android.view.View;

import com.branoro.weexbase.components.picker.view.WheelOptions;

import java.util.List;

/**
 * 条件选择器: independent wheels, one per list; reports the chosen index of each.
 */
public class OptionsPickerView extends BasePickerView {

    /**
     * Callbacks for the picker; onOptionsSelect gets one index per wheel, in the order the lists
     * were given.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int[] options, View v);

        void onCancel();

        void onError();
    }

    public static class Builder extends BasePickerView.Builder<Builder> {
        private final OnOptionsSelectListener listener;
        /**
         * Kept by the view and applied in setPickerList, so the indexes must fit the lists passed
         * there.
         */
        private List<Integer> selectOptions;
        private boolean centerLabel = true;
        /**
         * One wheel unless set; it should match the number of lists passed to setPickerList.
         */
        private int wheelCount = 1;
        private List<String> labels;
        private List<Integer> weightList;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        /** The index each wheel starts on. */
        public Builder setSelectOptions(List<Integer> selectOptions) {
            this.selectOptions = selectOptions;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setWheelCount(int wheelCount) {
            this.wheelCount = wheelCount;
            return this;
        }

        public Builder setLabels(List<String> labels) {
            this.labels = labels;
            return this;
        }

        /** Relative widths of the wheels; missing ones count 1. */
        public Builder setWeightList(List<Integer> weightList) {
            this.weightList = weightList;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final WheelOptions wheelOptions;
    private final List<Integer> selectOptions;

    /**
     * super runs first because it supplies wheelsLayout and contentSize, which the WheelOptions
     * setup below reads.
     */
    private OptionsPickerView(Builder builder) {
        super(builder);
        listener = builder.listener;
        selectOptions = builder.selectOptions;
        wheelOptions = new WheelOptions(wheelsLayout, builder.wheelCount, builder.weightList);
        wheelOptions.setTextContentSize(contentSize);
        wheelOptions.setLabels(builder.labels);
        wheelOptions.isCenterLabel(builder.centerLabel);
    }

    /**
     * One list of items per wheel; each wheel then starts on its index from setSelectOptions.
     */
    @SuppressWarnings("unchecked")
    public void setPickerList(List<? extends List> items) {
        // The raw cast lets lists of any item type reach WheelOptions.
        wheelOptions.setPickerItems((List) items);
        // The items go in before the current indexes, so each start index points into the newly
        // set list.
        wheelOptions.setCurrentItems(selectOptions);
    }

    @Override
    void onSubmit(View v) {
        // getCurrentItems gives the index chosen on each wheel, not the item itself.
        listener.onOptionsSelect(wheelOptions.getCurrentItems(), v);
    }

    @Override
    void onCancel() {
        listener.onCancel();
    }
}
