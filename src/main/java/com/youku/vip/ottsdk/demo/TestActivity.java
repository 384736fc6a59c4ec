/*
 * Shows the list of cashier demos and opens the one picked over it, with back returning to the
 * list. On create it takes a video id from the intent extra, or else from the link's query, and
 * starts the purchase-guide request for it.
 */
package com.youku.vip.ottsdk.demo;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.cashier.ItemListFragment;
import app.cashier.PayInfoCallback;
import app.resource.ids2.XgouRequester;
import app.vip.demo.plugin.cashier.content.ItemContent;

import com.youku.vip.ottsdk.entity.VipXgouResult;

import java.util.HashMap;

/**
 * The cashier demos: a list of them, each opened over it. The purchase guide of the video that the
 * link names (parameter or extra "vid") is asked for at the start and kept for the demos that use
 * it.
 */
public class TestActivity extends Activity implements ItemListFragment.ItemListListener {
    /**
     * The purchase guide that the demos read; it stays null until something sets it.
     */
    public VipXgouResult payInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is added only on a first create; after a restore the fragment manager brings
        // back the list and any open demo.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ItemListFragment())
                    .commit();
        }
        String vid = getIntent() == null ? null : getIntent().getStringExtra("vid");
        Uri uri = getIntent() == null ? null : getIntent().getData();
        // The extra wins over the query parameter. The isOpaque check is needed because
        // Uri.getQueryParameter throws on an opaque URI such as mailto:.
        if (TextUtils.isEmpty(vid) && uri != null && !uri.isOpaque()) {
            vid = uri.getQueryParameter("vid");
        }
        if (!TextUtils.isEmpty(vid)) {
            // The request is made only when a vid is found; it gets an empty map of extra
            // parameters.
            XgouRequester.getInstance().request(vid, new PayInfoCallback(this), new HashMap<String, Object>());
        }
    }

    /**
     * Opens the demo over the list; back returns to the list.
     */
    public void showDemo(Fragment demo) {
        // An item with no demo, or an activity that is closing, opens nothing.
        if (demo == null || isFinishing()) {
            return;
        }
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, demo)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onItemSelected(ItemContent.Item item) {
        showDemo(item.demo);
    }
}
