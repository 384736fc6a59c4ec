/*
 * Shows one web page full screen. onCreate asks the subclass for the url and, only when it gets
 * one, builds a script-enabled web view with the app's clients, loads the url and focuses the
 * view. onBackPressed and onDestroy both work on that same view.
 */
package com.youku.child.tv;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.webkit.WebView;

import child.lifecycle.ChildWebChromeClient;
import child.lifecycle.ChildWebViewClient;

import com.youku.child.tv.app.activity.ChildBaseActivity;

/**
 * The web container of the children's app: a full-screen web view driven by the app's web view
 * and chrome clients. Back goes back through the visited pages before it closes the page.
 * Subclasses say which url to show.
 */
public abstract class WVActivity extends ChildBaseActivity {

    /**
     * Null before onCreate, after onDestroy, and for the whole life of a page whose getUrl gave
     * null, so every later use checks it first.
     */
    public WebView webView;

    /** The page to show, or null when there is none. */
    public abstract String getUrl();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getUrl();
        // With no url the page keeps the base layout and is not closed here; back then falls
        // straight through to the default behaviour.
        if (url == null) {
            return;
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ChildWebViewClient(this, this));
        webView.setWebChromeClient(new ChildWebChromeClient(this, this));
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
        webView.requestFocus();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The view is destroyed before the base class's onDestroy, and clearing the field
            // makes later null checks see no view.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
