/*
 * Base class for a module: subclasses supply the two lifecycle hooks, and the base keeps no state.
 */
package com.yunos.lego;

/**
 * A module of the app that Lego creates by class name and destroys when the app ends.
 */
public abstract class LegoBundle {

    public abstract void onBundleCreate();

    public abstract void onBundleDestroy();
}
