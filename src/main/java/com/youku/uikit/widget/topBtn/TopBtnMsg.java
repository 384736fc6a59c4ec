/*
 * Builds the message-center top button: an icon with a small unread dot in a frame, followed by a
 * marquee title. bindData subscribes to a global new-message event and reads the current first
 * title from MsgCenterHelper. That title, later events, and form state 4 all go through
 * handleMessageChanged. handleMessageChanged shows the dot, and the title too when mEnableExpand
 * is set, for a non-empty string, and hides both otherwise. handleFocusState starts or stops the
 * marquee, sets the text color and swaps the icon between focused and normal drawables. unBindData
 * undoes the subscription and clears text, icon and dot.
 */
package com.youku.uikit.widget.topBtn;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.event.EventKit;
import com.youku.raptor.framework.model.Form;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.BoldTextStyleUtils;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.helpers.MsgCenterHelper;
import com.youku.uikit.model.entity.EButtonNode;
import com.youku.uikit.widget.FixedSizeImageView;
import com.youku.uikit.widget.MarqueeTextView;

/**
 * 消息中心的顶部按钮
 */
public class TopBtnMsg extends TopBtnBase implements ISubscriber {
    public static final String TAG = "TopBtnMsg";
    /**
     * The frame stacks mMsgTip over the top-right corner of mIcon.
     */
    public FrameLayout mIconLayout;
    public ImageView mIcon;
    public ImageView mMsgTip;
    public MarqueeTextView mTitle;

    /**
     * Event types passed to EventKit's subscribe in bindData.
     */
    public String[] mGlobalSubscribeEventTypes = {
            EventDef.EventMessageCenterNew.getEventType()
    };

    public TopBtnMsg(Context context) {
        super(context);
    }

    public TopBtnMsg(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBtnMsg(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(RaptorContext raptorContext) {
        super.init(raptorContext);
        ResourceKit resourceKit = ResourceKit.getGlobalInstance();
        setOrientation(LinearLayout.HORIZONTAL);
        setClipChildren(true);

        mIconLayout = new FrameLayout(raptorContext.getContext());
        // The frame does not clip its children, so the dot draws in full even though the button
        // itself clips.
        mIconLayout.setClipChildren(false);
        mIconLayout.setClipToPadding(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(resourceKit.dpToPixel(40f),
                resourceKit.dpToPixel(40f));
        params.gravity = Gravity.CENTER_VERTICAL;
        mIconLayout.setLayoutParams(params);

        mIcon = new FixedSizeImageView(raptorContext.getContext());
        mIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mIcon.setLayoutParams(params);

        mMsgTip = new FixedSizeImageView(raptorContext.getContext());
        mMsgTip.setScaleType(ImageView.ScaleType.FIT_XY);
        // The dot image is set once here; later code only toggles its visibility.
        mMsgTip.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(R.drawable.top_button_message_tip));
        // The dot is 8dp square, placed 7dp from the top and 6dp from the right of the 40dp icon
        // frame.
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(resourceKit.dpToPixel(8f), resourceKit.dpToPixel(8f));
        tipParams.topMargin = resourceKit.dpToPixel(7f);
        tipParams.rightMargin = resourceKit.dpToPixel(6f);
        tipParams.gravity = (Gravity.TOP | Gravity.RIGHT);
        mMsgTip.setLayoutParams(tipParams);
        mMsgTip.setVisibility(GONE);

        mIconLayout.addView(mIcon);
        mIconLayout.addView(mMsgTip);

        mTitle = new MarqueeTextView(raptorContext.getContext());
        // Text wider than 136dp is ellipsized until startMarquee runs, and the marquee repeats
        // only once.
        mTitle.setMaxWidth(resourceKit.dpToPixel(136f));
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setIncludeFontPadding(false);
        mTitle.setMarqueeRepeatLimit(1);
        mTitle.setSingleLine(true);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = resourceKit.dpToPixel(-4f);
        params.rightMargin = resourceKit.dpToPixel(16f);
        params.gravity = Gravity.CENTER_VERTICAL;
        mTitle.setLayoutParams(params);
        // The title stays GONE until handleMessageChanged receives a non-empty string while
        // mEnableExpand is set.
        mTitle.setVisibility(GONE);

        addView(mIconLayout);
        addView(mTitle);
    }

    @Override
    public void bindData(EButtonNode node, boolean focusChange) {
        super.bindData(node, focusChange);
        if (mRaptorContext == null) {
            return;
        }
        // Subscribes on every bind; unBindData calls unsubscribeAll for this subscriber.
        EventKit.getGlobalInstance().subscribe(this, mGlobalSubscribeEventTypes, 1, true,
                0);
        // Sets the dot and title from the helper's current first title, so state is right before
        // any event arrives.
        handleMessageChanged(MsgCenterHelper.getFirstTitle());
        handleFocusState(hasFocus());
    }

    @Override
    public void unBindData() {
        // Cleanup runs only while data is bound, matching the subscription made in bindData.
        if (mData != null) {
            EventKit.getGlobalInstance().unsubscribeAll(this);
            mTitle.setText("");
            if (mIcon != null) {
                mIcon.setImageDrawable(null);
            }
            if (mMsgTip != null) {
                mMsgTip.setVisibility(View.GONE);
            }
        }
        super.unBindData();
    }

    @Override
    public void handleFocusState(boolean isFocused) {
        super.handleFocusState(isFocused);
        if (mRaptorContext == null || mData == null) {
            return;
        }
        BoldTextStyleUtils.setFakeBoldText(mTitle, isFocused);
        if (isFocused) {
            // The marquee starts only when the text needs it.
            if (mTitle.isNeedMarquee()) {
                mTitle.startMarquee();
            }
            // A bluray-style button uses the VIP select color when focused; any other button uses
            // white.
            mTitle.setTextColor(isBlurayStyleButton() ? com.calbetra.agileplugin.redirect.Resources.getColor(getResources(), R.color.item_text_vip_color_select) : com.calbetra.agileplugin.redirect.Resources.getColor(getResources(), R.color.white));
            mIcon.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(R.drawable.default_top_btn_icon_message_focus));
        } else {
            mTitle.stopMarquee();
            mTitle.setTextColor(com.calbetra.agileplugin.redirect.Resources.getColor(getResources(), R.color.item_text_color_unselect));
            mIcon.setImageDrawable(mRaptorContext.getResourceKit().getDrawable(R.drawable.default_top_btn_icon_message_normal));
        }
        // The background is reset after the icon and text colors change, for both focus states.
        resetButtonBackground(isFocused);
    }

    @Override
    public int getButtonType() {
        // Fixed type id for this button; the classic button returns 0.
        return 2;
    }

    private void handleMessageChanged(Object arg) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "handleMessageChanged: messageData = " + arg);
        }
        // For example, with "New reply" and mEnableExpand true, the dot and title show and the
        // left padding becomes 5dp. With mEnableExpand false only the dot shows and the padding is
        // 0. A null, non-String or empty argument hides both and sets the padding to 0.
        if (arg instanceof String && !TextUtils.isEmpty((String) arg)) {
            String messageData = (String) arg;
            mMsgTip.setVisibility(VISIBLE);
            if (mEnableExpand) {
                mTitle.setText(messageData);
                mTitle.setVisibility(VISIBLE);
                // A message can arrive while the button already has focus, so the marquee is
                // started here as well as on focus.
                if (hasFocus() && mTitle.isNeedMarquee()) {
                    mTitle.startMarquee();
                }
                setPadding(mRaptorContext.getResourceKit().dpToPixel(5f), 0, 0, 0);
            } else {
                mTitle.setVisibility(GONE);
                setPadding(0, 0, 0, 0);
            }
        } else {
            mTitle.setVisibility(GONE);
            mMsgTip.setVisibility(GONE);
            setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onFormStateChange(Form form, int newState, int loadType) {
        // Only state 4 makes the button re-read the first title; every other state is ignored.
        if (newState == 4) {
            handleMessageChanged(MsgCenterHelper.getFirstTitle());
        }
    }

    @Override
    public void onEvent(Event event) {
        // A null or invalid event is logged and dropped.
        if (event == null || !event.isValid()) {
            Log.w(TAG, "handleEvent failed: event is null or invalid");
            return;
        }
        switch (event.eventType) {
            // The event param is passed as-is; handleMessageChanged checks its type. Other event
            // types fall through with no action.
            case "event_message_center_new":
                handleMessageChanged(event.param);
                break;
        }
    }
}
