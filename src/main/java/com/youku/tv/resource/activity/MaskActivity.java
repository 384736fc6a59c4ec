/*
 * Shows the activity_mask layout and gives three cards a 1.14 focus scale. The layout's
 * FocusRootLayout receives each lifecycle callback after the activity's own handling.
 */
package com.youku.tv.resource.activity;

import android.os.Bundle;
import android.view.View;

import com.calbetra.agileplugin.component.AgilePluginActivity;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.tv.resource.R;

public class MaskActivity extends AgilePluginActivity {
    /**
     * Stays null if activity_mask lacks a view with id root. Each lifecycle method checks for
     * that.
     */
    public FocusRootLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mask);

        rootLayout = findViewById(R.id.root);

        applyFocusScale(findViewById(R.id.card_1));
        applyFocusScale(findViewById(R.id.card_2));
        applyFocusScale(findViewById(R.id.card_3));

    }

    /**
     * Attaches new FocusParams with a 1.14 scale on both axes. For example, a 100 px card becomes
     * 114 px.
     */
    public final void applyFocusScale(View view) {
        FocusParams focusParams = new FocusParams();
        focusParams.getScaleParam().setScale(1.14F, 1.14F);
        FocusRender.setFocusParams(view, focusParams);
    }

    /**
     * Passes destroy to the focus root after the platform's teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (rootLayout != null) {
            rootLayout.onDestroy();
        }
    }

    /**
     * Resumes the focus root after the activity resumes.
     */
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
