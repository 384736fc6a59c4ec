/*
 * Base page that counts resumes, tracks whether the page is resumed, and listens for network
 * changes. The listener is registered in onCreate and removed in onDestroy. onPostCreate swaps in
 * the page's own background once the content exists, and onResume and onPause update the flags
 * that isFirstResume and isActive read.
 */
package com.youku.child.tv.app.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.account.NetworkMonitor;
import app.childmode.PlayDurationInfo;

import com.youku.android.mws.provider.env.Network;

/**
 * Base of the children's pages: keeps whether the page is resumed and whether this is its first
 * resume, and tells whether the play-duration limit blocks playback on it. While it lives the page
 * hears the network connect and disconnect, and a page may give its own background.
 */
public abstract class ChildStatusActivity extends FragmentActivity implements Network.INetworkListener {

    /**
     * Only grows; it is never reset, so it counts every resume in the page's life.
     */
    public int resumeCount = 0;
    public boolean pageResumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the removal in onDestroy; a subclass that overrides either
        // must still call super.
        NetworkMonitor.getInstance().registerStateChangedListener(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A page's own background replaces the default one set before the content was built.
        Drawable pageBackground = getPageBackground();
        if (pageBackground != null) {
            getWindow().setBackgroundDrawable(pageBackground);
        }
    }

    @Override
    public void onDestroy() {
        NetworkMonitor.getInstance().unregisterStateChangedListener(this);
        super.onDestroy();
    }

    /**
     * The background of this page, or null to keep the default one.
     */
    public Drawable getPageBackground() {
        return null;
    }

    /**
     * Called on the main thread when the network connects or disconnects; pages that load data
     * override it to reload once the network is back.
     */
    @Override
    public void onNetworkChanged(boolean isConnected, boolean lastConnected) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is raised after super.onResume, so subclass code running after its own super
        // call already sees this resume counted.
        resumeCount++;
        pageResumed = true;
    }

    @Override
    public void onPause() {
        pageResumed = false;
        super.onPause();
    }

    /** True during the first onResume of the page. */
    public boolean isFirstResume() {
        // For example, on the second resume the count is 2 and this is false.
        return resumeCount == 1;
    }

    public boolean isPageResumed() {
        return pageResumed;
    }

    public boolean isActive() {
        // False once finishing has begun, even if the page is still resumed.
        return pageResumed && !isFinishing();
    }

    /** While a play-duration limit is in effect the page must not start or resume playback. */
    public boolean isPlayBlocked() {
        return PlayDurationInfo.getInstance().isInLimit();
    }
}
