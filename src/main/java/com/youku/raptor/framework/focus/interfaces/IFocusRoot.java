/*
 * Declares what focus drawing needs from a page's root view: where focus is, whether darkening
 * applies, and a way to block focus requests. It also gives the means to redraw and to map a
 * descendant's rect into root coordinates.
 */
package com.youku.raptor.framework.focus.interfaces;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.youku.raptor.framework.focus.FocusRender;

/**
 * The view at the root of a page that draws the focus (frame, scale, darkening) of its
 * descendants through its FocusRender.
 */
public interface IFocusRoot {

    FocusRender getFocusRender();

    View getDeepestFocusedChild();

    boolean isDarkeningEnabled();

    void interceptFocusRequest(boolean isIntercept);

    void invalidate();

    void offsetDescendantRectToMyCoords(View descendant, Rect rect);

    ViewTreeObserver getViewTreeObserver();
}
