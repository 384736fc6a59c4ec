/*
 * Contract for items that redraw a reservation state on request and can create a reservation.
 */
package com.youku.uikit.item.impl.reserve;

/**
 * An item with a reserve (booking) state, which the reserve helper asks to redraw when the state
 * changes; createReservation books the item's program (through its reserve helper).
 */
public interface IReserveItem {
    void refreshReserve();

    void createReservation();
}
