/*
 * Embeds a cashier view inside a list item. initViews creates the view, gives it a URI built from
 * fixed parameters plus the hosting activity's intent query, adds it at a fixed height and
 * requests cashier data. The isRequestCashier flag, shared by initViews, bindData and
 * doActionOnPageStop, limits this to one request until the page stops. Stopping clears the flag
 * and releases the views. Page resume and pause are passed on to the cashier view.
 */
package com.youku.business.cashier.uikit.item;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.cashier.view.CashierView;
import app.cashier.view.CashierViewFactory;
import app.cashier.view.NewCategoryCashierView;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.item.ItemBase;
import com.yunos.tv.utils.ResUtils;

import java.util.Set;

public class ItemCashierHead extends ItemBase {

    public CashierView mCashierView;
    public boolean isRequestCashier = false;

    public ItemCashierHead(Context context) {
        super(context);
    }

    public ItemCashierHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemCashierHead(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void initViews() {
        if (DebugConfig.DEBUG) Log.i(TAG, "initViews");
        // The same value picks the view from the factory and is sent as the cashierType query
        // parameter, so the two stay in step.
        int cashierType = 6;
        mCashierView = CashierViewFactory.createCashierView(cashierType);

        final String queryHandleBackground = "handleBg";
        // 封装 Uri，构造始于 appScheme
        Uri.Builder buildUriBuilder = new Uri.Builder()
                .scheme(DModeProxy.getProxy().getAppScheme())
                .authority("vip_cashier_business")
                .appendQueryParameter("cashierType", String.valueOf(cashierType))
                .appendQueryParameter(queryHandleBackground, String.valueOf(false));

        // Intent parameters are appended after the fixed ones, so a repeated name such as
        // cashierType appears twice. Uri.getQueryParameter reads the first, which keeps the fixed
        // value in effect. Only the first value of a repeated intent parameter is copied.
        Uri activityUri = getActivityUri();
        if (activityUri != null) {
            // 把传进来的 uri 参数部分补充进来
            Set<String> names = activityUri.getQueryParameterNames();
            for (String name : names) {
                String queryParameter = activityUri.getQueryParameter(name);
                buildUriBuilder.appendQueryParameter(name, queryParameter);
            }
        }
        mCashierView.handleNewUri(buildUriBuilder.build());
        // Requires the raptor context's Context to be a BaseActivity; otherwise the cast throws.
        View cashierView = mCashierView.createView((BaseActivity) mRaptorContext.getContext());
        int parentHeight = ResUtils.getDimensionPixelFromDip(640F);
        addView(cashierView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, parentHeight));
        setClipChildren(false);
        setClipToPadding(false);
        // The item itself takes focus only when no cashier descendant wants it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        if (!isRequestCashier) {
            if (mCashierView != null) {
                // The flag is set before the request so the bindData that follows skips a second
                // request.
                isRequestCashier = true;
                mCashierView.requestCashier();
            }
        }
    }

    @Override
    public void bindData(ENode data) {
        super.bindData(data);
        // Runs on every bind, even when the request below is skipped.
        mCashierView.onActivityAttached(mCashierView.getActivity());

        // 已请求过收银台数据时不再重复请求
        if (isRequestCashier) {
            return;
        }

        if (DebugConfig.DEBUG) Log.i(TAG, "bindData");

        if (mCashierView != null) {
            isRequestCashier = true;
            mCashierView.requestCashier();
        }
    }

    /**
     * Does nothing for cashier views other than NewCategoryCashierView.
     */
    public void forcusFirstProduct() {
        if (this.mCashierView instanceof NewCategoryCashierView) {
            ((NewCategoryCashierView) this.mCashierView).requestGroupFocus();
        }
    }

    @Override
    public void unbindData() {
        super.unbindData();
        if (DebugConfig.DEBUG) Log.i(TAG, "unbindData");
    }

    @Override
    public void doActionOnPageResume() {
        super.doActionOnPageResume();
        mCashierView.onRestart();
    }

    @Override
    public void doActionOnPagePause() {
        super.doActionOnPagePause();
        mCashierView.onPause();
    }

    @Override
    public void doActionOnPageStop() {
        super.doActionOnPageStop();
        // Clearing the flag lets the next bindData request cashier data again.
        isRequestCashier = false;
        if (mCashierView != null) {
            mCashierView.releaseViews();
        }
    }

    // 获取 Activity Uri
    private Uri getActivityUri() {
        // Returns the hosting activity's intent data. It gives null when the context is not a
        // BaseActivity or has no intent.
        if (mRaptorContext != null && mRaptorContext.getContext() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mRaptorContext.getContext();
            Intent intent = baseActivity.getIntent();
            if (intent != null) {
                return intent.getData();
            } else {
                return null;
            }
        }
        return null;
    }
}
