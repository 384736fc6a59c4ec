/*
 * Builds the content view for a live-message dialog from an inflated layout. init looks up a
 * background image, a cover image, two button layouts with their text views and a countdown label,
 * then attaches shared focus and click listeners to both buttons. bindData stores the
 * MessageEntity, loads pic and fgPic into the two images, then binds button1 into the cancel slot
 * and button2 into the OK slot, each parsed into a ButtonEntity. The cover image and a container
 * found by id are returned through getVideoCoverView and getVideoContainerView. setCountDownText
 * rewrites the countdown label each time the caller passes a new count.
 */
package com.youku.message.ui.alert.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.drawable2.ViewIds;
import app.core.message.ui.alert.listener.ButtonFocusChangeListener;
import app.core.message.ui.alert.listener.ButtonClickListener;
import app.res.drawable2.LayoutRes2;

import com.youku.message.ui.alert.entity.ButtonEntity;
import com.youku.message.ui.alert.entity.MessageEntity;
import com.youku.message.ui.alert.util.NullableHelper;
import com.youku.tv.uiutils.DebugConfig;

public class LiveMessageView extends BaseMessageContentView implements IMessageView {
    public static final String TAG = "LiveMessageView";

    public ImageView mRootView;
    public ImageView mCoverImageView;
    public View mCancelLayout;
    public View mOKLayout;
    public TextView mCancelTxtView;
    public TextView mOKTxtView;
    public TextView mCountDownTxtView;

    public MessageEntity mLiveEntity = null;

    /**
     * Set by bindButton1 and bindButton2. They stay null while the entity's button string is
     * empty, and they keep an earlier value if a later bind skips them.
     */
    public ButtonEntity mButtonEntity1 = null;
    public ButtonEntity mButtonEntity2 = null;
	
	/**
	 * Field initializers run before the constructor body, so both listeners already exist when
	 * init calls setListeners. Each listener receives this view.
	 */
	public View.OnFocusChangeListener mOnFocusChangListener = new ButtonFocusChangeListener(this);
    public View.OnClickListener mOnClickListener = new ButtonClickListener(this);

    public LiveMessageView(@NonNull Context context) {
        super(context);
        // The container itself does not take focus, which leaves focus to its focusable children
        // such as the two button layouts.
        setFocusable(false);
        setFocusableInTouchMode(false);
        init();
    }
	
	/**
     * 绑定第一个button
     */
    private void bindButton1() {
        String button1 = mLiveEntity.button1;
        // If button1 is empty, or its parsed entity is null or fails isValid, the cancel slot
        // keeps the layout's default text and styling.
        if(!TextUtils.isEmpty(button1)) {
            mButtonEntity1 = ButtonEntity.parseButtonEntity(button1);
            if(mButtonEntity1 != null && mButtonEntity1.isValid()) {
                mCancelTxtView.setText(mButtonEntity1.desc);
                try {
                    // Any failure here, for example Color.parseColor rejecting a color string, is
                    // wrapped in a RuntimeException and rethrown. It then propagates out of
                    // bindData instead of leaving the button half styled.
                    mCancelTxtView.setTextColor(Color.parseColor(mButtonEntity1.wordColor));
                    mCancelTxtView.setTextSize(26.0f);
                    Drawable drawable = getFocusedShapeDrawable(mButtonEntity1);
                    mCancelLayout.setBackgroundDrawable(drawable);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    throw new RuntimeException(throwable);
                }
                // A defaultFocus of 1 requests initial focus on this button. Any other value
                // leaves focus alone.
                if(mButtonEntity1.defaultFocus == 1) {
                    mCancelLayout.requestFocus();
                }
            }
        }
    }

     /**
     * 绑定第二个button
     */
    private void bindButton2() {
        String button2 = mLiveEntity.button2;
        if(!TextUtils.isEmpty(button2)) {
            mButtonEntity2 = ButtonEntity.parseButtonEntity(button2);
            if(mButtonEntity2 != null && mButtonEntity2.isValid()) {
                mOKTxtView.setText(mButtonEntity2.desc);
                try {
                    mOKTxtView.setTextColor(Color.parseColor(mButtonEntity2.wordColor));
                    mOKTxtView.setTextSize(24.0f);
                    Drawable drawable = getUnFocusedShapeDrawable(mButtonEntity2);
                    mOKLayout.setBackgroundDrawable(drawable);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    throw new RuntimeException(throwable);
                }
                // bindButton2 runs after bindButton1, so when both buttons ask for default focus,
                // this request is issued last.
                if(mButtonEntity2.defaultFocus == 1) {
                    mOKLayout.requestFocus();
                }
            }
        }
    }

    private void init() {
        // Inflation must come first, because the findViewById lookups below only find the children
        // of this inflated layout and return null before it exists.
        com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(getContext()), LayoutRes2.dialog_message_layout, this);
        mRootView = (ImageView) findViewById(ViewIds.root_view);
        mCoverImageView = (ImageView) findViewById(ViewIds.image_doudi);
        mCancelLayout = findViewById(ViewIds.cancel_layout);
        mOKLayout = findViewById(ViewIds.ok_layout);
        mCancelTxtView = (TextView) findViewById(ViewIds.cancel_txtview);
        mOKTxtView = (TextView) findViewById(ViewIds.ok_txtview);
        mCountDownTxtView = (TextView) findViewById(ViewIds.count_down_textview);
        // Listeners are attached after the lookups because setListeners dereferences mOKLayout and
        // mCancelLayout.
        setListeners();
    }

    private void setListeners() {
        mOKLayout.setOnFocusChangeListener(mOnFocusChangListener);
        mCancelLayout.setOnFocusChangeListener(mOnFocusChangListener);
        mOKLayout.setOnClickListener(mOnClickListener);
        mCancelLayout.setOnClickListener(mOnClickListener);
    }

    @Override
    public void bindData(MessageEntity liveEntity) {
        if(DebugConfig.DEBUG) {
            Log.d(TAG, "bindData++++++");
        }
        mLiveEntity = liveEntity;
        // A null entity is reported through NullableHelper and nothing is bound. mLiveEntity is
        // still overwritten with null, and views bound by an earlier call keep their content.
        if(mLiveEntity == null) {
            NullableHelper.fillWhenNotNull("mLiveEntity is null!");
            return;
        }
        // Each image is set only when its URL field is non-empty and its view was found in the
        // layout.
        if(!TextUtils.isEmpty(mLiveEntity.pic)) {
            if(mRootView != null) {
                setViewDrawable(mLiveEntity.pic, mRootView);
            }
        }
        if(!TextUtils.isEmpty(mLiveEntity.fgPic)) {
            if(mCoverImageView != null) {
                setViewDrawable(mLiveEntity.fgPic,  mCoverImageView);
            }
        }
        // Buttons are bound after both images. The order between the two buttons decides which
        // focus request comes last.
        bindButton1();
        bindButton2();
    }

    @Override
    public ViewGroup getVideoContainerView() {
        // The container is looked up by id on each call instead of being cached in init.
        return (ViewGroup)findViewById(ViewIds.video_window_container);
    }

    @Override
    public View getVideoCoverView() {
        return mCoverImageView;
    }

    @Override
    public void release() {
        releaseResources();
    }
	
	public void setCountDownText(int countDownNum) {
        // Negative counts are ignored and the previous text stays. For example, 5 is rendered as
        // "5秒自动关闭".
        if(countDownNum >= 0) {
            if(DebugConfig.DEBUG) {
                Log.d(TAG, "setCountDownText:"+countDownNum);
            }
            mCountDownTxtView.setText(String.format("%s秒自动关闭", countDownNum));
        }
    }
	
	
}
