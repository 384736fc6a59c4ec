/*
 * Shows a cashier video introduction: a common video item found in the layout, an OK text, and a
 * background image loaded from the node's focus picture. initViews looks up the child views and
 * sets up the video. bindData sizes the video to 16:9 once, binds it and tags the parent report
 * map. The device level read in initViews gates autoplay in checkDeviceAndPlay. Unbind, context
 * refresh and page resume are passed on to the video item so it follows this item's lifecycle.
 */
package com.youku.business.cashier.uikit.item;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.res2.ViewIds;
import app.cashier.listener.CashierFocusListener;
import app.cashier.listener.CashierVideoActionListener;

import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.animation.interpolators.CubicBezierInterpolator;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.video.ItemVideoBase;
import com.youku.uikit.item.impl.video.ItemVideoCommon;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.yunos.tv.bitmap.ImageLoader;

import java.io.Serializable;

public class ItemCashierVideoIntroduction extends ItemBase {
    public static final String TAG = "ItemCashierVideoIntroduction";

    public TextView mOKTxt;

    public ItemVideoCommon mItemVideoCommon;

    /**
     * Cubic Bezier easing with control points (0.3, 0) and (0.3, 1).
     */
    public Interpolator mInterpolator = new CubicBezierInterpolator(0.3, 0.0, 0.3, 1.0);

    public ImageView mBackgroundImage;

    /**
     * Cleared in unbindData so a rebound item starts with its layout marked not done.
     */
    public boolean mIsContentLayoutDone = false;
    /**
     * Stays -2 until initViews reads the device level. checkDeviceAndPlay needs a value above 0,
     * so the default never plays.
     */
    public int deviceLeavel  = -2;

    public ItemCashierVideoIntroduction(Context context) {
        super(context);
    }

    public ItemCashierVideoIntroduction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemCashierVideoIntroduction(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemCashierVideoIntroduction(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void initViews() {
        deviceLeavel = PerformanceEnvProxy.getProxy().getDeviceLevel();

        // A lookup or cast failure here is logged instead of thrown, which can leave
        // mItemVideoCommon or mOKTxt null; bindData and unbindData check the video for null. The
        // background image is looked up outside the try, so it is found either way.
        try {
            mItemVideoCommon = (ItemVideoCommon) findViewById(ViewIds.video);
            // Playable only if the video reports itself playable and small-window playback is not
            // closed.
            boolean isPlayable = mItemVideoCommon.isPlayAble() && !ItemVideoBase.isSmallWindowClosed();
            mItemVideoCommon.setPlayable(isPlayable);
            mItemVideoCommon.setOnVideoActionListener(new CashierVideoActionListener(this));
            mItemVideoCommon.init(this.mRaptorContext);
            mItemVideoCommon.setStartDelayTime(1000);
            mItemVideoCommon.setVideoBizSrc("ItemCashierVideoIntroduction");
            mOKTxt = (TextView) findViewById(ViewIds.ok_txt);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "mItemVideoCommon,init error :" + e.getMessage());
        }

        mBackgroundImage = (ImageView) findViewById(ViewIds.background_image);
    }

    @Override
    public void bindData(ENode node) {
        // Invalid data returns before super.bindData, so nothing is bound.
        if (!isItemDataValid(node)) return;
        if (node != null) {
            super.bindData(node);
            if (mItemVideoCommon != null) {
                // Both zero means the size was never set, so it is computed once and kept across
                // later binds.
                if (mItemVideoCommon.mVideoViewHeight == 0 && mItemVideoCommon.mVideoViewWidth == 0) {
                    // 16:9的比例
                    int viewWidth = mRaptorContext.getResourceKit().dpToPixel(653.33F);
                    int viewHeight = mRaptorContext.getResourceKit().dpToPixel(366.67F);
                    // delta is the larger of the two per-unit scales, rounded up, so the 16:9 box
                    // covers both targets. If dpToPixel gave 980 and 550, then 980/16 = 61.25 and
                    // 550/9 = 61.1 both round up to 62, giving 992 by 558.
                    int delta = (int) Math.max(Math.ceil(viewWidth / 16f), Math.ceil(viewHeight / 9f));
                    mItemVideoCommon.mVideoViewHeight = 9 * delta;
                    mItemVideoCommon.mVideoViewWidth = 16 * delta;

                    if (DebugConfig.DEBUG) {
                        Log.i(TAG, "delta: " + delta + " h: "
                                + mItemVideoCommon.getHeight() + " w: " + mItemVideoCommon.getWidth());
                    }

                    // 指定设备或开关打开时，把视频尺寸写入布局参数
                    if ("MagicBox_T17".equals(Build.DEVICE)
                            || "MagicBox_T18".equals(Build.DEVICE)
                            || "LE32B310G1B".equals(Build.DEVICE)
                            || UIKitConfig.ENABLE_HEAD_TASK_LAYOUT_PARAM) {
                        // Reached only for the three listed Build.DEVICE values or the config
                        // flag. Otherwise the computed size stays in the fields and the layout
                        // params keep their own size.
                        ViewGroup.LayoutParams layoutParams = mItemVideoCommon.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.width = mItemVideoCommon.mVideoViewWidth;
                            layoutParams.height = mItemVideoCommon.mVideoViewHeight;
                            mItemVideoCommon.setLayoutParams(layoutParams);
                        }
                    }
                }
                mItemVideoCommon.removeFlag(1);
                mItemVideoCommon.bindData(node);
                // Each level is null-checked because the parent node, its report or the report's
                // map may be absent. The playable value is read after bindData.
                if (node.parent != null && node.parent.report != null && node.parent.report.getMap() != null) {
                    // 添加自定义字段KEY_ITEM_TYPE
                    node.parent.report.getMap().put(KEY_PLAYABLE,
                            String.valueOf(mItemVideoCommon.isPlayAble()));
                    node.parent.report.getMap().put(KEY_ITEM_TYPE,
                            String.valueOf(147));
                }
                // A new CashierFocusListener is created on every bind.
                mItemVideoCommon.setOnKitItemFocusChangeListener(new CashierFocusListener(this));
            }
            if (mBackgroundImage != null) {
                // Only EItemClassicData with a non-empty focusPic loads an image; otherwise the
                // background keeps whatever it showed before.
                Serializable data = node.data.s_data;
                if (data != null && data instanceof EItemClassicData) {
                    EItemClassicData focusData = (EItemClassicData) data;
                    if (focusData != null && !TextUtils.isEmpty(focusData.focusPic)) {
                        ImageLoader.create()
                                .load(focusData.focusPic)
                                .into(mBackgroundImage)
                                .start();
                    }
                }
            }
        }
    }

    /**
     * Starts playback by marking the video selected. This happens only when the video exists, the
     * device level is above 0 and the video reports itself playable.
     */
    public final void checkDeviceAndPlay() {
        if (mItemVideoCommon != null && deviceLeavel > 0 && mItemVideoCommon.isPlayAble()) {
            mItemVideoCommon.onComponentSelectedChanged(true);
        }
    }

    @Override
    public void unbindData() {
        // The video is unbound before super.unbindData.
        if (mItemVideoCommon != null) {
            mItemVideoCommon.unbindData();
        }
        mIsContentLayoutDone = false;
        super.unbindData();
    }

    @Override
    public void refreshContext(RaptorContext raptorContext) {
        // Both refresh paths pass the new context to the video so it runs on the same context as
        // this item.
        super.refreshContext(raptorContext);
        mItemVideoCommon.refreshContext(raptorContext);
    }

    @Override
    public void refreshContextInternal(RaptorContext raptorContext) {
        super.refreshContextInternal(raptorContext);
        mItemVideoCommon.refreshContext(raptorContext);
    }

    @Override
    public void doActionOnPageResume() {
        super.doActionOnPageResume();
        // The video is always deselected first. Only when it holds focus is it selected again
        // through checkDeviceAndPlay, so a focused video restarts only on devices with a positive
        // level.
        if(mItemVideoCommon != null) {
            if(mItemVideoCommon.hasFocus()) {
                mItemVideoCommon.onComponentSelectedChanged(false);
                checkDeviceAndPlay();
            } else {
                mItemVideoCommon.onComponentSelectedChanged(false);
            }
        }
    }

    public AnimationSet mFrontAnimSet, mBackAnimSet;


}
