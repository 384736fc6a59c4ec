/*
 * Contract for a player plugin: setEnable switches it on or off, and onAvailabilityChanged reports
 * a new availability together with an error code.
 */
package app.rensaro.core.control.callback;

import android.view.View;

/**
 * A plugin of the picture-book player: its name and the layer its view goes into, its life
 * (created, started, stopped, released) and whether it is enabled and available.
 */
public interface Plugin {
    String getName();

    String getLayerId();

    View getHolderView();

    boolean isAttached();

    void onCreate();

    void onStart();

    void onStop();

    void release();

    void setEnable(boolean enable);

    void onAvailabilityChanged(boolean available, int errorCode);
}
