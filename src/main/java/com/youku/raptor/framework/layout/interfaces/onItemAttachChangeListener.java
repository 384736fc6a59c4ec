/*
 * Declares a single callback that reports an item view's window attach state.
 */
package com.youku.raptor.framework.layout.interfaces;

import android.view.View;

/**
 * Hears an item view of the list attach to or detach from the window.
 */
public interface onItemAttachChangeListener {

    void onItemAttachChanged(View view, boolean isAttach);
}
