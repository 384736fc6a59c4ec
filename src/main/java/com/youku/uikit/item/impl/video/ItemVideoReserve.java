/*
 * A TV list item that pairs a video window with a reservation panel showing a title, a subtitle,
 * publish text taken from the item's extra JSON ("pre" and "time"), and a reserve button. bindData
 * fills the views, lets ItemReserveHelper parse the reservation info, and sets up the button,
 * whose title depends on the helper's reserve state. It then re-applies the component selection
 * state. Selection posts a delayed start-play runnable on the context's weak handler, and
 * deselection cancels it or stops playback. mIsStartedPlay records whether startPlay succeeded, so
 * stopPlay only stops a video that actually started.
 */
package com.youku.uikit.item.impl.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.impl.ItemButton;
import com.youku.uikit.item.impl.reserve.IReserveItem;
import com.youku.uikit.item.impl.reserve.ItemReserveHelper;
import com.youku.uikit.item.impl.video.entity.EVideo;
import com.youku.uikit.item.listener.OnItemClickListener;
import com.youku.uikit.model.entity.item.EItemBaseData;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.utils.ViewUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Reservation clicks and createReservation are handed to ItemReserveHelper, which reports state
 * changes back through refreshReserve.
 */
public class ItemVideoReserve extends ItemVideoBase implements IReserveItem {
    public static final String TAG = "ItemVideoReserve";

    public TextView mTitle;
    public TextView mSubTitle;
    public TextView mPubTime, mPubPre;
    public ViewGroup mReserveLayout;// 用于设置背景
    public ItemButton mReserveBtn;// 预约按钮
    public ItemReserveHelper mItemReserveHelper;

    public ISelector mVideoSelector;

    /**
     * Stays 500 ms only if the config value cannot be parsed. Otherwise initAttribute replaces it
     * with the configured value, or with 2000 when the key is absent.
     */
    public int mStartDelayTime = 500; // 播放延迟时间
    /**
     * True only after startPlay returned true. stopPlay resets it.
     */
    public boolean mIsStartedPlay = false;

    public ItemVideoReserve(RaptorContext context) {
        super(context);
    }

    public ItemVideoReserve(Context context) {
        super(context);
    }

    public ItemVideoReserve(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemVideoReserve(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initAttribute() {
        super.initAttribute();
        try {
            // Example: a configured "abc" throws NumberFormatException, which is swallowed, so the
            // delay stays at 500 ms.
            mStartDelayTime = Integer.parseInt(ConfigProxy.getProxy().getValue("component_video_start_delay", String.valueOf(2000)));
        } catch (Exception e) {
        }
        // The helper is given this item and calls back into it, for example through
        // refreshReserve.
        mItemReserveHelper = new ItemReserveHelper(this);
        setVideoBizSrc(TAG);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The video window gets its own static focus_rect selector. Its clicks are forwarded to
        // the item's onClick through mOnVideoClickListener.
        mVideoSelector = new StaticSelector(mRaptorContext.getResourceKit().getDrawable(R.drawable.focus_rect));
        FocusRender.setSelector(mVideoWindowContainer, mVideoSelector);
        mVideoWindowContainer.setOnClickListener(mOnVideoClickListener);
        mReserveLayout = (ViewGroup) findViewById(R.id.reserve_layout);
        // The same default corner radius is used for all four corners of the panel background.
        int bgRadius = (int) UIKitConfig.DEFAULT_ITEM_CORNER_RADIUS;
        mReserveLayout.setBackgroundDrawable(ViewUtil.getDefaultViewBackground(
                mRaptorContext.getResourceKit(), bgRadius, bgRadius, bgRadius, bgRadius, false, mRaptorContext.getItemParam().enableXmlBg));

        mTitle = findViewById(R.id.title);
        mSubTitle = findViewById(R.id.sub_title);
        mPubPre = findViewById(R.id.publish_pre);
        mPubTime = findViewById(R.id.publish_time);
        mReserveBtn = findViewById(R.id.reserve_btn);
        mReserveBtn.init(mRaptorContext);
        mReserveBtn.setButtonStyle("button_middle_alpha10");
    }

    public View.OnClickListener mOnVideoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ItemVideoReserve.this.onClick(v);
        }
    };

    /**
     * Left empty, so the base class's selector update is not applied. The video window selector is
     * set once in initViews.
     */
    @Override
    public void updateItemSelector() {
    }

    @Override
    public void handleAttribute() {
        // The focus light is switched off before the base attribute handling runs.
        setEnableFocusLight(false);
        super.handleAttribute();
    }

    @Override
    public void bindData(ENode node) {
        super.bindData(node);
        // On invalid data the method returns early, and the views keep whatever text they already
        // had.
        if(!isItemDataValid(node)) {
            return;
        }

        // The cast assumes valid data always carries EItemClassicData.
        EItemClassicData itemData = (EItemClassicData) node.data.s_data;
        mTitle.setText(itemData.title);
        mSubTitle.setText(itemData.subtitle);

        IXJsonObject reserve_data = null;
        EUnknown extra = itemData.extra;

        if (extra != null) {
            reserve_data = extra.xJsonObject;
        }
        // Any exception while reading "pre" or "time" is printed and ignored, leaving the
        // remaining publish text unchanged.
        if (reserve_data != null) {
            try {
                mPubPre.setText(reserve_data.optString("pre"));
                mPubTime.setText(reserve_data.optString("time"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reservation info must be parsed before bindButtonData, because the button title is
        // chosen from the helper's reserve state.
        mItemReserveHelper.parseReserveInfo(node);
        bindButtonData();
        // bindData后，再执行一次选中逻辑
        onComponentSelectedChanged(mbComponentSelected);
    }

    private void bindButtonData() {
        // A new click listener replaces the old one on each bind. Clicks go to the helper.
        mReserveBtn.setOnKitItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v) {
                mItemReserveHelper.handleClickEvent();
            }
        });
        // The focus title color is applied only when the configured string is a valid color.
        if(ViewUtil.isColorValid(getFocusTitleColor())){
            mReserveBtn.setButtonFocusTitleColor(Color.parseColor(getFocusTitleColor()));
        }

        String beginColor = getFocusTabBgStartColor();
        String endColor = getFocusTitleBgEndColor();
        // The gradient background is set only when both colors are valid. It runs from top-left to
        // bottom-right with 20 dp corners.
        if (ViewUtil.isColorValid(beginColor) && ViewUtil.isColorValid(endColor)) {
            int radius = mRaptorContext.getResourceKit().dpToPixel(20.0F);
            mReserveBtn.setButtonBgDrawable(null, mRaptorContext.getResourceKit().getDrawable(
                    beginColor, endColor, GradientDrawable.Orientation.TL_BR,
                    radius, radius, radius, radius,false));
        }

        // The button needs a bound node of its own, so a minimal classic-data node with bizType
        // "NON" is built here.
        ENode node = new ENode();
        node.type = "0";
        node.level = 3;
        node.data = new EData();
        EItemBaseData data = new EItemClassicData();
        node.data.s_data = data;
        data.bizType = "NON";
        mReserveBtn.bindData(node);

        // A reserve state of 0 selects the first title, and any other state selects the second.
        if(mItemReserveHelper.getReserveState() == 0){
            mReserveBtn.setButtonTitle("\u7acb\u5373\u9884\u7ea6");
        } else {
            mReserveBtn.setButtonTitle("\u67e5\u770b\u6211\u7684\u9884\u7ea6");
        }
    }

    @Override
    public void refreshReserve() {
        Log.d(TAG, "refreshReserve: reserve state = " + mItemReserveHelper.getReserveState());

        // The title update is posted to the weak handler rather than set directly. It is skipped
        // if the views were never initialised.
        if (mReserveBtn != null) {
            mRaptorContext.getWeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mItemReserveHelper.getReserveState() == 0){
                        mReserveBtn.setButtonTitle("\u7acb\u5373\u9884\u7ea6");
                    } else {
                        mReserveBtn.setButtonTitle("\u67e5\u770b\u6211\u7684\u9884\u7ea6");
                    }
                }
            });
        }

    }

    @Override
    public void onVideoInfoUpdated(EVideo videoInfo) {

    }

    @Override
    public void onComponentSelectedChanged(boolean selected) {
        // Selecting the component schedules delayed playback, and deselecting it cancels or stops
        // playback.
        super.onComponentSelectedChanged(selected);
        notifySelectStateToUTCenter(selected);
        if (selected) {
            startPlayDelay();
        } else {
            stopPlay();
        }
    }

    @Override
    public void onVideoStateChanged(int state) {
        // Every state is reported, for example state 3 becomes "video_window_status_3", even when
        // there is no window background.
        utReportStatus("video_window_status_" + state);
        if(mVideoWindowBg == null){
            return;
        }
        // State 3 changes the window background alpha, redraws, and keeps the screen on. States 0,
        // 4 and -1 reset the alpha, and other states leave it unchanged.
        if (state == 3) {
            changeWindowBgAlpha();
            invalidate();
            postInvalidate();
            setScreenAlwaysOn(true);
        } else if (state == 0
            || state == 4
            || state == -1) {
            resetWindowBgAlpha();
        }
    }

    public Runnable mStartPlayRunnable = new Runnable() {
        @Override
        public void run() {
            boolean isSelected = isSelected();
            // Playback is skipped when neither the item nor its component is selected, when
            // playback has already started, or when no data is bound. The skip is reported with
            // the three flags as attributes.
            if (!(isSelected || mbComponentSelected) || mIsStartedPlay || mData == null) {
                // 未获取焦点的时候不应该播放视频
                if (UIKitConfig.isDebugMode()) {
                    Log.d(TAG, "startPlay, ignore, "
                        + "isSelected(): " + isSelected
                        + ", mbComponentSelected: " + mbComponentSelected
                        + ", mIsStartedPlay: " + mIsStartedPlay
                        + ", mData = null: " + (mData == null)
                    );
                }

                Map<String, String> attrMap = new HashMap<>();
                attrMap.put("ui_selected", String.valueOf(isSelected));
                attrMap.put("ui_is_start_play", String.valueOf(mIsStartedPlay));
                attrMap.put("ui_component_selected", String.valueOf(mbComponentSelected));
                utReportStatus("video_window_skip_playing", attrMap);
                return;
            }
            // The result of startPlay is stored, so a failed start lets a later selection try
            // again.
            mIsStartedPlay = startPlay();
            if (UIKitConfig.isDebugMode()) {
                Log.i(TAG, "startPlay: " + mIsStartedPlay);
            }
        }
    };

    public void startPlayDelay() {
        if (UIKitConfig.isDebugMode()) {
            Log.i(TAG, "startPlay: mIsStartedPlay = " + mIsStartedPlay);
        }
        if (mRaptorContext.getWeakHandler() != null) {
            // Any pending start is removed first, so repeated selections queue at most one run. If
            // postDelayed returns false, the runnable runs at once. With no handler, nothing
            // happens.
            mRaptorContext.getWeakHandler().removeCallbacks(mStartPlayRunnable);
            if(!mRaptorContext.getWeakHandler().postDelayed(mStartPlayRunnable, mStartDelayTime)){
                if (UIKitConfig.isDebugMode()) {
                    Log.d(TAG, "startPlay, postDelayed failed, run directly");
                }
                mStartPlayRunnable.run();
            }
        }
    }

    public void stopPlay() {
        if (UIKitConfig.isDebugMode()) {
            Log.i(TAG, "stopPlay: mIsStartedPlay = " + mIsStartedPlay);
        }
        if (mRaptorContext.getWeakHandler() != null) {
            // A pending start is always cancelled, even when no video is playing yet.
            mRaptorContext.getWeakHandler().removeCallbacks(mStartPlayRunnable);
        }
        if (!mIsStartedPlay) {
            return;
        }

        // The base stop is called with true only for a video that actually started, and then the
        // flag is cleared.
        stopPlay(true);
        mIsStartedPlay = false;
    }


    @Override
    public void unbindData() {
        // Cleanup runs only while data is bound. Texts are cleared, the helper is released, and
        // playback stops before the base unbind runs.
        if (mData != null) {
            // 清理UI数据
            mTitle.setText("");
            mSubTitle.setText("");
            mPubPre.setText("");
            mPubTime.setText("");
            // 释放持有的资源
            mItemReserveHelper.release();
            //unbind处理
            stopPlay();
            mReserveBtn.unbindData();
        }

        super.unbindData();
    }

    @Override
    public void createReservation() {
        // Creating a reservation is handled entirely by the helper.
        mItemReserveHelper.createReservation();
    }
}
