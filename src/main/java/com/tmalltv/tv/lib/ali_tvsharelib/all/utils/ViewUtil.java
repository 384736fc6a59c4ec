/*
 * Maps a rect from a view up to an ancestor's coordinates by adding layout offsets and subtracting
 * scrolls along the parent chain, and wraps getGlobalVisibleRect with a null check.
 */
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

/**
 * View helpers: walking a view tree, and mapping rects between a view and its ancestors.
 */
public class ViewUtil {

    /**
     * Handles each view met while a view tree is walked.
     */
    public interface ITraverseViewTreeProcessor {
        void processTraversedView(View view, Object extra);
    }

    /**
     * Maps rect, in view's coordinates, up into the coordinates of its ancestor; returns a new
     * rect. An ancestor that does not contain view leaves the rect in the coordinates of view's
     * root.
     */
    public static Rect convertViewRect_up(Rect rect, View view, View ancestor) {
        // The caller's rect is copied and never changed; when view is the ancestor, the copy is
        // returned as is.
        Rect result = new Rect(rect);
        View current = view;
        while (current != null && current != ancestor) {
            // Each step adds the view's position inside its parent and then subtracts that
            // parent's scroll; a view at left 20, top 30 in a parent scrolled down by 5 moves
            // (0,0,10,10) to (20,25,30,35).
            result.offset(current.getLeft(), current.getTop());
            ViewParent parent = current.getParent();
            // A parent that is not a View, such as the top of the window's tree, ends the walk.
            current = parent instanceof View ? (View) parent : null;
            if (current != null) {
                result.offset(-current.getScrollX(), -current.getScrollY());
            }
        }
        return result;
    }

    public static boolean getGlobalVisibleRect(View view, Rect rect) {
        // A null view gives false and leaves rect unchanged.
        return view != null && view.getGlobalVisibleRect(rect);
    }
}
