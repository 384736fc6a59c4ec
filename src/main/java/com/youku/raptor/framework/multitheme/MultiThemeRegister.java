/*
 * Holds at most one process-wide IMultiTheme and forwards string, color and drawable lookups to
 * it. The single MultiThemeRegister lives in the nested holder class. Every lookup returns null
 * while no theme is registered, and ResourceKit treats that as the cue to fall back to app
 * resources.
 */
package com.youku.raptor.framework.multitheme;

import android.graphics.drawable.Drawable;

/**
 * 多主题解决方案
 */
public class MultiThemeRegister {
    public IMultiTheme multiTheme;

    private MultiThemeRegister() {
    }

    public static MultiThemeRegister getInstance() {
        return HOLDER.getInstance();
    }

    public IMultiTheme getMultiTheme() {
        return multiTheme;
    }

    /**
     * The JVM initializes this class once, on first access through getInstance, so the instance is
     * created lazily without explicit locking.
     */
    private static class HOLDER {
        public static MultiThemeRegister instance = new MultiThemeRegister();

        public static MultiThemeRegister getInstance() {
            return instance;
        }
    }

    /**
     * Null is ignored, so register(null) keeps the current theme; a new theme replaces the old
     * one.
     */
    public void register(IMultiTheme mt) {
        if (mt != null) {
            multiTheme = mt;
        }
    }

    /**
     * Clears only when mt is the registered instance, so a late unregister from a replaced theme
     * leaves the newer one in place.
     */
    public void unregister(IMultiTheme mt) {
        if (mt != null && multiTheme == mt) {
            multiTheme = null;
        }
    }

    public String getString(int id) {
        if (multiTheme != null) {
            return multiTheme.getString(id);
        } else {
            return null;
        }
    }

    public String getString(int id, Object... args) {
        if (multiTheme != null) {
            return multiTheme.getString(id, args);
        } else {
            return null;
        }
    }

    public Integer getColor(int id) {
        if (multiTheme != null) {
            return multiTheme.getColor(id);
        } else {
            return null;
        }
    }

    public Drawable getDrawable(int id) {
        if (multiTheme != null) {
            return multiTheme.getDrawable(id);
        } else {
            return null;
        }
    }
}
