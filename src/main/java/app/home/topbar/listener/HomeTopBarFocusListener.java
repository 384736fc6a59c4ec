/*
 * Logs every focus change. For capsule views that report themselves flexible, it expands the
 * capsule on focus gain and collapses it on focus loss. Non-capsule views and fixed capsules are
 * left as they are.
 */
package app.home.topbar.listener;

import android.view.View;

import app.core.log.LogFacade;

import com.youku.child.tv.base.widget.CapsuleView;
import com.youku.child.tv.home.widget.HomeTopBar;

public class HomeTopBarFocusListener implements View.OnFocusChangeListener {

    public final HomeTopBar topBar;

    public HomeTopBarFocusListener(HomeTopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        LogFacade.debug("HomeToolBar", "onFocusChange:"+hasFocus);
        if (! (view instanceof CapsuleView)) {
            return;
        }
        CapsuleView capsule = (CapsuleView)view;
        if (capsule.isFlexible()) { //only flexible capsule can change size
            if (hasFocus) {
                capsule.expand();
            } else {
                capsule.collapse();
            }
        }
    }
}
