/*
 * A focusable frame whose clicks are handled by a RecommendClickListener built around this view;
 * recommendDoClick turns the public uri into an intent and starts it.
 */
package com.yunos.tv.yingshi.vip.cashier.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.youku.uikit.router.Starter;
import com.youku.uikit.utils.UriUtil;

import app.vip.account.dialog.RecommendClickListener;

/**
 * A recommendation on the cashier: a click opens its link.
 */
public class RecommendView extends FrameLayout {
    /** The link the recommendation opens; nothing happens without one. */
    public String uri;

    public RecommendView(Context context) {
        super(context);
        // Focusable so the remote's focus can land on it and the centre key can click it.
        setFocusable(true);
        setOnClickListener(new RecommendClickListener(this));
    }

    public void recommendDoClick() {
        if (!TextUtils.isEmpty(uri)) {
            Starter.startActivity(getContext(), UriUtil.getIntentFromUri(uri), null, "");
        }
    }
}
