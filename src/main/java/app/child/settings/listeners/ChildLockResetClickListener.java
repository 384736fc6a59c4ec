/*
 * Opens the lock validation route with a type extra of 3, then records a click event whose name
 * depends on whether a lock password already exists.
 */
package app.child.settings.listeners;

import android.os.Bundle;
import android.view.View;

import app.childmode.ChildModeStatus;
import app.analytics.ut.UtHelper;
import app.router.Route;

import com.youku.child.tv.app.activity.manager.ChildLockManagerActivity;

/**
 * Click listener for the child lock reset button.
 * Opens the lock validation page and tracks analytics.
 */
public class ChildLockResetClickListener implements View.OnClickListener {

    public final ChildLockManagerActivity activity;

    public ChildLockResetClickListener(ChildLockManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The extras are set on the route before start is called, so they are in place when the
        // route launches.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        Route route = Route.fromPath("validate_lock");
        route.setExtras(bundle);
        route.start(activity);

        // Checked after the route has started: an existing password logs the reset event, and no
        // password logs the set event.
        boolean hasPassword = ChildModeStatus.getInstance().hasChildLockPassword();
        if (hasPassword) {
            UtHelper.commitClickEvent(activity, "resetchildlock", "", null);
        } else {
            UtHelper.commitClickEvent(activity, "setchildlock", "", null);
        }
    }
}
