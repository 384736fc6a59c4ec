/*
 * Works out the page address for the web container and closes the screen when no web view was
 * built. getUrl is the hook the parent WVActivity reads. It prefers the intent's url extra and
 * looks at the link's query only when that extra is empty. onCreate checks webView once the parent
 * has finished its own setup.
 */
package com.youku.child.tv.app.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.child.limit.tasks.WebActivityFinisher;
import app.core.thread.ThreadUtils;

import com.youku.child.tv.WVActivity;
import com.youku.child.tv.base.router.ARouter;

/**
 * 网页: shows the http page given as the "url" extra, or in its link's query, in the app's web
 * container; a weex link (the weex pages have no engine here) opens its h5 page, downgrade_h5, or
 * else its url. Without a url the page closes at once.
 */
@ARouter(path = "web", alis = {"weex"})
public class WebActivity extends WVActivity {

    @Override
    public String getUrl() {
        String url = getIntent().getStringExtra("url");
        Uri data = getIntent().getData();
        // isHierarchical is required because getQueryParameter throws on an opaque uri such as a
        // mailto: link.
        if (TextUtils.isEmpty(url) && data != null && data.isHierarchical()) {
            url = data.getQueryParameter("downgrade_h5");
            if (TextUtils.isEmpty(url)) {
                url = data.getQueryParameter("url");
            }
        }
        // An empty result becomes null, so callers only need a null check.
        return TextUtils.isEmpty(url) ? null : url;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked only after super.onCreate has run. A null view hands the activity to
        // WebActivityFinisher through the main thread.
        if (webView == null) {
            ThreadUtils.runOnMainThread(new WebActivityFinisher(this));
        }
    }

    @Override
    public String getPageName() {
        return "web";
    }
}
