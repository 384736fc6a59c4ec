package child.lifecycle;

import android.view.View;

import app.child.limit.tasks.ChildLockHost;

/**
 * Home screen contract the guide, the tips and the status listener use, on top of ChildLockHost.
 */
public interface ChildHomeActivity2 extends ChildLockHost {

    /** Whether the home page is the page in front. */
    public boolean isInFront();

    public boolean isPageResumed();

    /** False while something covers the home page, so no tip is shown over it. */
    public boolean canShowTips();

    /** The view the baby info tip points at. */
    public View getBabyInfoAnchor();

    /** The view the time manager tip points at. */
    public View getTimeManagerAnchor();

    /** The child went from the guide page to fill in the baby info. */
    public void onGuideEntered();

    public void onGuideDismissed();

    public void updateHomeData(boolean clearFormData);

    // The home page's own views and state, which the methods above are built on.

    public View getSettingView();

    public View getBabyInfoView();

    public void requestBabyInfoFocus();

    public void updateHomeView();

    public boolean isForeground();

    public boolean isOverlayShown();

}
