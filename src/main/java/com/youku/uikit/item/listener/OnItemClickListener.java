/*
 * Single-method callback that receives the view of the clicked item.
 */
package com.youku.uikit.item.listener;

import android.view.View;

/**
 * Told when a kit item is clicked.
 */
public interface OnItemClickListener {
    void onClick(View view);
}
