/*
 * Video item that starts small-window playback a delay after its component is selected and stops
 * it when the component is deselected. On selection, mStartPlayRunnable is posted to the context's
 * weak handler after mStartDelayTime and a network listener is registered. When the runnable
 * fires, it rechecks the state and stores startPlay's result in mIsStartedPlay. Deselection
 * cancels the pending start, stops playback if it had started, unregisters the listener and resets
 * the repeat counter. Video state changes switch the window background's alpha and keep the screen
 * on. A bit set, mFlags, controls the info holder's video label and play icon and is reset on
 * unbind.
 */
package com.youku.uikit.item.impl.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.env.Network;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.params.ItemParam;
import com.youku.tv.resource.widget.round.IRoundLayout;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.impl.video.entity.VideoList;
import com.youku.uikit.item.impl.video.infoHolder.InfoHolderCommon;
import com.youku.uikit.item.impl.video.interfaces.IInfoHolder;
import com.youku.uikit.item.impl.video.interfaces.OnVideoMuteListener;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.util.HashMap;
import java.util.Map;

/**
 * ItemVideoCommon, 视频项通用容器
 * 选中后延迟启动小窗播放, 取消选中时停止播放
 */

public class ItemVideoCommon extends ItemVideoBase{
    public static final String TAG = "ItemVideoCommon";

    /**
     * Overwritten in initAttribute from config; 500 remains only if the config value cannot be
     * parsed.
     */
    public int mStartDelayTime = 500;    //启动小窗的延迟
    /**
     * Holds the result of startPlay; stopPlay and checkStartPlay both depend on it.
     */
    public boolean mIsStartedPlay = false; //是否已启动播放
    /**
     * Nonzero only when the bound item has a title.
     */
    public int mTitleHeightOffset = 0;   //标题高度的偏移

    //flags
    public static final int FLAG_ENABLE_ICON_PLAYING_NORMAL = 1; //播放状态下是否支持正常的三角形状播放图标
    public static final int FLAG_ENABLE_VIDEO_LABEL = 1 << 1; //是否支持视频标签

    /**
     * Both features are on by default (value 3).
     */
    public int mFlags = FLAG_ENABLE_ICON_PLAYING_NORMAL | FLAG_ENABLE_VIDEO_LABEL; //标志位

    public ItemVideoCommon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ItemVideoCommon(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemVideoCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemVideoCommon(Context context) {
        super(context);
    }

    @Override
    public void bindData(ENode node) {
        super.bindData(node);

        if(!isItemDataValid(node)){
            return;
        }

        EItemClassicData itemClassicData = (EItemClassicData)node.data.s_data;
        // Example: a classic item with a title gets 21dp of manual bottom padding on its selector;
        // without a title it gets 0.
        mTitleHeightOffset = itemClassicData.hasTitle() ? getTitleHeightOffset() : 0;
        if (this.mItemFocusParams.getSelectorParam() != null) {
            this.mItemFocusParams.getSelectorParam().setManualPaddingRect(0, 0, 0, mTitleHeightOffset);
        }

        // Re-applies the current selection so that rebinding while selected schedules playback for
        // the new data.
        onComponentSelectedChanged(this.mbComponentSelected);
    }

    @Override
    public void bindStyle(ENode node) {
        super.bindStyle(node);

        //将默认背景设置到项本身
        setBackgroundDrawable(getDefaultBackground());
    }

    @Override
    public void clearViewsData() {
        //移除延时开始播放
        if(mRaptorContext.getWeakHandler() != null) {
            // Cancels a pending delayed start so it cannot fire after the views are cleared.
            mRaptorContext.getWeakHandler().removeCallbacks(mStartPlayRunnable);
        }
        mIsStartedPlay = false;

        //停止小窗
        super.clearViewsData();
    }

    @Override
    public void unbindData() {
        // Only an item that was bound stops its playback and restores default flags.
        if(mData != null) {//停止之前启动的播放
            stopPlay();
            resetFlags();
        }

        super.unbindData();
    }

    @Override
    public void resetAttribute() {
        super.resetAttribute();

        ItemParam param = mRaptorContext.getItemParam();
        // A missing item param or a negative radius falls back to the default; otherwise the dp
        // value is converted to pixels.
        mCornerRadius = param == null || param.cornerRadius < 0 ? (int) UIKitConfig.DEFAULT_ITEM_CORNER_RADIUS
                : mRaptorContext.getResourceKit().dpToPixel(param.cornerRadius);
        if(mVideoWindowContainer instanceof IRoundLayout) {
            ((IRoundLayout)mVideoWindowContainer).setCornerRadius(mCornerRadius);
        }
    }

    @Override
    public void initAttribute() {
        super.initAttribute();

        setClipChildren(true);
        setClipToPadding(true);

        try {
            // The string "2000" is passed as the default value. A value that is not a number
            // throws and is caught below, leaving the delay unchanged.
            mStartDelayTime = Integer.parseInt(ConfigProxy.getProxy().getValue("component_video_start_delay",
                    String.valueOf(2000)));

        } catch (Exception e){
            //配置无效时保留当前延迟
        }
    }

    @Override
    public IInfoHolder createInfoHolder(ViewGroup infoHolderContainer) {
        InfoHolderCommon holderCommon = new InfoHolderCommon(this.mRaptorContext, infoHolderContainer);
        // The info holder is offset by the same title height the selector uses.
        holderCommon.setLayoutOffset(getTitleHeightOffset());
        return holderCommon;
    }

    //虚方法，用以偏移标题
    public int getTitleHeightOffset() {
        // Subclasses override this; the base returns 0, so no title space is reserved.
        return 0;
    }

    @Override
    public void onVideoStateChanged(int state) {
        if (UIKitConfig.isDebugMode()) Log.d(TAG, "onVideoStateChange: state = " + state);

        // Every state is reported, even when there is no window background to update.
        utReportStatus("video_window_status_" + state);

        if (mVideoWindowBg == null) {
            return;
        }

        // Only start, stop, error and release change the alpha; any other state leaves it as it
        // was.
        if(state == 3 /*start*/) {
            //开始播放时显示背景透明
            changeWindowBgAlpha();

            //防止锁屏
            setScreenAlwaysOn(true);
        } else if (state == 0 /*stop*/
                || state == 4 /*error*/
                || state == -1 /*release*/) {
            //其余状态下还原背景透明度
            resetWindowBgAlpha();
        }

        // Reached only when the window background exists, because of the early return above.
        if (mVideoInfoHolder != null) {
            mVideoInfoHolder.onVideoStateChange(state);
        }
    }

    @Override
    public boolean onVideoComplete() {
        boolean retValue = super.onVideoComplete();

        // Once the played count reaches the maximum, the background is made opaque again because
        // no further repeat will play.
        if(mPlayedCount == mMaxPlayCount){
            //播放结束显示背景不透明
            resetWindowBgAlpha();
        }

        return retValue;
    }

    @Override
    public void onComponentSelectedChanged(boolean isSelected) {
        super.onComponentSelectedChanged(isSelected);
        if(UIKitConfig.isDebugMode()) Log.i(TAG," on component selected: " + isSelected);

        //UT上报选中状态
        notifySelectStateToUTCenter(isSelected);

        // When the small window is closed, selection changes neither start nor stop playback, and
        // the network listener is left as it is.
        if(isSmallWindowClosed()){
            return;
        }

        if (isSelected) {
            //延迟开始播放
            startPlayDelay();
            NetworkProxy.getProxy().registerStateChangedListener(mNetworkListener);
        } else {
            //停止播放
            stopPlay();
            NetworkProxy.getProxy().unregisterStateChangedListener(mNetworkListener);
            if(null != mVideoList) {
                // Clears repeat progress so the next selection plays the full repeat count again.
                mVideoList.resetRepeat();
            }
        }
    }

    @Override
    public void setupInfoLayout() {
        if (this.mVideoInfoContainer == null) {
            Log.w(TAG, "setupInfoLayout, container is null");
            return;
        }

        // The holder is created once and reused across later layout setups.
        if (mVideoInfoHolder == null) {
            //创建info holder
            mVideoInfoHolder = createInfoHolder(this.mVideoInfoContainer);
        }

        //绑定音量回调监听器
        if (mVideoInfoHolder instanceof OnVideoMuteListener) {
            this.setOnVideoMuteListener((OnVideoMuteListener)mVideoInfoHolder);
        }

        if(mVideoInfoHolder instanceof InfoHolderCommon){
            InfoHolderCommon tempHolder = (InfoHolderCommon)mVideoInfoHolder;
            tempHolder.setCornerRadius(mCornerRadius);
            // Flags are read every time the layout is set up, so changes made through addFlag or
            // removeFlag apply on the next call.
            tempHolder.setEnableVideoLabel(hasFlag(FLAG_ENABLE_VIDEO_LABEL));
            tempHolder.setEnablePlayIconNormal(hasFlag(FLAG_ENABLE_ICON_PLAYING_NORMAL));
        }
    }

    @Override
    public void updateUTProperties() {
        super.updateUTProperties();

        if (mUTProperties != null) {
            MapUtils.putValue(mUTProperties, "start_delay_time", String.valueOf(mStartDelayTime));
        }
    }

    @Override
    public void updateItemSelector() {
        // Replaces the base behaviour without calling super, using only the rounded-rect selector.
        updateSelectorRoundRect();
    }

    @Override
    public void handleCornerRadius() {
        super.handleCornerRadius();

        if(mVideoWindowContainer instanceof IRoundLayout) {
            ((IRoundLayout)mVideoWindowContainer).setCornerRadius(mCornerRadius);
        }
    }

    @Override
    public void handleVideoMuteRemainTimeUpdate() {
        super.handleVideoMuteRemainTimeUpdate();
    }

    @Override
    public Drawable getDefaultVideoBgDrawable() {
        return null;
    }

    @Override
    public boolean hasFlag(int flag) {
        // True only if every bit in flag is set; e.g. with mFlags 2, hasFlag(3) is false.
        return (mFlags & flag) == flag;
    }

    @Override
    public void addFlag(int flag) {
        mFlags = mFlags | flag;
    }

    @Override
    public void removeFlag(int flag) {
        // Subtracts only bits that are present, so removing an absent flag changes nothing; e.g. 3
        // - (3 & 1) = 2.
        mFlags = mFlags - (mFlags & flag);
    }

    @Override
    public void resetFlags() {
        mFlags = FLAG_ENABLE_ICON_PLAYING_NORMAL | FLAG_ENABLE_VIDEO_LABEL;
    }

    public void startPlayDelay() {
        if (UIKitConfig.isDebugMode())
            Log.i(TAG, "startPlay: mIsStartedPlay = " + mIsStartedPlay + " delay time: " + mStartDelayTime);

        if (mRaptorContext.getWeakHandler() != null) {
            //防止重复添加
            mRaptorContext.getWeakHandler().removeCallbacks(mStartPlayRunnable);
            boolean post = mRaptorContext.getWeakHandler().postDelayed(mStartPlayRunnable, mStartDelayTime);
            // If posting fails, the start runs at once on the calling thread; with no handler at
            // all, nothing is scheduled.
            if (!post) {
                if (UIKitConfig.isDebugMode()) Log.d(TAG, "startPlay, postDelayed failed, run directly");
                mStartPlayRunnable.run();
            }
        }
    }

    public void stopPlay() {
        if (UIKitConfig.isDebugMode()) Log.i(TAG, "stopPlay: mIsStartedPlay = " + mIsStartedPlay);

        if(mRaptorContext.getWeakHandler() != null) {
            //停止之前延迟启动的播放
            mRaptorContext.getWeakHandler().removeCallbacks(mStartPlayRunnable);
        }

        // A pending start is cancelled in every case; the stop below runs only if playback
        // actually began.
        if(!mIsStartedPlay){ //只有在启动播放过后以下流程才执行
            return;
        }

        // The window holder's delayed room exit happens only when the underlying stop reports
        // true.
        if(stopPlay(true)) {
            if(mVideoWindowHolder != null) {
                mVideoWindowHolder.delayExitRoom();
            }
        }

        // The flag is cleared even if the stop returned false, so a later selection can start
        // again.
        mIsStartedPlay = false;
    }

    public boolean checkStartPlay(){
        boolean selected = isSelected();
        // Playback may start when the view or its component is selected, it has not already
        // started, and data is bound.
        boolean hasSomeStarted = (selected || mbComponentSelected) && !mIsStartedPlay;
        return hasSomeStarted && mData != null;
    }

    //延迟启动播放的任务
    public Runnable mStartPlayRunnable = new Runnable() {
        @Override
        public void run() {
            boolean selected = isSelected();
            // The conditions are rechecked when the runnable fires because selection or binding
            // may have changed during the delay. A skip is reported along with the selection and
            // started states.
            if (!checkStartPlay()) {
                if (UIKitConfig.isDebugMode()) Log.d(TAG, "startPlay, ignore"
                        + ", isSelected(): " + selected
                        + ", mbComponentSelected: " + mbComponentSelected
                        + ", mIsStartedPlay: " + mIsStartedPlay
                        + ", mData = null: " + (mData == null));

                {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("ui_selected", String.valueOf(selected));
                    params.put("ui_is_start_play", String.valueOf(mIsStartedPlay));
                    utReportStatus("video_window_skip_playing", params);
                }
                return;
            }

            // A false result leaves the item not started, so a later selection or network
            // reconnect can try again.
            mIsStartedPlay = startPlay();

            if (UIKitConfig.isDebugMode()) Log.i(TAG, "startPlay: " + mIsStartedPlay);
        }
    };

    public VideoList getVideoList(){
        return mVideoList;
    }

    public void setStartDelayTime(int startDelayTime){
        mStartDelayTime = startDelayTime;
    }

    //网络恢复连接且组件选中时重新启动播放
    public Network.INetworkListener mNetworkListener = new Network.INetworkListener() {
        @Override
        public void onNetworkChanged(boolean isConnected, boolean lastIsConnected) {
            if (DebugConfig.isDebug())
                Log.i(TAG, "onNetworkChanged: isConnected: " + isConnected
                        + " lastIsConnected: " + lastIsConnected
                        + " mbComponentSelected: " + mbComponentSelected);

            // On reconnect while the component is selected and bound, the started flag is cleared
            // and a new delayed start is scheduled.
            if (isConnected && mbComponentSelected && mData != null) {
                mIsStartedPlay = false;
                startPlayDelay();
            }
        }
    };
}
