/*
 * Three callbacks that mark the stages of an item's data binding, passing the raw data objects
 * rather than a typed model.
 */
package com.youku.uikit.item.listener;

/**
 * Told around the binding of a kit item's data: before it (with the parsed extras), after it, and
 * when the data is unbound.
 */
public interface OnItemDataListener {
    /**
     * args is a varargs array, so it is empty when no extras are passed.
     */
    void onBeforeBindData(Object data, Object... args);

    void onBindData(Object data);

    void onUnbindData();
}
