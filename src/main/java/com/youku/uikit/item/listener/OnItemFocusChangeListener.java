/*
 * Single-method callback that receives the item's view and its new focus state.
 */
package com.youku.uikit.item.listener;

import android.view.View;

/**
 * Told when a kit item gains or loses focus.
 */
public interface OnItemFocusChangeListener {
    void onFocusChange(View view, boolean hasFocus);
}
