/*
 * Drives a video item's info overlay by inflating the layout chosen by getInflateLayoutId and
 * finding the InfoHolderComTemplate inside it. Data binding, focus, playback state and mute
 * countdown events are then forwarded to that template. Playback states are turned into starting
 * and stopping the loading and playing animations. A flag makes the countdown's show and hide
 * calls reach the template once per showing. Before binding, the template calls back through
 * itemDataListener so the holder can strip the label and add its layout offset to the binding
 * parameters.
 */
package com.youku.uikit.item.impl.video.infoHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.R;
import com.youku.uikit.item.impl.video.infoHolder.template.InfoHolderComTemplate;
import com.youku.uikit.item.listener.OnItemDataListener;
import com.youku.uikit.item.template.TemplateDataConst;

public class InfoHolderCommon extends InfoHolderBase {

    public RaptorContext mRaptorContext;

    //布局
    public ViewGroup mLayoutView;

    /**
     * Found by the id template_item in the inflated layout and initialized with the context; every
     * forwarding method below goes through it.
     */
    public InfoHolderComTemplate mTemplateItem;

    // 视频标签
    public boolean mEnableLabel = true;

    //视频左下角，是否显示播放图标
    public boolean mEnablePlayIconNormal = true;

    //是否获取到焦点
    public boolean mHasFocus = false;

    //视频状态
    public int mVideoState;

    //倒计时窗口是否显示
    public boolean mIsMuteCountDownShowing;

    public ENode mData;

    /**
     * Stored and pushed to the template at once by setCornerRadius.
     */
    public int mRadius;
    /**
     * Sent to the template as the string parameter "layoutOffset" during binding, so a new value
     * takes effect on the next bindData.
     */
    public int mLayoutOffset;

    public InfoHolderCommon(RaptorContext raptorContext, ViewGroup parent) {
        mRaptorContext = raptorContext;
        // initViews calls the overridable getInflateLayoutId while this constructor runs, before
        // subclass field initializers, so overrides must not depend on subclass state; the two
        // shown subclasses return constants.
        initViews(parent);
    }

    public int getInflateLayoutId() {
        return R.layout.item_video_info_holder_common;
    }

    @Override
    public View getLayoutView() {
        return mLayoutView;
    }

    @Override
    public void bindData(Object data) {
        // Non-ENode data is ignored and leaves the previous binding in place.
        if (!(data instanceof ENode)) {
            return;
        }

        mData = (ENode) data;

        if (mTemplateItem != null) {
            // The listener is set before binding, so it is in place if the template calls back
            // while binding.
            mTemplateItem.setOnKitItemDataListener(itemDataListener);
            mTemplateItem.bindData(mData);
        }
    }

    @Override
    public void unbindData() {
        // Animations and the countdown are stopped and the state is reset before the template
        // itself unbinds.
        endLoadingAnim();
        endPlayingAnim();
        hideVideoMuteCountDown();

        mVideoState = 0;

        if (mTemplateItem != null) {
            mTemplateItem.unbindData();
        }
    }

    public OnItemDataListener itemDataListener = new OnItemDataListener() {
        @Override
        public void onBeforeBindData(Object data, Object... argsx) {
            // Routed through the static helper to applyLabelAndOffset on the owning holder.
            forwardBeforeBindData(InfoHolderCommon.this, data, argsx);
        }

        @Override
        public void onBindData(Object o) {
        }

        @Override
        public void onUnbindData() {

        }
    };


    public void endLoadingAnim() {
        if (mTemplateItem != null) {
            mTemplateItem.endLoadingAnim();
        }
    }

    public void endPlayingAnim() {
        if (mTemplateItem != null) {
            mTemplateItem.endPlayingAnim();
        }
    }

    public void hideVideoMuteCountDown() {
        if (mIsMuteCountDownShowing) {
            mIsMuteCountDownShowing = false;
            if (mTemplateItem != null) {
                mTemplateItem.hideVideoMuteCountDown();
            }
        }
    }

    public void setLayoutOffset(int offset) {
        mLayoutOffset = offset;
    }

    public void initViews(ViewGroup container) {
        mLayoutView = (ViewGroup) com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(mRaptorContext.getContext()),
                getInflateLayoutId(), container, true);
        mTemplateItem = (InfoHolderComTemplate) mLayoutView.findViewById(R.id.template_item);
        mTemplateItem.init(mRaptorContext);
    }

    public static void forwardBeforeBindData(InfoHolderCommon holder, Object data, Object[] argsx) {
        holder.applyLabelAndOffset(data, argsx);
    }

    public final void applyLabelAndOffset(Object data, Object... args) {
        // Acts only when the first extra argument is an IXJsonObject, which is modified in place
        // rather than copied.
        if (args != null && args.length > 0 && args[0] instanceof IXJsonObject) {
            IXJsonObject param = (IXJsonObject) args[0];

            if (!mEnableLabel) {
                param.remove(TemplateDataConst.LABEL);
            }

            //设置主模板布局位移距离
            param.put("layoutOffset", String.valueOf(mLayoutOffset));
        }
    }

    @Override
    public void onFocusChange(boolean hasFocus) {
        this.mHasFocus = hasFocus;
        updateUI();
    }

    @Override
    public void onVideoStateChange(int state) {
        mVideoState = state;

        // State 3 starts the playing animation; 1, 2 and 6 start the loading one; 0 and 5 stop
        // both. Any other value only records the state and leaves the animations as they are.
        if (state == 3) {
            //开始播放
            endLoadingAnim();
            startPlayingAnim();
        } else if (state == 1
                || state == 2
                || state == 6) {
            // start loading
            startLoadingAnim();
            endPlayingAnim();
        } else if (state == 0
                || state == 5) {
            endLoadingAnim();
            endPlayingAnim();
        }
    }

    public void startLoadingAnim() {
        if (mTemplateItem != null) {
            mTemplateItem.startLoadingAnim();
        }
    }

    public void startPlayingAnim() {
        if (mTemplateItem != null) {
            mTemplateItem.startPlayingAnim();
        }
    }

    @Override
    public void onVideoMuteRemainTimeUpdate(int updateRemianTime) {
        // A negative remaining time is ignored; any other value shows the countdown once and then
        // updates it on each call.
        if (updateRemianTime >= 0) {
            showVideoMuteCountDown();
            updateVideoMuteCountDown(updateRemianTime);
        }
    }

    //更改mute倒计时显示
    public void updateVideoMuteCountDown(int remainTime) {
        if (mTemplateItem != null) {
            mTemplateItem.updateVideoMuteCountDown(remainTime);
        }
    }

    @Override
    public void onVideoMuteStart() {

    }

    @Override
    public void onVideoMuteEnd() {
        hideVideoMuteCountDown();
    }

    public void showVideoMuteCountDown() {
        // The flag keeps repeated updates from showing the countdown again; hideVideoMuteCountDown
        // clears it, so the next update shows it anew.
        if (!mIsMuteCountDownShowing) {
            mIsMuteCountDownShowing = true;
            if (mTemplateItem != null) {
                mTemplateItem.showVideoMuteCountDown();
            }
        }
    }

    public void setCornerRadius(int radius) {
        mRadius = radius;
        if (mTemplateItem != null) {
            mTemplateItem.setCornerRadius(mRadius);
        }

    }

    /**
     * Only the focus flag is pushed to the template here, on every focus change.
     */
    public void updateUI() {
        if (mTemplateItem != null) {
            mTemplateItem.handleFocusState(mHasFocus);
        }
    }

    public void setEnableVideoLabel(boolean enable) {
        mEnableLabel = enable;
    }

    public void setEnablePlayIconNormal(boolean enable) {
        mEnablePlayIconNormal = enable;
    }
}
