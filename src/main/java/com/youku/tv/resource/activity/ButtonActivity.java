/*
 * Shows the activity_button layout, which holds sixteen YKButton views, and sets each one's title
 * to the string it was given. Buttons 1 to 8 get only a title. Buttons 9 to 16 also get a pair of
 * icon drawables and the same bubble tip with a second argument of 0. Button 12 uses the
 * two-string form of setTitle. The second string is the first one with " - Focus" appended. The
 * FocusRootLayout found at R.id.root is passed each start, resume, stop and destroy callback after
 * the activity's own handling runs.
 */
package com.youku.tv.resource.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.calbetra.agileplugin.component.AgilePluginActivity;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.R;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.widget.YKButton;

/**
 * Each cast to YKButton in onCreate needs a YKButton at that id in activity_button, or a
 * ClassCastException ends onCreate.
 */
public class ButtonActivity extends AgilePluginActivity {
    /**
     * Set once in onCreate and read by every lifecycle override below. It stays null if the layout
     * has no view with id root.
     */
    public FocusRootLayout rootLayout;

    /**
     * Buttons 9 to 16 take their icon pairs from DrawableTokenUtil tokens. There are two
     * exceptions. Button 13 passes null as its first drawable. Buttons 15 and 16 pass a
     * ColorDrawable built from R.color.color_button_rank_list_title as their first drawable. Every
     * setter call looks its view up again with findViewById instead of reusing a reference.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before any findViewById call, because the lookups return
        // null until a content view exists.
        setContentView(R.layout.activity_button);

        // Lookup relies on the generic findViewById, so the view at R.id.root must be a
        // FocusRootLayout or the assignment throws.
        rootLayout = findViewById(R.id.root);

        ((YKButton) findViewById(R.id.yk_button_1)).setTitle("button_small_alpha10");
        ((YKButton) findViewById(R.id.yk_button_2)).setTitle("button_small_alpha20");
        ((YKButton) findViewById(R.id.yk_button_3)).setTitle("button_middle_alpha10");
        ((YKButton) findViewById(R.id.yk_button_4)).setTitle("button_middle_alpha20");
        ((YKButton) findViewById(R.id.yk_button_5)).setTitle("button_large_alpha10");
        ((YKButton) findViewById(R.id.yk_button_6)).setTitle("button_large_alpha20");
        ((YKButton) findViewById(R.id.yk_button_7)).setTitle("button_rankinglist_alpha10");
        ((YKButton) findViewById(R.id.yk_button_8)).setTitle("button_rankinglist_alpha20");

        ((YKButton) findViewById(R.id.yk_button_9)).setTitle("button_vip_small_alpha10");
        ((YKButton) findViewById(R.id.yk_button_9)).setIconDrawable(DrawableTokenUtil.getDrawable("color_vipGold_pure"), DrawableTokenUtil.getDrawable("color_vipBrown_pure"));
        ((YKButton) findViewById(R.id.yk_button_9)).setBubbleTip("测试气泡", 0);
        ((YKButton) findViewById(R.id.yk_button_10)).setTitle("button_vip_small_alpha20");
        ((YKButton) findViewById(R.id.yk_button_10)).setIconDrawable(DrawableTokenUtil.getDrawable("color_vipGold_pure"), DrawableTokenUtil.getDrawable("color_vipBrown_pure"));
        ((YKButton) findViewById(R.id.yk_button_10)).setBubbleTip("测试气泡", 0);
        ((YKButton) findViewById(R.id.yk_button_11)).setTitle("button_vip_middle_alpha10");
        ((YKButton) findViewById(R.id.yk_button_11)).setIconDrawable(DrawableTokenUtil.getDrawable("color_vipGold_pure"), DrawableTokenUtil.getDrawable("color_vipBrown_pure"));
        ((YKButton) findViewById(R.id.yk_button_11)).setBubbleTip("测试气泡", 0);
        ((YKButton) findViewById(R.id.yk_button_12)).setTitle("button_vip_middle_alpha20", "button_vip_middle_alpha20 - Focus");
        ((YKButton) findViewById(R.id.yk_button_12)).setIconDrawable(DrawableTokenUtil.getDrawable("color_vipGold_pure"), DrawableTokenUtil.getDrawable("color_vipBrown_pure"));
        ((YKButton) findViewById(R.id.yk_button_12)).setBubbleTip("测试气泡", 0);
        ((YKButton) findViewById(R.id.yk_button_13)).setTitle("button_vip_large_alpha10");
        ((YKButton) findViewById(R.id.yk_button_13)).setIconDrawable(null, DrawableTokenUtil.getDrawable("color_vipBrown_pure"));
        ((YKButton) findViewById(R.id.yk_button_13)).setBubbleTip("测试气泡", 0);
        ((YKButton) findViewById(R.id.yk_button_14)).setTitle("button_vip_large_alpha20");
        ((YKButton) findViewById(R.id.yk_button_14)).setIconDrawable(DrawableTokenUtil.getDrawable("color_vipGold_pure"), DrawableTokenUtil.getDrawable("color_vipBrown_pure"));
        ((YKButton) findViewById(R.id.yk_button_14)).setBubbleTip("测试气泡", 0);
        ((YKButton) findViewById(R.id.yk_button_15)).setTitle("button_vip_rankinglist_alpha10");
        ((YKButton) findViewById(R.id.yk_button_15)).setIconDrawable(new ColorDrawable(ResourceKit.getGlobalInstance().getColor(R.color.color_button_rank_list_title)),
                DrawableTokenUtil.getDrawable("color_vipBrown_pure"));
        ((YKButton) findViewById(R.id.yk_button_15)).setBubbleTip("测试气泡", 0);
        ((YKButton) findViewById(R.id.yk_button_16)).setTitle("button_vip_rankinglist_alpha20");
        ((YKButton) findViewById(R.id.yk_button_16)).setIconDrawable(new ColorDrawable(ResourceKit.getGlobalInstance().getColor(R.color.color_button_rank_list_title)),
                DrawableTokenUtil.getDrawable("color_vipBrown_pure"));
        ((YKButton) findViewById(R.id.yk_button_16)).setBubbleTip("测试气泡", 0);

    }


    /**
     * Tear-down runs in the same order as the other callbacks: the platform first, then the focus
     * root.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guards against a layout without a root id, where findViewById left the field null.
        if (rootLayout != null) {
            rootLayout.onDestroy();
        }
    }

    /**
     * Keeps the focus root's resume in step with the activity's resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (rootLayout != null) {
            rootLayout.onResume();
        }
    }

    /**
     * Passes start to the focus root after the platform's onStart returns.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (rootLayout != null) {
            rootLayout.onStart();
        }
    }

    /**
     * Passes stop to the focus root after the platform's onStop returns.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (rootLayout != null) {
            rootLayout.onStop();
        }
    }

}
