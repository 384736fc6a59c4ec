/*
 * Callback pair for the dimming of the page around the focused view, told when it starts, with the
 * view and the bright area, and when it stops.
 */
package com.youku.raptor.framework.focus.listeners;

import android.graphics.Rect;
import android.view.View;

/**
 * Hears the darkening around the focused view start and stop.
 */
public interface OnDarkeningListener {

    /**
     * Darkening starts around {@code darkenView}; {@code darkeningRect} is the area that stays
     * bright (in the focus root's coordinates).
     */
    void onDarkeningStart(View darkenView, Rect darkeningRect);

    void onDarkeningStop();
}
