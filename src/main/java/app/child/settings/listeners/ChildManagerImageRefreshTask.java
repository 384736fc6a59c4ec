package app.child.settings.listeners;

import app.account.AccountManager;

import com.youku.child.tv.app.activity.manager.ChildManagerActivity;

/**
 * Runnable that refreshes the avatar image and account display text.
 * Posted to the UI thread via runOnUiThread.
 */
public class ChildManagerImageRefreshTask implements Runnable {

    public final ChildManagerSettingsListener host;

    public ChildManagerImageRefreshTask(ChildManagerSettingsListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Reads the activity through the listener that posted this task; meant to run on the UI
        // thread because it touches views.
        ChildManagerActivity activity = host.activity;
        // The top button is looked up again for each call rather than cached, so both updates hit
        // the button current at run time.
        ChildManagerActivity.pageTopButtonOf(activity)
                .setImageUrl(AccountManager.getInstance().getAvatarUrl());
        ChildManagerActivity.pageTopButtonOf(activity)
                .setTextContent(ChildManagerActivity.accountTextOf(activity));
    }
}
