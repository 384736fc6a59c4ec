/*
 * Adds overridable no-op hooks to the activity life cycle. Each hook runs after the superclass
 * call, so a subclass's work sees the activity already resumed, paused or stopped.
 */
package com.youku.tv.common.activity;

/**
 * A page with business work to start when it comes to the front and to stop when it leaves:
 * doActionOnResume runs after each resume, doActionOnPause after each pause, doActionOnStop after
 * each stop.
 */
public abstract class BusinessActivity extends BaseActivity {

    @Override
    public void onResume() {
        super.onResume();
        doActionOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        doActionOnPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        doActionOnStop();
    }

    public void doActionOnResume() {
    }

    public void doActionOnStop() {
    }

    public void doActionOnPause() {
    }
}
