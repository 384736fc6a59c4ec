package com.youku.child.tv.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.child.limit.tasks.WebActivityFinisher;
import app.core.thread.ThreadUtils;

import com.youku.child.tv.WVActivity;
import com.youku.child.tv.base.router.ARouter;

/**
 * 网页: shows the http page given as the "url" extra in the app's web container. Without a url
 * the page closes at once.
 */
@ARouter(path = "web")
public class WebActivity extends WVActivity {

    @Override
    public String getUrl() {
        String url = getIntent().getStringExtra("url");
        return TextUtils.isEmpty(url) ? null : url;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (webView == null) {
            ThreadUtils.runOnMainThread(new WebActivityFinisher(this));
        }
    }

    @Override
    public String getPageName() {
        return "web";
    }
}
