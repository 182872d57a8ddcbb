/*
 * Builds a row of equally weighted WheelViews inside a LinearLayout and chains them so that
 * choosing an item on one wheel fills the next wheel with that item's subItems. setPicker loads
 * the top-level list and then fires the first wheel's listener with index 0, and each listener set
 * by bindCascadePickListener fires the next wheel's listener in turn, filling the chain down to
 * the last wheel. The style setters store a value and push it to every wheel, and getCurrentItems
 * reads the selected bean of each leading visible wheel.
 */
package com.branoro.weexbase.components.picker.view;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.branoro.weexbase.components.picker.CascadePickView;
import com.branoro.weexbase.components.picker.adapter.ArrayWheelAdapter;
import com.branoro.weexbase.components.picker.lib.WheelView;
import com.branoro.weexbase.components.picker.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现多个WheelView联动、级联滚动的逻辑
 *
 */

public class WheelCascade {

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
     * 滚轮显示的view
     */
    private List<WheelView> mWheelViewList;

    /**
     * WheelListener集合
     */
    private List<OnItemSelectedListener> mWheelListenerList;
    /**
     * 整个弹出框的view
     */
    private View view;

    /**
     * 添加指定数量的WheelView
     */
    public WheelCascade(LinearLayout linearLayout, int wheelCount) {
        this.view = linearLayout;
        mWheelViewList = new ArrayList<>();
        mWheelListenerList = new ArrayList<>();
        // setPicker reads the first wheel, so wheelCount must be at least one for it to work.
        for (int i = 0; i < wheelCount; i++) {
            WheelView level2View = new WheelView(linearLayout.getContext());
            // Each wheel gets weight 1, so the wheels share the row's width equally.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            level2View.setLayoutParams(layoutParams);
            linearLayout.addView(level2View);

            mWheelViewList.add(level2View);
        }
    }

    public View getView() {
        return view;
    }

    /**
     * Only changes what getView returns; the wheels stay in the layout given to the constructor.
     */
    public void setView(View view) {
        this.view = view;
    }

    public void setPicker(List<CascadePickView.CascadedBean> list) {
        // A null or empty list leaves every wheel as it was.
        if (list == null || list.size() == 0) {
            return;
        }
        List<CascadePickView.CascadedBean> tempList = list;
        for (int i = 0; i < mWheelViewList.size(); i++) {
            WheelView level2View = mWheelViewList.get(i);
            if (tempList != null) {
                level2View.setVisibility(View.VISIBLE);
                level2View.setAdapter(new ArrayWheelAdapter<CascadePickView.CascadedBean>(tempList));
            } else {
                level2View.setVisibility(View.INVISIBLE);
            }
            level2View.setIsOptions(true);
            // Every wheel after the first starts with the first top-level bean's subItems, not
            // those of the level above, and a null there hides the rest; the index-0 selection
            // fired below then refills each level from its parent.
            tempList = list.get(0).subItems;
            bindCascadePickListener(i, level2View);
        }
        WheelView firstHolder = mWheelViewList.get(0);
        if (firstHolder != null) {
            // With a single wheel no listener was bound, so nothing is fired.
            if (firstHolder.getOnItemSelectedListener() != null) {
                // 摸拟手动选择第一条数据,触发联动
                firstHolder.getOnItemSelectedListener().onItemSelected(0);
            }
        }
    }

    public void bindCascadePickListener(final int wheelViewIndex, final WheelView wheelView) {
        // The last wheel has no wheel after it, so its selections trigger nothing.
        if (wheelViewIndex == mWheelViewList.size() - 1) {
            return;
        }

        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                final int cIndex = wheelViewIndex + 1;
                if (cIndex >= mWheelViewList.size()) {
                    return;
                }
                // The cast requires the selected wheel's adapter to be an ArrayWheelAdapter of
                // CascadedBean.
                final List<CascadePickView.CascadedBean> currentBean = ((ArrayWheelAdapter<CascadePickView.CascadedBean>) wheelView.getAdapter()).getItemBeans();
                // Null or empty subItems hides every later wheel, not only the next one.
                if (currentBean.size() == 0 || currentBean.get(index).subItems == null || currentBean.get(index).subItems.isEmpty()) {
                    for (int i = cIndex; i < mWheelViewList.size(); i++) {
                        WheelView wheelView1 = mWheelViewList.get(i);
                        wheelView1.setVisibility(View.INVISIBLE);
                    }
                } else {
                    WheelView level3View = mWheelViewList.get(cIndex);
                    level3View.setVisibility(View.VISIBLE);
                    ArrayWheelAdapter<CascadePickView.CascadedBean> wheelAdapter = (ArrayWheelAdapter<CascadePickView.CascadedBean>) level3View.getAdapter();
                    // The child list starts from its first entry, matching the index 0 passed to
                    // its own listener below.
                    level3View.setCurrentItem(0);
                    // The existing adapter is reused by swapping its beans; a new one is made only
                    // when the wheel has none.
                    if (wheelAdapter == null) {
                        wheelAdapter = new ArrayWheelAdapter<CascadePickView.CascadedBean>(currentBean.get(index).subItems);
                    } else {
                        wheelAdapter.updateItemBeans(currentBean.get(index).subItems);
                    }
                    level3View.setAdapter(wheelAdapter);
                    // This recursion fills every lower level: picking item 2 on wheel 0 loads item
                    // 2's subItems into wheel 1, then the subItems of wheel 1's first entry into
                    // wheel 2, and so on.
                    if (level3View.getOnItemSelectedListener() != null) {
                        level3View.getOnItemSelectedListener().onItemSelected(0);
                    }
                }
            }
        });
    }

    /**
     * Applied at once to every wheel; the size is not stored.
     */
    public void setTextContentSize(final int textSize) {
        for (WheelView wheelView : mWheelViewList) {
            wheelView.setTextSize(textSize);
        }
    }

    /**
     * Each private helper pushes its stored field to every wheel and is called only by the public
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
     * The 1.6 default reaches the wheels only after setLineSpacingMultiplier is called; the
     * constructor never pushes it.
     */
    private void setLineSpacingMultiplier() {
        for (WheelView wheelView : mWheelViewList) {
            wheelView.setLineSpacingMultiplier(lineSpacingMultiplier);
        }
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(final boolean cyclic) {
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
     * 分别返回当前选中的条目
     *
     * @return 当前选中的条目
     */
    public List<CascadePickView.CascadedBean> getCurrentItems() {
        // This stops at the first hidden wheel or null item, so the result can be shorter than the
        // number of wheels.
        List<CascadePickView.CascadedBean> cascadedBeans = new ArrayList<>();
        for (WheelView wheelView : mWheelViewList) {
            if (wheelView.getVisibility() != View.VISIBLE || wheelView.getAdapter() == null) {
                break;
            }
            // getCurrentItem gives the selected index, and the cast assumes each adapter holds
            // CascadedBean items.
            CascadePickView.CascadedBean s = (CascadePickView.CascadedBean) wheelView.getAdapter().getItem(wheelView.getCurrentItem());
            if (s == null) {
                break;
            }
            cascadedBeans.add(s);
        }
        return cascadedBeans;
    }

    /**
     * 设置间距倍数
     *
     * @param lineSpacingMultiplier 行间距
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // The field is set first because the private helper reads it when pushing to the wheels.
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
     * @param dividerType 样式
     */
    public void setDividerType(WheelView.DividerType dividerType) {
        this.dividerType = dividerType;
        setDividerType();
    }

    /**
     * 设置分割线内容颜色
     *
     * @param textColorCenter 颜色
     */
    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        setTextColorCenter();
    }

    /**
     * 设置分割线以外文字的颜色
     *
     * @param textColorOut 颜色
     */
    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        setTextColorOut();
    }

}
