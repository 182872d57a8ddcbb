/*
 * Wraps a list as the wheel's item source; a null list acts as an empty one for counts, item
 * lookups and indexOf.
 */
package com.branoro.weexbase.components.picker.adapter;

import java.util.List;

/**
 * 列表数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Null for an index outside the list.
     */
    @Override
    public T getItem(int index) {
        // Bounds are checked against getItemsCount, so any index on a null list also gives null.
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }

    @Override
    public int indexOf(T o) {
        // Matches by equals and gives the first match.
        return items == null ? -1 : items.indexOf(o);
    }

    public List<T> getItemBeans() {
        return items;
    }

    public void updateItemBeans(List<T> items) {
        // Keeps the given list itself.
        this.items = items;
    }
}
