/*
 * Receives capsule expand and collapse scroll callbacks for the top bar. It only logs the expand
 * flag, the animation-finished flag and the capsule, and only when the app debug flag is on. No
 * state is changed.
 */
package app.home.topbar.listener;

import child.lifecycle.AppConfig;

import app.core.log.LogFacade;

import com.youku.child.tv.base.widget.CapsuleView;
import com.youku.child.tv.home.widget.HomeTopBar;

public class HomeTopBarCapsuleListener implements CapsuleView.CapsuleScrollListener{

    public final HomeTopBar topBar;

    public HomeTopBarCapsuleListener(HomeTopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public void onCapsuleScrolled(boolean bExpand, CapsuleView view, boolean animFinished) {
        if (AppConfig.debug)
            LogFacade.debug("HomeToolBar", "expand:" + bExpand + " finished:" + animFinished+" capsule:"+view);
    }
}
