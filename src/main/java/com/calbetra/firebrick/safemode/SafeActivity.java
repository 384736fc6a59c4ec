/*
 * Builds the page from a class named in the intent: it loads the class by name, creates an
 * instance and asks it for a view. Any failure along the way leaves the activity with no view and
 * closes it.
 */
package com.calbetra.firebrick.safemode;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import shared.crash.guard.safemode.SafePageCallback;

/**
 * The safe-mode page: shows the view of the SafePageCallback class named in the "SafeViewHolder"
 * extra; finishes when there is none.
 */
public class SafeActivity extends Activity {
    public static final String EXTRA_HOLDER = "SafeViewHolder";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing intent is handled exactly like a missing extra, and both end in finish.
        String holder = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_HOLDER);
        View content = null;
        if (!TextUtils.isEmpty(holder)) {
            try {
                // The named class needs a public no-argument constructor and must implement
                // SafePageCallback. Anything thrown here, including a ClassCastException or a
                // failure inside getContentView, is logged and leaves content null.
                SafePageCallback callback = (SafePageCallback) Class.forName(holder).newInstance();
                content = callback.getContentView(this);
            } catch (Throwable e) {
                Log.e("Firebrick", "safe page " + holder + " failed", e);
            }
        }
        if (content == null) {
            // The return matters: without it, setContentView would run on a null view.
            finish();
            return;
        }
        setContentView(content);
    }
}
