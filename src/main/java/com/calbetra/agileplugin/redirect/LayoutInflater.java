/*
 * Static wrappers over inflate: the three-argument form attaches the new view to root whenever
 * root is non-null, and the four-argument form leaves that choice to attachToRoot.
 */
package com.calbetra.agileplugin.redirect;

import android.view.View;
import android.view.ViewGroup;

/**
 * Static forms of the android.view.LayoutInflater inflate calls.
 */
public class LayoutInflater {
    public static View inflate(android.view.LayoutInflater inflater, int resource, ViewGroup root) {
        return inflater.inflate(resource, root);
    }

    public static View inflate(android.view.LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot) {
        return inflater.inflate(resource, root, attachToRoot);
    }
}
