/*
 * Shows the activity_tag layout with no further setup. It only passes start, resume, stop and
 * destroy on to the layout's FocusRootLayout after the activity's own handling.
 */
package com.youku.tv.resource.activity;

import android.os.Bundle;

import com.calbetra.agileplugin.component.AgilePluginActivity;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.tv.resource.R;

public class TagActivity extends AgilePluginActivity {
    /**
     * Assigned in onCreate, and null if activity_tag has no view with id root. The lifecycle
     * overrides then skip forwarding.
     */
    public FocusRootLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tag);

        rootLayout = findViewById(R.id.root);

    }

    /**
     * Destroys the focus root after the activity's own teardown, when one exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (rootLayout != null) {
            rootLayout.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (rootLayout != null) {
            rootLayout.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (rootLayout != null) {
            rootLayout.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (rootLayout != null) {
            rootLayout.onStop();
        }
    }

}
