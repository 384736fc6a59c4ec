/*
 * Callbacks for clicks on list items and for a list finishing layout.
 */
package com.youku.passport.listener;

/**
 * Told which item of a passport list (keyboard, history, account choice) was clicked, and when the
 * list's last item has been laid out.
 */
public interface OnItemClickListener {
    void onItemClick(int position);

    void onItemAddFinished();
}
