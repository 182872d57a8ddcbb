/*
 * Builds a row of WheelView columns in a LinearLayout, each sized by a weight, and lets callers
 * fill, style and position the columns by index; this class binds no selection listeners, so it
 * links no columns. Per-column setters match list or array entries to columns by position, skip
 * null input, ignore extra entries and leave columns without an entry unchanged. Style setters
 * store the value in a field and then push it to every wheel, and getCurrentItems and
 * setCurrentItems exchange one index per column.
 */
package com.branoro.weexbase.components.picker.view;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.branoro.weexbase.components.picker.adapter.ArrayWheelAdapter;
import com.branoro.weexbase.components.picker.lib.WheelView;
import com.branoro.weexbase.components.picker.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class WheelOptions<T> {

    /**
     * 条目间距倍数
     */
    float lineSpacingMultiplier = 1.6F;

    /**
     * 分割线颜色
     */
    int dividerColor;

    /**
     * 分割线样式
     */
    private WheelView.DividerType dividerType;

    /**
     * 设置分割线之间的文字的颜色
     */
    int textColorCenter;

    /**
     * 设置分割线以外文字的颜色
     */
    int textColorOut;

    /**
     * WheelView列表
     */
    private List<WheelView> mWheelViewList;

    /**
     * WheelView列表
     */
    private List<WheelView> mWvList;
    /**
     * 监听
     */
    private OnItemSelectedListener wheelListener_option1;
    private OnItemSelectedListener wheelListener_option2;

    /**
     * 整个弹出框的view
     */
    private View view;

    /**
     * 添加显示的列，每列所占权重
     *
     * @param weightList 权重列表
     */
    public WheelOptions(LinearLayout optionview, int count, List<Integer> weightList) {
        // Weights are summed first so each column's width rate can be its share of the total:
        // weights [1, 2, 1] give rates 0.25, 0.5 and 0.25.
        int weightSum = 0;
        this.view = view;
        mWheelViewList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int weight = 1;
            // A null or short weight list gives the remaining columns weight 1; the second loop
            // repeats this check so both passes agree.
            if (weightList != null && weightList.size() > i) {
                weight = weightList.get(i);
            }
            weightSum += weight;
        }
        for (int i = 0; i < count; i++) {
            WheelView wheelView = new WheelView(optionview.getContext());
            int weight = 1;
            if (weightList != null && weightList.size() > i) {
                weight = weightList.get(i);
            }
            // The same weight drives both the layout weight and the width rate passed to the
            // wheel.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight);
            wheelView.setLayoutParams(layoutParams);
            wheelView.setWidthRate((float) weight / (float) weightSum);
            optionview.addView(wheelView);

            mWheelViewList.add(wheelView);
        }

    }

    /**
     * optionsItems needs at least one list per column, since it is read with get(i); extra lists
     * are ignored. Each column is reset to its first item.
     */
    public void setPickerItems(List<List<T>> optionsItems) {
        for (int i = 0; i < mWheelViewList.size(); i++) {
            WheelView wheelView = mWheelViewList.get(i);
            List<T> itemBeans = optionsItems.get(i);

            wheelView.setAdapter(new ArrayWheelAdapter<>(itemBeans));//设置显示的数据
            wheelView.setIsOptions(true);
            wheelView.setCurrentItem(0);
        }
    }

    /**
     * Applied directly to every wheel without storing the size.
     */
    public void setTextContentSize(final int textSize) {
        for (WheelView wheelView : mWheelViewList) {
            wheelView.setTextSize(textSize);
        }
    }

    /**
     * Each private helper pushes its stored field to every wheel and runs only from the public
     * setter of the same name.
     */
    private void setTextColorOut() {
        for (WheelView wheelView : mWheelViewList) {
            wheelView.setTextColorOut(textColorOut);
        }
    }

    private void setTextColorCenter() {
        for (WheelView wheelView : mWheelViewList) {
            wheelView.setTextColorCenter(textColorCenter);
        }
    }

    private void setDividerColor() {
        for (WheelView wheelView : mWheelViewList) {
            wheelView.setDividerColor(dividerColor);
        }
    }

    private void setDividerType() {
        for (WheelView wheelView : mWheelViewList) {
            wheelView.setDividerType(dividerType);
        }
    }

    /**
     * The 1.6 default in the field reaches the wheels only once setLineSpacingMultiplier is
     * called; the constructor does not push it.
     */
    private void setLineSpacingMultiplier() {
        for (WheelView wheelView : mWheelViewList) {
            wheelView.setLineSpacingMultiplier(lineSpacingMultiplier);
        }
    }


    /**
     * 设置选项的单位
     */
    public void setLabels(List<String> labels) {
        // With labels ["h", "m"] and three columns, columns 0 and 1 get labels and column 2 keeps
        // its own.
        if (labels == null) {
            return;
        }
        for (int i = 0; i < mWheelViewList.size(); i++) {
            if (labels.size() > i) {
                WheelView wheelView = mWheelViewList.get(i);
                wheelView.setLabel(labels.get(i));
            }
        }
    }

    public void setLabels(String[] array) {
        // Same index matching as the List overload.
        if (array == null) {
            return;
        }
        for (int i = 0; i < mWheelViewList.size(); i++) {
            if (array.length > i) {
                WheelView wheelView = mWheelViewList.get(i);
                wheelView.setLabel(array[i]);
            }
        }
    }

    /**
     * 设置x轴偏移量
     */
    public void setTextXOffset(List<Integer> xoffsets) {
        // Each offset goes to the column at the same index; columns past the list's end keep their
        // offset.
        if (xoffsets == null) {
            return;
        }
        for (int i = 0; i < mWheelViewList.size(); i++) {
            if (xoffsets.size() > i) {
                WheelView wheelView = mWheelViewList.get(i);
                wheelView.setTextXOffset(xoffsets.get(i));
            }
        }
    }

    public void setTextXOffset(int[] xoffsets) {
        // Same matching as the List overload.
        if (xoffsets == null) {
            return;
        }
        for (int i = 0; i < mWheelViewList.size(); i++) {
            if (xoffsets.length > i) {
                WheelView wheelView = mWheelViewList.get(i);
                wheelView.setTextXOffset(xoffsets[i]);
            }
        }
    }

    /**
     * 设置所有列是否循环滚动
     */
    public void setCyclic(final boolean cyclic) {
        // Sets one flag for every column; the list and array overloads set them column by column.
        for (WheelView wheelView : mWheelViewList) {
            wheelView.setCyclic(cyclic);
        }
    }

    /**
     * 设置字体
     */
    public void setTypeface(Typeface font) {
        for (WheelView wheelView : mWheelViewList) {
            wheelView.setTypeface(font);
        }
    }

    /**
     * 设置单独选项是否循环滚动
     */
    public void setCyclic(List<Boolean> cyclic) {
        // Columns without an entry keep their current cyclic setting.
        if (cyclic == null) {
            return;
        }
        for (int i = 0; i < mWheelViewList.size(); i++) {
            WheelView wheelView = mWheelViewList.get(i);
            if (cyclic.size() > i) {
                wheelView.setCyclic(cyclic.get(i));
            }
        }
    }

    public void setCyclic(boolean[] cyclic) {
        if (cyclic == null) {
            return;
        }
        for (int i = 0; i < mWheelViewList.size(); i++) {
            WheelView wheelView = mWheelViewList.get(i);
            if (cyclic.length > i) {
                wheelView.setCyclic(cyclic[i]);
            }
        }
    }

    /**
     * 分别返回当前位置
     *
     * @return 当前位置
     */
    public int[] getCurrentItems() {
        // One index per column in column order, the same layout setCurrentItems reads, so the
        // result can be passed back to restore the positions.
        int[] array = new int[mWheelViewList.size()];
        for (int i = 0; i < mWheelViewList.size(); i++) {
            WheelView wheelView = mWheelViewList.get(i);
            array[i] = wheelView.getCurrentItem();
        }
        return array;
    }

    /**
     * 设置mWheelViewList选中的指定的位置
     */
    public void setCurrentItems(int[] array) {
        // Indexes are passed to each wheel unchanged with no range check here, and a shorter array
        // moves only the leading columns.
        if (array == null) {
            return;
        }
        for (int i = 0; i < mWheelViewList.size(); i++) {
            WheelView wheelView = mWheelViewList.get(i);
            if (array.length > i) {
                wheelView.setCurrentItem( array[i]);
            }
        }
    }

    /**
     * 设置mWheelViewList选中的指定的位置
     */
    public void setCurrentItems(List<Integer> array) {
        // Same matching as the array overload.
        if (array == null) {
            return;
        }
        for (int i = 0; i < mWheelViewList.size(); i++) {
            WheelView wheelView = mWheelViewList.get(i);
            if (array.size() > i) {
                wheelView.setCurrentItem(array.get(i));
            }
        }
    }

    /**
     * 设置间距倍数
     *
     * @param lineSpacingMultiplier 行间距
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // The field is set before the push because the private helper reads it.
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        setLineSpacingMultiplier();
    }

    /**
     * 设置分割线的颜色
     *
     * @param dividerColor 颜色
     */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        setDividerColor();
    }

    /**
     * 设置分割线的样式
     *
     * @param dividerType 分割线
     */
    public void setDividerType(WheelView.DividerType dividerType) {
        this.dividerType = dividerType;
        setDividerType();
    }

    /**
     * 设置分割线内容颜色
     *
     * @param textColorCenter 分割线之间的文字颜色
     */
    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        setTextColorCenter();
    }

    /**
     * 设置分割线以外文字的颜色
     *
     * @param textColorOut 分割线以外文字的颜色
     */
    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        setTextColorOut();
    }

    /**
     * 设置是否居中显示
     */
    public void isCenterLabel(Boolean isCenterLabel) {
        // Applies the same flag to every column.
        for (WheelView wheelView : mWheelViewList) {
            wheelView.isCenterLabel(isCenterLabel);
        }
    }

}
