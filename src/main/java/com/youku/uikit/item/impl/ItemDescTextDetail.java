/*
 * Shows a scrollable text description taken from the "desc" key of the item's extra JSON, with a
 * vertical scroll bar that is shown only when the text is taller than its scroll view. On each
 * bind a global layout listener measures the text and records in isNeedFocus whether scrolling is
 * needed; handleFocusable later reads that flag to decide whether the item may take focus at all.
 * While it has focus, up and down keys and all touches are passed to the scroll view. Program id,
 * page name and TBS info are copied from the BusinessReporter when first available and used to
 * report an exposure event on bind and a click event on each focus gain.
 */
package com.youku.uikit.item.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.managers.EdgeAnimManager;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.reporter.BusinessReporter;
import com.youku.uikit.reporter.IReportParamGetter;
import com.youku.uikit.reporter.ReportParam;
import com.youku.uikit.utils.ViewUtil;
import com.youku.uikit.widget.ChangelessScrollView;
import com.youku.uikit.widget.VerticalScrollBar;

import java.util.concurrent.ConcurrentHashMap;

public class ItemDescTextDetail extends ItemBase {
    public final static String TAG = "ItemDescTextDetail";

    public ChangelessScrollView mScrollView;
    public TextView mTvDesc ;
    public VerticalScrollBar mVerticalScrollBar;

    /**
     * Written only by the global layout listener and read by handleFocusable; true means the text
     * overflows and the item may be made focusable.
     */
    public boolean                      isNeedFocus    = false;
    /**
     * These three reporting values are fetched from the reporter only while at least one is still
     * missing, then reused on later binds and focus changes.
     */
    public String mProgramId;
    public String mPageName;
    public TBSInfo mTBSInfo;


    public ItemDescTextDetail(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemDescTextDetail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ItemDescTextDetail(Context context) {
        super(context);
    }

    public ItemDescTextDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindData(ENode node) {
        if (!isItemDataValid(node)) {
            return;
        }
        if (node == null) {
            return;
        }
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "bindData");
        }

        final EItemClassicData itemClassicData = (EItemClassicData) node.data.s_data;
        if (itemClassicData.extra != null && itemClassicData.extra.xJsonObject != null) {

            IXJsonObject xJsonObject = itemClassicData.extra.xJsonObject;
            String desc = xJsonObject.optString("desc");
            // unbindData removes this listener again, so each bind/unbind pair adds and removes it
            // once.
            mTvDesc.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
            if (!TextUtils.isEmpty(desc) && mTvDesc != null) {
                mTvDesc.setText(desc);
                ViewUtil.setVisibility(this, View.VISIBLE);
            } else {
                // Empty text hides the whole item; a later bind with text makes it visible again.
                ViewUtil.setVisibility(this, View.GONE);
            }
            // Called after the text and visibility are set, and only when extra JSON is present.
            super.bindData(node);
            if (TextUtils.isEmpty(mProgramId) || TextUtils.isEmpty(mPageName) || mTBSInfo == null) {
                if (getRaptorContext() != null && getRaptorContext().getReporter() instanceof BusinessReporter) {
                    IReportParamGetter businessReporter = ((BusinessReporter) (getRaptorContext().getReporter())).getReportParamGetter();
                    if (businessReporter != null) {
                        if (businessReporter.getReportParam() != null) {
                            ReportParam reportParam = businessReporter.getReportParam();
                            mPageName = reportParam.pageName;
                            ConcurrentHashMap<String, String> params = reportParam.extraProperties;
                            if (params != null) {
                                mProgramId = params.get("program_id");
                            }
                        }
                        mTBSInfo = businessReporter.getTbsInfo();
                    }
                }
            }
            // The exposure event is sent on every bind that has all three values; with any of them
            // missing nothing is reported.
            if (!TextUtils.isEmpty(mProgramId) && !TextUtils.isEmpty(mPageName) && mTBSInfo != null) {
                ConcurrentHashMap<String, String> exposureParams = new ConcurrentHashMap<String, String>();
                MapUtils.putValue(exposureParams, "show_id", mProgramId);
                if (UIKitConfig.isDebugMode()) {
                    Log.d(TAG, "exposure_halfscreen_introduce");
                }
                UTReporter.getGlobalInstance().reportExposureEvent("exposure_halfscreen_introduce", exposureParams, mPageName, mTBSInfo);
            }
        }
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    @Override
    public void initViews() {
        // Focus is blocked from the start; the item becomes focusable only through handleFocusable
        // once the text is known to overflow.
        setFocusable(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // The views come from the inflated layout, so it must contain desc_scroll, tv_content and
        // verticalScrollBar with these types or the casts and calls below fail.
        mScrollView = (ChangelessScrollView) findViewById(R.id.desc_scroll);
        mScrollView.setSmoothScrollingEnabled(true);

        mTvDesc = (TextView) findViewById(R.id.tv_content);
        // The text size in pixels is passed as the scroll view's once-scroll range.
        mScrollView.setOnceScrollRange((int) mTvDesc.getTextSize());
        mVerticalScrollBar = (VerticalScrollBar) findViewById(R.id.verticalScrollBar);
        mVerticalScrollBar.initContext(getRaptorContext());
        mScrollView.setOnScrollLisenter(new ChangelessScrollView.OnScrollLisenter() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (mTvDesc != null && mVerticalScrollBar != null && mScrollView != null) {
                    // The scrollable distance is the text's bottom minus the visible height; for a
                    // text bottom of 600px in a 400px view the range is 200, and a scrollY of 50
                    // gives 0.25 to the scroll bar.
                    int verticalRange = mTvDesc.getBottom() - mScrollView.getMeasuredHeight();
                    float f = mScrollView.getScrollY() * 1f / verticalRange;
                    mVerticalScrollBar.onScrollPercentChanged(f);
                }
            }
        });
        // The same listener, which returns true for every direction and repeat count, is
        // registered on both the item and its scroll view.
        EdgeAnimManager.setOnReachEdgeListener(this, mReachEdgeListener);
        EdgeAnimManager.setOnReachEdgeListener(mScrollView, mReachEdgeListener);
    }

    @Override
    public void initAttribute() {
        super.initAttribute();
        // Scale 1 keeps the item from zooming on focus, and clipping keeps the scrolled text
        // inside the item bounds.
        setScaleValue(1f);
        setClipChildren(true);
        setClipToPadding(true);
        setFocusable(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Up and down, for both press and release, go only to the scroll view and its
                // result is returned, so they never reach the default key handling of this item.
                return mScrollView.dispatchKeyEvent(event);
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void handleAttribute() {
        super.handleAttribute();
    }

    @Override
    public void handleFocusState(boolean hasFocus) {
        // Nothing changes unless the item is both focused and focusable, which happens only after
        // handleFocusable enabled it for overflowing text.
        if (hasFocus && isFocusable()) {
            if (ViewUtil.isColorValid(getFocusTitleColor())) {
                if (mVerticalScrollBar != null) {
                    mVerticalScrollBar.setScrollerBarColor(R.color.scrollbar_vip_focused);
                }
            } else {
                if (mVerticalScrollBar != null) {
                    mVerticalScrollBar.setScrollerBarColor(R.color.scrollbar_focused);
                }
            }
            // Same reporter lookup as in bindData, so a focus that comes before those values were
            // available can still fill them.
            if (TextUtils.isEmpty(mProgramId) || TextUtils.isEmpty(mPageName) || mTBSInfo == null) {
                if (getRaptorContext() != null && getRaptorContext().getReporter() instanceof BusinessReporter) {
                    IReportParamGetter businessReporter = ((BusinessReporter) (getRaptorContext().getReporter())).getReportParamGetter();
                    if (businessReporter != null) {
                        if (businessReporter.getReportParam() != null) {
                            ReportParam reportParam = businessReporter.getReportParam();
                            mPageName = reportParam.pageName;
                            ConcurrentHashMap<String, String> params = reportParam.extraProperties;
                            if (params != null) {
                                mProgramId = params.get("program_id");
                            }
                        }
                        mTBSInfo = businessReporter.getTbsInfo();
                    }
                }
            }

            if (!TextUtils.isEmpty(mProgramId) && !TextUtils.isEmpty(mPageName) && mTBSInfo != null) {
                ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
                MapUtils.putValue(params, "show_id", mProgramId);
                if (UIKitConfig.isDebugMode()) {
                    Log.d(TAG, "click_halfscreen_introduce"
                            + "  isFocusable:" + isFocusable());
                }
                // A click event is reported on each focus gain while all three values are present.
                UTReporter.getGlobalInstance().reportClickEvent("click_halfscreen_introduce", params, mPageName, mTBSInfo);
            }
        } else {
            if (mVerticalScrollBar != null) {
                mVerticalScrollBar.setScrollerBarColor(R.color.scrollbar_default);
            }
        }
    }

    @Override
    public void updateItemSelector() {
        updateSelectorTrans();
    }

    public ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (mScrollView != null && mTvDesc != null) {
                // Text padding is removed so only the text's own height is compared; a measured
                // 520px with 10px top and bottom padding gives 500, which is more than a 400px
                // scroll view and shows the scroll bar.
                int descHeight = mTvDesc.getMeasuredHeight() - mTvDesc.getPaddingTop() - mTvDesc.getPaddingBottom();
                int scrollViewHeight = mScrollView.getMeasuredHeight();
                if (descHeight > scrollViewHeight) {
                    if (UIKitConfig.isDebugMode()) {
                        Log.d(TAG, "need scroll true");
                    }
                    ViewUtil.setVisibility(mVerticalScrollBar, View.VISIBLE);
                    // Overflow only records the flag and shows the scroll bar; focusability is
                    // enabled later by handleFocusable.
                    isNeedFocus = true;
                } else {
                    if (UIKitConfig.isDebugMode()) {
                        Log.d(TAG, "need scroll false");
                    }
                    ViewUtil.setVisibility(mVerticalScrollBar, View.GONE);
                    isNeedFocus = false;
                    // Text that fits makes the item unfocusable again, even if an earlier bind had
                    // enabled it.
                    if(isFocusable()){
                        setFocusable(false);
                    }
                    setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
                }
            }
        }
    };

    /**
     * Depends on isNeedFocus, which is set by the layout pass; for text that overflows, any type
     * enables focus, and type 2 also requests focus in the FOCUS_RIGHT direction.
     */
    public void handleFocusable(int type) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "handleFocusable isNeedFocus:" + isNeedFocus + ", type:" + type);
        }
        if (isNeedFocus) {
            setFocusable(true);
            setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
            if (2 == type) {
                requestFocus(View.FOCUS_RIGHT);
                // The scroll bar is recoloured only if the request really gave this item focus.
                if (hasFocus()) {
                    if (ViewUtil.isColorValid(getFocusTitleColor())) {
                        if (mVerticalScrollBar != null) {
                            mVerticalScrollBar.setScrollerBarColor(R.color.scrollbar_vip_focused);
                        }
                    } else {
                        if (mVerticalScrollBar != null) {
                            mVerticalScrollBar.setScrollerBarColor(R.color.scrollbar_focused);
                        }
                    }
                }
            }
        } else {
            setFocusable(false);
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mScrollView != null) {
            // Every touch goes to the scroll view, so touch scrolling works whether or not the
            // item has focus.
            return mScrollView.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public EdgeAnimManager.OnReachEdgeListener mReachEdgeListener = new EdgeAnimManager.OnReachEdgeListener() {
        @Override
        public boolean onReachEdge(int derict, int repeatCount, View view) {
            return true;
        }
    };

    @Override
    public void unbindData() {
        // Clearing the text and removing the layout listener here balances the listener added in
        // bindData.
        if (mTvDesc != null) {
            mTvDesc.setText("");
            ViewTreeObserver obs = mTvDesc.getViewTreeObserver();
            if (obs != null) {
                obs.removeGlobalOnLayoutListener(mGlobalLayoutListener);
            }
        }
        if (mScrollView != null) {
            //界面滚动归位
            mScrollView.fullScroll(View.FOCUS_UP);
        }
        // Focusability is dropped on unbind so a recycled item starts unfocusable until the next
        // layout pass and handleFocusable enable it again.
        setFocusable(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        super.unbindData();
    }
}
