/*
 * Video item that plays behind other content. It turns off its own focus, repeats its video list,
 * and turns off continue-play on every video. A caller can supply a back image drawable, which is
 * drawn over the window background, and a listener that receives video completion. bindData
 * records whether the window background was visible under the previous binding. setupVideoWindowBg
 * then uses that record to skip the default placeholder and switch straight to the back image.
 * unbindData and onFinishInflate both put the default background resource back on the window
 * background view.
 */
package com.youku.uikit.item.impl.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.impl.video.entity.EVideo;
import com.youku.uikit.item.impl.video.entity.VideoList;
import com.youku.uikit.utils.PerformaceStrategyHelper;

/**
 * ItemVideoBackground
 * 播放背景项容器
 */
public class ItemVideoBackground extends ItemVideoBase {
    public static final String TAG = "ItemVideoBack";

    public Drawable  mBackImageDrawable;     //播放没有画面时显示的背景
    public boolean   mIsLastWindowBgShowing; //上次的背景图片是否还在显示
    public int       mDeviceLevel;           //设备等级

    /**
     * Used as the repeat count when mMaxPlayCount is zero or negative.
     */
    public final int REPEAT_COUNT = 3;
    public IVideoCompletedListener mVideoCompletedListener;

    public interface IVideoCompletedListener {
        boolean onVideoComplete();
    }

    public ItemVideoBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ItemVideoBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemVideoBackground(Context context) {
        super(context);
    }

    public ItemVideoBackground(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void bindData(ENode node) {
        //更新窗口背景是否变更
        mIsLastWindowBgShowing = mIsVideoWindowBgShowing;
        // mIsLastWindowBgShowing is copied before the base binding runs, so it holds the state
        // left by the previous binding rather than the new one.
        super.bindData(node);
    }

    @Override
    public void unbindData() {
        super.unbindData();
        // With the drawable cleared, setupVideoWindowBg does nothing until setBackImageDrawable
        // supplies a new image.
        mBackImageDrawable = null;

        if(mVideoWindowBg != null){
            mVideoWindowBg.setImageResource(getDefaultVideoBgResId());
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mDeviceLevel = PerformanceEnvProxy.getProxy().getDeviceLevel();
        if(mVideoWindowBg != null){
            mVideoWindowBg.setImageResource(getDefaultVideoBgResId());
        }
    }

    @Override
    public void initAttribute() {
        super.initAttribute();

        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
    }

    @Override
    public void clearViewsData() {
        // Data is dropped before playback stops. The pending window-background ticket is cancelled
        // and nulled only when the window background view exists.
        mData = null;

        //停止小窗
        stopPlay(false);

        //释放窗口
        if (mVideoWindowBg != null) {
            resetWindowBgAlpha();
            if (this.mVideoWindowBgTicket != null) {
                this.mVideoWindowBgTicket.cancel();
            }
            this.mVideoWindowBgTicket = null;
        }
    }

    @Override
    public int getDefaultVideoBgResId() {
        return UIKitConfig.getDefaultBackgroundResId();
    }

    @Override
    public boolean onVideoComplete() {
        // With no listener registered, completion returns false.
        if(mVideoCompletedListener != null){
            return mVideoCompletedListener.onVideoComplete();
        }
        return false;
    }

    @Override
    public void prepareVideoList() {
        super.prepareVideoList();

        if (mVideoList != null && mVideoList.getList() != null) {
            mVideoList.setSwitchType(VideoList.SwitchType.REPEAT);
            // Example: mMaxPlayCount 0 gives 3 repeats, while mMaxPlayCount 5 gives 5.
            mVideoList.setRepeatCount(mMaxPlayCount <= 0 ? REPEAT_COUNT : mMaxPlayCount);

            // Every video in the list is forced to card type 0 with continue-play off, whatever
            // the bound data said.
            for (EVideo e : mVideoList.getList()) {
                e.cardType = 0;
                e.enableContinuePlay = false;
            }
        }
    }

    @Override
    public void setupVideoWindowBg() {
        if (mVideoWindowBg == null) {
            return;
        }

        resetWindowBgAlpha();
        if (null != mBackImageDrawable) {
            Drawable tempDrawable = null;
            //上次有背景图显示，则不需放默认背景图
            if(!mIsLastWindowBgShowing) {
                tempDrawable = ResourceKit.getGlobalInstance().getDrawable(getDefaultVideoBgResId());
            }

            setBackgroundDrawable(mVideoWindowBg, tempDrawable, mBackImageDrawable);
        }
    }

    public void setBackImageDrawable(Drawable drawable){
        mBackImageDrawable = drawable;
    }

    public void setBackgroundDrawable(ImageView view, Drawable first,
            Drawable second) {
        if (view == null) {
            return;
        }
        // The first drawable may be null here, as passed by setupVideoWindowBg.
        PerformaceStrategyHelper.switchImageViewDrawable(view, first, second);
    }

    public void setVideoCompletedListener(IVideoCompletedListener videoCompletedListener){
        mVideoCompletedListener = videoCompletedListener;
    }
}
