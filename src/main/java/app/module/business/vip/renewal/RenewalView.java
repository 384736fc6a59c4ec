/*
 * What the renewal page offers to its loader and presenter, so they can drive it without knowing
 * the activity.
 */
package app.module.business.vip.renewal;

import com.youku.business.vip.renewal.entity.ERenewal;

import app.callback2.Startable;

/**
 * The renewal management page as its presenter sees it.
 */
public interface RenewalView {
    /**
     * Hands the page the loader that (re)loads its data.
     */
    void setLoader(Startable loader);

    /**
     * The loaded data; null when loading failed.
     */
    void showRenewal(ERenewal renewal);

    /**
     * RenewalLoader.start calls this before each fetch begins.
     */
    void showLoading();
}
