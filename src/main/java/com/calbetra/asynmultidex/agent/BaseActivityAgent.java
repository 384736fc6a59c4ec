/*
 * Trampoline activity: on create, once ActivityHost is ready, it launches a rewritten copy of its
 * own intent, redirected to the activity named in the RECORD_ACTIVITY extra, and then finishes.
 * Until then it stays open and registers an ActivityLauncher built on itself as ActivityHost's
 * start callback. The static helpers give code that holds an agent the same activity reference and
 * the same intent rewrite.
 */
package com.calbetra.asynmultidex.agent;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.loader.multidex.ActivityHost;
import app.activity.agent.ActivityLauncher;

import com.calbetra.agileplugin.component.AgilePluginActivity;

public class BaseActivityAgent extends AgilePluginActivity {
    /**
     * Set to this instance in onCreate; null before that.
     */
    public Activity activity = null;

    public static Activity getActivity(BaseActivityAgent robustActivityAgent) {
        return robustActivityAgent.activity;
    }

    public static Intent redirectIntent(BaseActivityAgent robustActivityAgent, Intent intent) {
        return robustActivityAgent.rewriteIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Log.e("asyn-init", "onCreate, intent = " + getIntent());
        if (ActivityHost.isReady()) {
            Intent intent = rewriteIntent(getIntent());
            Log.e("asyn-init", "startActivity, intent = " + intent);
            activity.startActivity(intent);
            // Zero animations hide the hop from this activity to the launched one.
            activity.overridePendingTransition(0, 0);
            finish();
        } else {
            ActivityHost.registerStartCallback(new ActivityLauncher(this));
        }
    }

    // Copies the intent without the launcher category and points it at the recorded activity, if any
    public final Intent rewriteIntent(Intent intent) {
        // Works on a clone, so the intent from getIntent stays unchanged.
        Intent rewritten = (Intent) intent.clone();
        rewritten.removeCategory("android.intent.category.LAUNCHER");
        try {
            String recordActivity = rewritten.getStringExtra("RECORD_ACTIVITY");
            if (recordActivity != null) {
                ComponentName component = rewritten.getComponent();
                // An intent with no component makes this throw; the exception is caught and the
                // copy is returned without redirection.
                rewritten.setComponent(new ComponentName(component.getPackageName(), recordActivity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rewritten;
    }
}
