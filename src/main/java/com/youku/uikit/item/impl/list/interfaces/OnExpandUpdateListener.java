/*
 * Callback contract that carries an alignment offset and the expanded-space width before and after
 * a change.
 */
package com.youku.uikit.item.impl.list.interfaces;

/**
 * Told by a flexible item when the space that its expanded content takes changes.
 */
public interface OnExpandUpdateListener {
    void onExpandUpdate(int alignOffset, int oldExpandSpaceWidth, int newExpandSpaceWidth);
}
