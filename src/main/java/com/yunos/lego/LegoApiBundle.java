/*
 * Gives subclasses a protected lookup that delegates to LegoApp.getBundle, which creates the named
 * bundle on first use.
 */
package com.yunos.lego;

/**
 * The api side of a module: it finds the module's implementation bundle by class name.
 */
public abstract class LegoApiBundle extends LegoBundle {

    protected static LegoBundle getLegoBundle(String className) {
        return LegoApp.getBundle(className);
    }
}
