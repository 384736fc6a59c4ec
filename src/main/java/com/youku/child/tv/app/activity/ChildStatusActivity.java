package com.youku.child.tv.app.activity;

import android.support.v4.app.FragmentActivity;

import app.childmode.PlayDurationInfo;

/**
 * Base of the children's pages: keeps whether the page is resumed and whether this is its first
 * resume, and tells whether the play-duration limit blocks playback on it.
 */
public abstract class ChildStatusActivity extends FragmentActivity {

    public int resumeCount = 0;
    public boolean pageResumed = false;

    @Override
    public void onResume() {
        super.onResume();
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
        return resumeCount == 1;
    }

    public boolean isPageResumed() {
        return pageResumed;
    }

    public boolean isActive() {
        return pageResumed && !isFinishing();
    }

    /** While a play-duration limit is in effect the page must not start or resume playback. */
    public boolean isPlayBlocked() {
        return PlayDurationInfo.getInstance().isInLimit();
    }
}
