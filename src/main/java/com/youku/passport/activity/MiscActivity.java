/*
 * Hosts a single popup page picked by the "action" extra, and closes at once on any other action.
 * A new page is made only on a fresh start; after a restore the fragment manager brings back the
 * old one.
 */
package com.youku.passport.activity;

import android.os.Bundle;

import com.youku.passport.fragment.LoginTipsFragment2;
import com.youku.passport.utils.Logger;

/**
 * A see-through activity for the passport's popups: "action" login_tips shows the tips of a
 * vendor's account login (the extras, with authCode and manufacturer, are its arguments). It
 * closes with the popup.
 */
public class MiscActivity extends BaseActivity {
    public static final String TAG = "Passport.MiscActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the popup is restored by the fragment manager, so adding it again would
        // show it twice.
        if (savedInstanceState != null) {
            return;
        }
        // With no intent or no extras, an empty bundle is used; the action is then null and the
        // activity closes.
        Bundle args = getIntent() == null || getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String action = args.getString("action");
        if ("login_tips".equals(action)) {
            LoginTipsFragment2 fragment = new LoginTipsFragment2();
            fragment.setArguments(args);
            // Added by tag with no container view, through the platform fragment manager rather
            // than the support one BaseActivity uses.
            getFragmentManager().beginTransaction().add(fragment, action).commitAllowingStateLoss();
        } else {
            Logger.w(TAG, "unknown action", action);
            // Closes at once, so an unknown action shows nothing.
            finish();
        }
    }

    @Override
    public String getName() {
        return "MiscActivity";
    }
}
