/*
 * Base for status-bar units: it holds the context, the unit's view and an optional visibility
 * callback, and its init, unInit and updateStatus do nothing until a subclass overrides them.
 */
package com.youku.uikit.widget.statusBar.unit;

import android.view.View;

import com.youku.raptor.framework.RaptorContext;
import com.youku.uikit.widget.statusBar.StatusBar;

public class StatusUnitBase {

    public RaptorContext mRaptorContext;
    public View mUnitView;
    public StatusBar.OnStatusLogoVisibleChange mVisibleChange;

    public StatusUnitBase(RaptorContext mRaptorContext, View view) {
        this.mRaptorContext = mRaptorContext;
        this.mUnitView = view;
    }

    public void setLogoVisibleChange(StatusBar.OnStatusLogoVisibleChange visibleChange) {
        this.mVisibleChange = visibleChange;
    }

    public void init() {
    }

    public void unInit() {
    }

    public void updateStatus() {
    }
}
