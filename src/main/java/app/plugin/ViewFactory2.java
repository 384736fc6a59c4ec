/*
 * A single-method interface: given a string, return the loading view.
 */
package app.plugin;

import android.view.View;

/**
 * Makes the view that the plugin framework shows while a plugin loads.
 */
public interface ViewFactory2 {
    View createView(String data);
}
