/*
 * Forwards a click on any view to the lock manager activity's static helper that opens the removal
 * confirmation, passing the activity captured at construction.
 */
package app.child.settings.listeners;

import android.view.View;

import com.youku.child.tv.app.activity.manager.ChildLockManagerActivity;

/**
 * Click listener that opens the child lock removal confirmation.
 */
public class ChildLockClickListener implements View.OnClickListener {

    public final ChildLockManagerActivity activity;

    public ChildLockClickListener(ChildLockManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChildLockManagerActivity.openRemoveConfirm(activity);
    }
}
