/*
 * Shows the activity_corner layout. It registers a 1.14 focus scale for five cards and configures
 * five YKCorner badges. Corners 1 and 2 get text, corners 3 and 4 get ranking numbers 1 and 12,
 * and corner 5 gets an image URL. Each corner gets one nonzero radius argument. The layout's
 * FocusRootLayout receives each lifecycle callback after the activity's own handling.
 */
package com.youku.tv.resource.activity;

import android.os.Bundle;
import android.view.View;

import com.calbetra.agileplugin.component.AgilePluginActivity;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.R;
import com.youku.tv.resource.widget.YKCorner;

public class CornerActivity extends AgilePluginActivity {
    /**
     * Filled in onCreate, and null when the layout has no view at R.id.root. Each lifecycle
     * override checks it before use.
     */
    public FocusRootLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_corner);

        rootLayout = findViewById(R.id.root);

        // Each card gets its own FocusParams instance from applyFocusScale, so changing one card's
        // parameters later does not affect the others.
        applyFocusScale(findViewById(R.id.card_1));
        applyFocusScale(findViewById(R.id.card_2));
        applyFocusScale(findViewById(R.id.card_3));
        applyFocusScale(findViewById(R.id.card_4));
        applyFocusScale(findViewById(R.id.card_5));

        // Fetched once and reused by every setRadius call. The radius_small dimension goes in the
        // second of four arguments for corners 1, 2 and 5, and in the first argument for corners 3
        // and 4.
        ResourceKit resourceKit = ResourceKit.getGlobalInstance();

        ((YKCorner) findViewById(R.id.corner_1)).setCornerText("独播");
        ((YKCorner) findViewById(R.id.corner_1)).setRadius(0, resourceKit.getDimension(R.dimen.radius_small), 0, 0);
        ((YKCorner) findViewById(R.id.corner_2)).setCornerText("VIP");
        ((YKCorner) findViewById(R.id.corner_2)).setRadius(0, resourceKit.getDimension(R.dimen.radius_small), 0, 0);
        ((YKCorner) findViewById(R.id.corner_3)).setRankingNo(1);
        ((YKCorner) findViewById(R.id.corner_3)).setRadius(resourceKit.getDimension(R.dimen.radius_small), 0, 0, 0);
        ((YKCorner) findViewById(R.id.corner_4)).setRankingNo(12);
        ((YKCorner) findViewById(R.id.corner_4)).setRadius(resourceKit.getDimension(R.dimen.radius_small), 0, 0, 0);

        ((YKCorner) findViewById(R.id.corner_5)).setRadius(0, resourceKit.getDimension(R.dimen.radius_small), 0, 0);
        ((YKCorner) findViewById(R.id.corner_5)).setCornerImageUrl("http://images.example/product/image/2019-06-21/ca270e71fe5294af1a76a6e28d685b22.png");

    }

    /**
     * Builds fresh FocusParams with an equal 1.14 scale on both axes and attaches them to the view
     * through FocusRender. For example, a card 200 px wide would be drawn 228 px wide.
     */
    public final void applyFocusScale(View view) {
        FocusParams focusParams = new FocusParams();
        focusParams.getScaleParam().setScale(1.14F, 1.14F);
        FocusRender.setFocusParams(view, focusParams);
    }

    /**
     * Runs the platform's teardown, then passes destroy on to the focus root if one was found.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (rootLayout != null) {
            rootLayout.onDestroy();
        }
    }

    /**
     * Forwards resume to the focus root after the activity's own onResume.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (rootLayout != null) {
            rootLayout.onResume();
        }
    }

    /**
     * Forwards start to the focus root after the activity's own onStart.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (rootLayout != null) {
            rootLayout.onStart();
        }
    }

    /**
     * Forwards stop to the focus root after the activity's own onStop.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (rootLayout != null) {
            rootLayout.onStop();
        }
    }

}
