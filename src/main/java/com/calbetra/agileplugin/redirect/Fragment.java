/*
 * Static wrappers over a fragment's accessors: each takes the fragment first and makes the same
 * call on it, so activity, context, resources and strings all come from that fragment.
 */
package com.calbetra.agileplugin.redirect;

import android.app.Activity;
import android.content.Context;

/**
 * Static forms of the android.app.Fragment calls.
 */
public class Fragment {
    /**
     * Returns null while the fragment is not attached to an activity.
     */
    public static Activity getActivity(android.app.Fragment fragment) {
        return fragment.getActivity();
    }

    public static Context getContext(android.app.Fragment fragment) {
        return fragment.getContext();
    }

    /**
     * Spells out the full Resources type because this package's own Resources class would shadow
     * the short name.
     */
    public static android.content.res.Resources getResources(android.app.Fragment fragment) {
        return fragment.getResources();
    }

    public static String getString(android.app.Fragment fragment, int resId) {
        return fragment.getString(resId);
    }

    public static String getString(android.app.Fragment fragment, int resId, Object... formatArgs) {
        return fragment.getString(resId, formatArgs);
    }
}
