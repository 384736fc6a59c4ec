/*
 * Static wrappers over a dialog fragment: getActivity returns the host activity, which is null
 * while the fragment is detached, and the getString overload with formatArgs formats the string
 * the way String.format does.
 */
package com.calbetra.agileplugin.redirect;

import android.app.Activity;

/**
 * Static forms of the android.app.DialogFragment calls.
 */
public class DialogFragment {
    public static Activity getActivity(android.app.DialogFragment fragment) {
        return fragment.getActivity();
    }

    public static String getString(android.app.DialogFragment fragment, int resId) {
        return fragment.getString(resId);
    }

    public static String getString(android.app.DialogFragment fragment, int resId, Object... formatArgs) {
        return fragment.getString(resId, formatArgs);
    }
}
