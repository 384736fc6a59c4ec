package com.youku.passport.listener;

/**
 * Told which item of a passport list (keyboard, history, account choice) was clicked.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
