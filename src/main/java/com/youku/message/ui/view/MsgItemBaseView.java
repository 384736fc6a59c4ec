/*
 * Hosts a UI kit item inside a floating message container. initView inflates the cloud-view
 * layout, and bindData builds or reuses an ItemBase for the popup's node and binds the node to it.
 * setViewShow toggles the root visibility with no animation. The item is created at most once per
 * bind cycle and dropped in hide, which unbinds it so the next bind makes a new one, and back-key
 * handling goes to the item while one exists.
 */
package com.youku.message.ui.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.drawable2.LayoutRes2;
import app.res.drawable2.ViewIds;
import app.message.config.MessageConfig;
import app.message.entity.MessageTime;
import app.message.ui.listener.MsgItemDataListener;
import app.message.util.AkrobatFont;

import com.calbetra.agileplugin.redirect.LayoutInflater;
import com.youku.message.ui.entity.PopupItem;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.uikit.UIKitFacade;
import com.youku.uikit.item.ItemBase;

public class MsgItemBaseView extends MsgBaseView {
    public static String TAG =MsgItemBaseView.class.getSimpleName();
    public FrameLayout mCloudViewContainer;
    /**
     * Context handed to UIKitFacade when the item is created.
     */
    public RaptorContext mRaptorContext;
    /**
     * Null until the first valid bind, and null again after hide.
     */
    public ItemBase mItemBase;
    public MsgItemBaseView(RaptorContext raptorContext, Activity activity, PopupItem popupItem, MessageTime ottMessageItem, FrameLayout.LayoutParams layoutParams) {
        super(activity, popupItem, ottMessageItem, layoutParams);
        Log.d(TAG, "MsgItemBaseView init");
        mRaptorContext = raptorContext;
    }

    @Override
    public void initView() {
        try {
            Log.d(TAG, "SideBaseView initView");
            // An inflated root is reused. The root starts hidden, and any exception during setup
            // is logged rather than thrown.
            if (mRootLayout == null && mActivity != null) {
                mRootLayout = (FrameLayout) LayoutInflater.inflate(mActivity.getLayoutInflater(), LayoutRes2.msg_cloud_view, null);
                mRootLayout.setFocusable(false);
                mRootLayout.setFocusableInTouchMode(false);
            } else {
                Log.e(TAG, "SideBaseView initView mActivity null");
            }
            mRootLayout.setVisibility(View.GONE);
            mCloudViewContainer = (FrameLayout) mRootLayout.findViewById(ViewIds.cloud_view_layout_container);
            mTimeSubTextView = (TextView) mRootLayout.findViewById(ViewIds.side_view_sub_time);
            mTimeTextView = (TextView) mRootLayout.findViewById(ViewIds.side_view_time);
            mTimeLayout = (LinearLayout) mRootLayout.findViewById(ViewIds.side_time_layout);
            if (MessageConfig.isTimeBoldOpen()) {
                Typeface typeface = AkrobatFont.getTypeface();
                if (typeface != null) {
                    mTimeTextView.setTypeface(typeface);
                }
            }
            return;
        } catch (Exception e) {
            Log.w(TAG, "initView", e);
        }
    }

    @Override
    public void bindData() {
        Log.d(TAG, "SideBaseView updateData isStaicTemplate=");
        // With no popup data, no item is built.
        if (mPopupItem == null) {
            Log.w(TAG, "SideBaseView updateData mPopupItem null");
            return;
        }
        initMsgItemBaseView();
    }

    private void initMsgItemBaseView() {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "MsgItemBaseView init type=");
        }
        try {
            // isValidCloudViewItem gates the access to msgItemBaseInfo.node below. Anything thrown
            // while creating or binding the item is printed and swallowed.
            if (mPopupItem != null && mPopupItem.isValidCloudViewItem()) {

                Log.d(TAG, "MsgItemBaseView create=");

                ENode item = mPopupItem.msgItemBaseInfo.node;
                ELayout layout = item.layout;
                if (mItemBase == null) {
                    // The item type comes from the node's type through Integer.valueOf, and its
                    // size comes from the node layout's width and height. Once created, the item
                    // is reused by later binds until hide clears it.
                    mItemBase = (ItemBase) UIKitFacade.getUIKitItem(mRaptorContext,
                            Integer.valueOf(item.type), new GridLayoutManager.LayoutParams(layout.width + 0,
                                    layout.height + 0), false);
                }
                // A new listener is set on every bind, replacing the previous one.
                mItemBase.setOnKitItemDataListener(new MsgItemDataListener(this));
                mCloudViewContainer.setVisibility(View.VISIBLE);
                // The item is added to the container only while it has no parent.
                if (mItemBase.getParent() == null) {
                    // addView throws for a view that already has a parent, so rebinding the same
                    // item skips this step.
                    mCloudViewContainer.addView(mItemBase, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                // Binding happens after the item is attached, and the item is then forced visible.
                mItemBase.bindData(item);
                mItemBase.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setViewShow(boolean show) {
        super.setViewShow(show);
        if (show) {
            mRootLayout.setVisibility(View.VISIBLE);
        } else {
            hide();
        }
    }

    @Override
    public void hide() {
        // The item is unbound before the reference is dropped, so the next bindData creates a new
        // item.
        if (mItemBase != null) {
            mItemBase.unbindData();
            mItemBase = null;
        }
        super.hide();
    }

    @Override
    public boolean isCanHandleBack() {
        // The item decides whether back is handled now. With no item the result is true.
        if (mItemBase != null) {
            return mItemBase.handleBackImmediately();
        }
        return true;
    }
}
