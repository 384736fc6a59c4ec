/*
 * A message popup that opens the popup's uri when clicked and reports click, back, double-click
 * and auto-dismiss events through MessageUtReporter. It also supplies its placement: either the
 * params set by setAdLayoutParams or a default bottom-end box.
 */
package com.youku.message.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import app.message.config.MessageUtReporter;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.message.ui.entity.PopupItem;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.uikit.router.Starter;

public class PopupView  extends BaseMessageView {
    public static final String TAG = PopupView.class.getSimpleName();

    /**
     * Key type that triggers the double-click report in onKeyDown.
     */
    public static final String DOUBLE_CLICK = "double_click";

    /**
     * Null until setAdLayoutParams is called, and getAdLayoutParams falls back to the defaults
     * while it is null.
     */
    public FrameLayout.LayoutParams mLayoutParams;

    public PopupView(Context context) {
        this(context, null);
    }

    public PopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onAutoDismiss() {
        MessageUtReporter.reportAutoDismiss(mOttMessageItem, mPopupItem);
    }


    private TBSInfo getTbsInfo() {
        Context context = getContext();
        // Tracking info comes from the hosting BaseActivity when there is one, and otherwise from
        // a new empty TBSInfo.
        if (context instanceof BaseActivity) {
            return ((BaseActivity) context).getTbsInfo();
        } else {
            return new com.yunos.tv.ut.TBSInfo();
        }
    }

    private void jumpCheck() {
        Log.d(TAG, "jumpCheck:=");
        // Without a popup or with an empty uri, nothing is started, dismissed or reported.
        if (mPopupItem == null || TextUtils.isEmpty(mPopupItem.uri)) {
            Log.e(TAG, "mPopupItem.uri null return");
            return;
        }
        // The uri's scheme is passed through DModeProxy before the uri is parsed into a VIEW
        // intent.
        String replaceUri = DModeProxy.getProxy().replaceScheme(mPopupItem.uri);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(replaceUri));
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TBSInfo tbsInfo = getTbsInfo();
        // Covers an activity that returns no TBSInfo.
        if (tbsInfo == null) {
            tbsInfo = new com.yunos.tv.ut.TBSInfo();
        }
        String scmInfo = null;
        if (mOttMessageItem != null) {
            scmInfo = mOttMessageItem.scmInfo;
        }
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "tbsInfo.tbsFromYkScmInfo=" + scmInfo);
        }
        Starter.startActivity(getContext(), intent, tbsInfo, scmInfo);
        // The popup is dismissed and the click is reported only after the start call returns.
        dismiss();
        MessageUtReporter.reportClickOk(mOttMessageItem, mPopupItem);
    }


    public void onExpose(int type) {

    }

    @Override
    public void onClick() {
        Log.d(TAG, "onClick:");
        if (mPopupItem != null) {
            jumpCheck();
        }
    }

    @Override
    public void onKeyDown(String type, int keyCode) {
        // The back/escape report does not depend on the double-click check, so one call can
        // produce both reports.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            MessageUtReporter.reportClickBackDefault(mOttMessageItem, mPopupItem);
        }
        if (DOUBLE_CLICK.equals(type)) {
            MessageUtReporter.reportDoubleClick(mOttMessageItem, mPopupItem);
        }

    }

    public FrameLayout.LayoutParams getDefaultLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DEFAULT_VIEW_WIDTH, DEFAULT_VIEW_HEIGHT);
        lp.bottomMargin = DEFAULT_BOTTOM_MARGIN;
        lp.rightMargin = DEFAULT_RIGHT_MARGIN;
        // The default placement is bottom-end, sized and offset by the base view's default
        // constants.
        lp.gravity = Gravity.BOTTOM | Gravity.END;
        return lp;
    }

    @Override
    public FrameLayout.LayoutParams getAdLayoutParams() {
        return mLayoutParams == null ? getDefaultLayoutParams() : mLayoutParams;
    }

    @Override
    public void setAdLayoutParams(FrameLayout.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
    }
}
