/*
 * Age list page built on ChildChannelActivity, adding a title and a per-channel cached tip banner.
 * initView binds the title after the parent's setup, and loadData fills it with categoryName after
 * the parent's load. Each tab update rebuilds the tip before the parent applies the items, then
 * hides the title.
 */
package com.youku.child.tv.app.activity;

import android.support.annotation.Keep;
import android.view.View;
import android.widget.TextView;

import app.ad.welcome.AdCache;
import app.ad.welcome.AdSlotView;
import app.router.Route;
import base.network.LimitBase;
import BaseCore.ResourceIds;

import com.youku.child.tv.base.entity.channel.ChannelNode;
import com.youku.child.tv.base.preload.PreloadType;
import com.youku.child.tv.base.preload.basetask.PreloadTask;
import com.youku.child.tv.base.router.ARouter;

import java.util.List;
import java.util.Map;

/**
 * 分龄列表页
 */
@ARouter(path = "age_list")
public class ChildAgeListActivity extends ChildChannelActivity implements LimitBase {

    public static final String TAG = "ChildAgeListActivity";

    public AdSlotView tipLoader;
    public TextView titleView;

    @Keep
    public static PreloadTask[] preload(Map<String, String> params, @PreloadType int... expect) {
        return ChildChannelActivity.preload(params, expect);
    }

    @Override
    public void loadData() {
        super.loadData();
        titleView.setText(categoryName);
    }

    /**
     * 显示孩子模式的年龄提示
     * 刷新过程中，需要先清除UI，然后再重新显示
     */
    public final void refreshTipView() {
        //清除
        if (tipLoader != null) {
            tipLoader.clearViews();
        }

        // The key pairs this page's route path with the channel id, so each age list has its own cached
        // tip. With no valid cached resource or no root layout, nothing new is shown after the
        // clear above.
        String key = Route.pathOf(ChildAgeListActivity.class) + "_" + channelId;
        if (null != AdCache.getValidResource(key) && null != rootLayout) {
            // Each refresh creates a new AdSlotView bound to rootLayout, replacing the one cleared
            // above.
            tipLoader = new AdSlotView(rootLayout, key);
            tipLoader.show();
            // The default tip is hidden only when the slot actually has an image.
            if (tipLoader.hasImageResource()) {//有资源，则需要隐藏默认提示
                rootLayout.findViewById(ResourceIds.tip_normal).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateTabList(List<ChannelNode> items) {
        // The tip is rebuilt on every tab update. The title is then set to GONE, and nothing in
        // this class makes it visible again.
        refreshTipView();
        super.updateTabList(items);
        titleView.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        // titleView is null until this runs; loadData and updateTabList dereference it, so they
        // must come after initView.
        titleView = (TextView) findViewById(ResourceIds.tvTextMainTitle);
    }

    @Override
    public String getPageName() {
        // The base class prefixes this to form the page spm, giving "a2h57.category".
        return "category";
    }

}
