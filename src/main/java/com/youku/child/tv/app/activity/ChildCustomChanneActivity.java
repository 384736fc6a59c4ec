/*
 * Reuses the channel page for the "recommend" route, taking the title and channel id from the
 * URI's name and nodeId or channelId values, or from the extras. It falls back to a built-in title
 * and shows that title above the content. The page name it reports is "category".
 */
package com.youku.child.tv.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.core.context.StringUtils2;
import BaseCore.ResourceIds;
import BaseCore.StringIds;
import base.network.LimitBase;

import com.youku.child.tv.base.preload.PreloadType;
import com.youku.child.tv.base.preload.basetask.PreloadTask;
import com.youku.child.tv.base.router.ARouter;

import java.util.Map;

/**
 * 自定义频道渠道页
 */
@ARouter(path = "recommend")
public class ChildCustomChanneActivity extends ChildChannelActivity implements LimitBase {

    /**
     * Found in initView, which onCreate runs before loadData, the method that sets the title.
     */
    public TextView titleView;

    @Keep
    public static PreloadTask[] preload(Map<String, String> parameters, @PreloadType int... preloadTypes) {
        return ChildChannelActivity.preload(parameters, preloadTypes);
    }

    @Override
    public void loadData() {
        // The base loadData may finish the page, but the title is still set.
        super.loadData();
        titleView.setText(categoryName);
        titleView.setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    public void parseIntent(Intent intent) {
        // The base class parses first; its name and channel id are then overwritten.
        super.parseIntent(intent);
        Uri uri = intent.getData();
        if (uri != null) {
            categoryName = TextUtils.isEmpty(uri.getQueryParameter("name")) ? uri.getQueryParameter("ageGroupName") : uri.getQueryParameter("name");
            String nodeId = uri.getQueryParameter("nodeId");
            String channelIdString = uri.getQueryParameter("channelId");
            // nodeId takes priority; when it is missing or not a number it parses to 0 and the
            // channelId value is used.
            channelId = StringUtils2.parseIntOrDefault(nodeId, 0);
            if (channelId == 0) {
                channelId = StringUtils2.parseIntOrDefault(channelIdString, 0);
            }
        } else {
            // Without a URI the "name" extra replaces the age-group name the base read.
            categoryName = intent.getStringExtra("name");
            channelId = intent.getIntExtra("channelId", 0);
        }
        if (TextUtils.isEmpty(categoryName)) {
            categoryName = getString(StringIds.child_hot_recommend);
        }
    }

    @Override
    public void initView() {
        super.initView();
        titleView = findViewById(ResourceIds.tvTextMainTitle);
    }

    @Override
    public String getPageName() {
        return "category";
    }
}
