/*
 * A simple entry page whose single button is titled with the order-list string and opens
 * OrderListActivity.
 */
package com.youku.business.vip.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.R;
import app.drawable.LayoutRes2;
import app.drawable.ViewIds;

import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.resource.widget.YKButton;

public class PageHomeActivity extends BaseActivity {

    /**
     * The (View) signature fits an XML onClick handler; it starts OrderListActivity with an
     * explicit Intent on each call.
     */
    public void onClickButton1(View view) {
        Intent intent = new Intent();
        intent.setClass(PageHomeActivity.this, OrderListActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_page_home);
        ((YKButton) findViewById(ViewIds.yk_empty_btn)).setTitle(getString(R.string.page_home_order_list));
    }

    @Override
    public String getPageName() {
        return "PageHomeActivity";
    }

    @Override
    public String getSpm() {
        return "PageHomeActivity";
    }
}
