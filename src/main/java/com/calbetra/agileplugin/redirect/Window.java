/*
 * Static wrappers over a window: one sets its background from a drawable resource, and the other
 * inflates a layout resource as its content.
 */
package com.calbetra.agileplugin.redirect;

/**
 * Static forms of the android.view.Window calls.
 */
public class Window {
    public static void setBackgroundDrawableResource(android.view.Window window, int resId) {
        window.setBackgroundDrawableResource(resId);
    }

    public static void setContentView(android.view.Window window, int layoutResID) {
        window.setContentView(layoutResID);
    }
}
