package app.child.settings.listeners;

import android.view.View;

import app.account.AccountManager;

import com.youku.child.tv.app.activity.manager.ChildManagerActivity;

/**
 * Click listener for the login button on the child manager settings page.
 * Launches the login flow and tracks analytics.
 */
public class ChildManagerLoginClickListener implements View.OnClickListener {

    public final ChildManagerActivity activity;

    public ChildManagerLoginClickListener(ChildManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Login launches first; the tracked value below reads login state at click time, so it
        // still reflects the state before this login finishes.
        AccountManager.getInstance().launchLogin(activity, activity.getPageName());
        // Already-logged-in users are tracked as "logininfo", others as "gologin".
        activity.trackEvent("loginnow",
                AccountManager.getInstance().isLoggedIn() ? "logininfo" : "gologin");
    }
}
