package com.youku.raptor.framework.focus.listeners;

/**
 * Hears the darkening around the focused view start and stop.
 */
public interface OnDarkeningListener {

    void onDarkeningStart();

    void onDarkeningStop();
}
