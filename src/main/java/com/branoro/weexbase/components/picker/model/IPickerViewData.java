/*
 * Lets an item object supply its own text for display in a picker.
 */
package com.branoro.weexbase.components.picker.model;

/**
 * 实现此接口，可以是实体对象，数据不变
 *
 */
public interface IPickerViewData {
     String getPickerViewText();
}
