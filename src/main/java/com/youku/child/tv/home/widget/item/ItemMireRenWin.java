/*
 * Puts a video window inside a list item and passes binding, focus, click, window attach/detach
 * and page-stop events to a MireRenWinView holder. initViews picks MireRenWinHolder or
 * MireRenWinHolder3 depending on ChildConfig.isSmallPicForDetail(). On each bind the holder is
 * registered as the home listener of an enclosing ChildHomeActivity, and unbindData clears that
 * registration.
 */
package com.youku.child.tv.home.widget.item;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.core.context.ViewUtils2;
import app.child.config.ChildConfig;
import app.childmode.res.DimenRes;
import app.mireren.holder.MireRenWinHolder;
import app.child.tv.common.home.video.holder.MireRenWinHolder3;
import app.mireren.holder.MireRenWinView;
import com.youku.tv.uiutils.DebugConfig;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.child.tv.home.activity.ChildHomeActivity;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.item.ItemBase;

public class ItemMireRenWin extends ItemBase {

    public static final String TAG = "MireRenWin";

    public ItemMireRenWin(Context context) {
        this(context, null);
    }

    public ItemMireRenWin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMireRenWin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Created in initViews. Most callbacks check for null before using it.
     */
    public MireRenWinView mVideoWinHolder;


    @Override
    public void initViews() {
        if (!ChildConfig.isSmallPicForDetail()) {
            mVideoWinHolder = new MireRenWinHolder(this);
        } else {
            mVideoWinHolder = new MireRenWinHolder3(this);
        }
    }

    @Override
    public void bindData(ENode data) {
        Log.d(TAG, "bind video win");
        // Invalid data skips binding, but the holder is still registered with the activity below.
        if (isItemDataValid(data)) {
            super.bindData(data);
            mVideoWinHolder.bindData(data.data);
        } else {
            Log.w(TAG, "Video win data is invalid");
        }

        // The context is unwrapped before the type check, so registration happens only when this
        // item really lives in ChildHomeActivity.
        Context context = ViewUtils2.unwrapContext(getContext());
        if (context instanceof ChildHomeActivity) {
            ((ChildHomeActivity)context).setHomeListener(mVideoWinHolder);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "video win onWindowFocusChanged");
        }
        if (mVideoWinHolder != null) {
            // Gaining or losing window focus is passed to the holder as a play-state change.
            mVideoWinHolder.onPlayStateChanged(hasFocus);
        }
    }

    @Override
    public void doActionOnPageStop() {

        if (mVideoWinHolder != null) {
            // When the page stops, the holder is recycled rather than unbound.
            mVideoWinHolder.onRecycle();
        }
    }

    @Override
    public boolean enableDownClick() {
        return false;
    }

    @Override
    public void unbindData() {
        Log.d(TAG, "unbind video win");
        super.unbindData();
        if (mVideoWinHolder != null) {
            mVideoWinHolder.unbindData();
        }

        Context context = ViewUtils2.unwrapContext(getContext());
        if (context instanceof ChildHomeActivity) {
            ((ChildHomeActivity) context).setHomeListener((MireRenWinView) null);
        }
    }

    @Override
    public void resetAttribute() {
        super.resetAttribute();
        // This item never scales and never draws a focus light, whatever the base reset set.
        mScaleValue = 1f;
        mEnableFocusLight = false;
    }

    @Override
    public void handleAttribute() {
        // The corner radius is set before the base class applies the remaining attributes.
        this.setCornerRadius(Resources.getDimensionPixelSize(getResources(), DimenRes.child_common_corner_radius));
        super.handleAttribute();
    }

    @Override
    public void handleFocusState(boolean isFocused) {
        super.handleFocusState(isFocused);
        if (mVideoWinHolder != null) {
            mVideoWinHolder.setTitleSelected(isFocused);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mVideoWinHolder != null) {
            mVideoWinHolder.onAttachedToWindow();
        }
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "attach video win");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The holder is detached before the base detach, the reverse of the attach order.
        if (mVideoWinHolder != null) {
            mVideoWinHolder.onDetachedFromWindow();
        }
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "detached video win");
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void handleClick(View clickView) {
        if (mVideoWinHolder != null) {
            mVideoWinHolder.onClick(clickView);
        }
    }

}
