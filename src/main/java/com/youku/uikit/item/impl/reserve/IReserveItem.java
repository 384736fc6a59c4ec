package com.youku.uikit.item.impl.reserve;

/**
 * An item with a reserve (booking) state, which the reserve helper asks to redraw when the state
 * changes.
 */
public interface IReserveItem {
    void refreshReserve();
}
