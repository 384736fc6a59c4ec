/*
 * Acts as a menu. It shows activity_demo, gives four buttons a 1.1 focus scale, and opens one of
 * four screens when a button is clicked. The button ids map to ButtonActivity, MaskActivity,
 * CornerActivity and TagActivity in that order. The layout's FocusRootLayout receives each
 * lifecycle callback after the activity's own handling.
 */
package com.youku.tv.resource.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calbetra.agileplugin.component.AgilePluginActivity;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.tv.resource.R;

public class DemoActivity extends AgilePluginActivity {

    /**
     * Null when activity_demo has no view with id root. Every lifecycle override skips forwarding
     * in that case.
     */
    public FocusRootLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_demo);

        rootLayout = findViewById(R.id.root);

        applyFocusScale(findViewById(R.id.button1));
        applyFocusScale(findViewById(R.id.button2));
        applyFocusScale(findViewById(R.id.button3));
        applyFocusScale(findViewById(R.id.button4));
    }

    /**
     * Uses a smaller factor than the card screens: 1.1 on both axes. For example, a 200 px button
     * grows to 220 px.
     */
    public final void applyFocusScale(View view) {
        FocusParams focusParams = new FocusParams();
        focusParams.getScaleParam().setScale(1.1F, 1.1F);
        FocusRender.setFocusParams(view, focusParams);
    }

    /**
     * Destroys the focus root after the activity's own teardown.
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

    /**
     * Nothing in this class calls it. Its public void signature taking a View is the form a
     * layout's android:onClick attribute can name. Ids other than the four buttons fall through
     * without starting anything.
     */
    public void onButtonClick(View view) {
        if (view.getId() == R.id.button1) {
            startActivity(new Intent(this, ButtonActivity.class));
        } else if (view.getId() == R.id.button2) {
            startActivity(new Intent(this, MaskActivity.class));
        } else if (view.getId() == R.id.button3) {
            startActivity(new Intent(this, CornerActivity.class));
        } else if (view.getId() == R.id.button4) {
            startActivity(new Intent(this, TagActivity.class));
        }

    }

}
