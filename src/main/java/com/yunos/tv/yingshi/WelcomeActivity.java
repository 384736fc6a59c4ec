/*
 * Shows the welcome page and posts WelcomeGoAction WELCOME_DURATION after each resume; page appear
 * and disappear reports go to the same main-thread handler. LaunchHelper tries the router first,
 * then a VIEW intent limited to this package. It finishes the page only when something started,
 * and startDefault opens the home page.
 */
package com.yunos.tv.yingshi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.youku.tv.common.activity.BaseActivity;

import app.router.Route;
import app.startup2.WelcomeGoAction;
import app.startup2.WelcomePageAppearRunnable;
import app.startup2.WelcomePageDisappearRunnable;

/**
 * The start page of the film app ("yingshi"): shown briefly, then it opens the page the launch
 * intent asks for (its data uri) or, without one, the home page, and closes itself.
 */
public class WelcomeActivity extends BaseActivity {
    private static final String TAG = "WelcomeActivity";

    /** How long the welcome page stays before going on. */
    public static final long WELCOME_DURATION = 800L;

    /** Opens the target of a launch intent, or the home page. */
    public static class LaunchHelper {
        /**
         * Used to start pages and to finish the welcome page.
         */
        private final WelcomeActivity mActivity;

        LaunchHelper(WelcomeActivity activity) {
            mActivity = activity;
        }

        /**
         * Opens the uri of the intent (app-scheme links are answered by the app's own pages).
         * False when the intent has no uri or nothing answers it.
         */
        public boolean handleIntent(Intent intent) {
            Uri uri = intent == null ? null : intent.getData();
            if (uri == null) {
                return false;
            }
            boolean started = false;
            try {
                // An exception from the router counts as not started and falls through to the
                // intent path.
                started = Route.fromUri(uri).start(mActivity);
            } catch (Exception e) {
                Log.w(TAG, "route " + uri + " failed", e);
            }
            if (!started) {
                try {
                    Intent view = new Intent(Intent.ACTION_VIEW, uri);
                    // Limiting the intent to this package means only the app's own activities can
                    // answer the link; the launch extras travel with it.
                    view.setPackage(mActivity.getPackageName());
                    if (intent.getExtras() != null) {
                        view.putExtras(intent.getExtras());
                    }
                    // Started only when an activity resolves the intent, so startActivity is not
                    // called with nothing to answer it.
                    if (view.resolveActivity(mActivity.getPackageManager()) != null) {
                        mActivity.startActivity(view);
                        started = true;
                    }
                } catch (Exception e) {
                    Log.w(TAG, "view " + uri + " failed", e);
                }
            }
            // When nothing started the page stays open, and the false result leaves the fallback
            // to the caller.
            if (started) {
                mActivity.finish();
            }
            return started;
        }

        /** Opens the home page and closes the welcome page. */
        public void startDefault() {
            try {
                Route.fromPath("home").start(mActivity);
            } catch (Exception e) {
                Log.w(TAG, "home page could not be opened", e);
            }
            // The welcome page is finished whether or not the home route started.
            mActivity.finish();
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LaunchHelper mLaunchHelper;
    private final Runnable mGoAction = new WelcomeGoAction(this);

    /**
     * Creates the helper on first use, one per activity, and reuses it afterwards.
     */
    public static LaunchHelper getLaunchHelper(WelcomeActivity activity) {
        if (activity.mLaunchHelper == null) {
            activity.mLaunchHelper = new LaunchHelper(activity);
        }
        return activity.mLaunchHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page already finishing during creation schedules no go action.
        if (isFinishing()) {
            return;
        }
        // This post is removed and posted again in onResume, which follows onCreate, so the delay
        // in effect counts from the latest resume.
        mHandler.postDelayed(mGoAction, WELCOME_DURATION);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it rather than the one the page was
        // created with.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler.post(new WelcomePageAppearRunnable(this));
        // The go action waits while the page is in the back; run it again once it is in front.
        mHandler.removeCallbacks(mGoAction);
        mHandler.postDelayed(mGoAction, WELCOME_DURATION);
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.post(new WelcomePageDisappearRunnable(this));
    }

    @Override
    public void onDestroy() {
        // Drops the pending go action and any unrun appear or disappear report, so none of them
        // runs after the page is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Whether the page is in front (resumed). */
    public boolean isForeground() {
        return isOnForeground();
    }

    @Override
    public String getPageName() {
        return "welcome";
    }

    /** SPM (page position code) of the welcome page for the reports. */
    @Override
    public String getSpm() {
        return "a2o4r.welcome";
    }
}
