/*
 * A loading indicator built from an inflated layout: a coloured panel, a progress image and an
 * optional text line. The background colour, loading scene and text flag come from XML attributes,
 * or from the DEFAULT_VALUE constants when the view is created in code. The scene sets the image
 * size, the text size and the drawable to show. The drawable is loaded and, if it is an
 * AnimationDrawable, started only while the view is visible and shown. On detach, on a visibility
 * change, or when a parent is hidden, it is stopped and dropped.
 */
package com.youku.child.tv.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import BaseCore.Dimens;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import app.child.config.ChildConfig;
import app.core.log.LogFacade;
import app.core.context.SkinResources;
import app.core.context.StringUtils2;
import app.resource.ids.ColorIds;
import app.resource.ids.StyleableRes;

import com.calbetra.agileplugin.redirect.Resources;

/**
 * 自定义进度条组件
 * 1、设置背景色
 * 2、设置转圈
 * 3、设置loading文本
 * 4、设置loading图片类型
 */
public class AliceProgressBar extends FrameLayout {

    public static final String TAG = "AliceProgressBar";
    public static final int DEFAULT_VALUE_BACKGROUND_COLOR = ColorIds.child_skin_translucent_bg_color;
    public static final boolean DEFAULT_VALUE_NEED_TEXT = true;
    /**
     * This code is turned into a LoadingScene by LoadingScene.getEnum.
     */
    public static final int DEFAULT_VALUE_LOADING_SCENE = 1;

    public FrameLayout mViewGroup;
    public ImageView mProgressImageView;
    public TextView mTextView;

    /**
     * Holds the drawable currently on the progress image. It is null when the view is not shown,
     * so a stop-then-start always loads a fresh drawable.
     */
    public Drawable mAnimationDrawable;

    public Context mContext;

    // 进度条属性
    public int mBackgroundColor;
    public boolean mNeedText;
    public LoadingScene mLoadingScene;

    public AliceProgressBar(Context context) {
        super(context);
        mContext = context;
        init(null);
    }

    public AliceProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    public AliceProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // Attributes missing from the XML fall back to the same defaults used in the else
            // branch.
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs, StyleableRes.EduBusiAliceProgressBar);
            mBackgroundColor = typedArray.
                    getColor(StyleableRes.EduBusiAliceProgressBar_background_color,
                            Resources.getColor(getResources(), DEFAULT_VALUE_BACKGROUND_COLOR));
            mLoadingScene = LoadingScene.getEnum(typedArray.
                    getInt(StyleableRes.EduBusiAliceProgressBar_loading_scene,
                            DEFAULT_VALUE_LOADING_SCENE));
            mNeedText = typedArray.
                    getBoolean(StyleableRes.EduBusiAliceProgressBar_need_text, DEFAULT_VALUE_NEED_TEXT);
            // The TypedArray is recycled once all three values are read; it must not be used after
            // this.
            typedArray.recycle();
        } else {//手动创建
            mBackgroundColor = Resources.getColor(getResources(), DEFAULT_VALUE_BACKGROUND_COLOR);
            mLoadingScene = LoadingScene.getEnum(DEFAULT_VALUE_LOADING_SCENE);
            mNeedText = DEFAULT_VALUE_NEED_TEXT;
        }

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, Layout2.edu_busi_alice_progressbar, null);
        addView(contentView);

        // These lookups only work after addView, because findViewById searches this view's own
        // children.
        mViewGroup = (FrameLayout) findViewById(ResourceIds.fl_alice_progressbar);
        mProgressImageView = (ImageView) findViewById(ResourceIds.iv_alice_progressbar);
        mTextView = (TextView) findViewById(ResourceIds.tv_alice_progressbar);

        initView();

    }

    private void initView() {
        setViewGroupBackground();
        setTextViewVisibility();
        initProgressImage();
    }

    private void setViewGroupBackground() {
        mViewGroup.setBackgroundColor(mBackgroundColor);
    }

    private void setTextViewVisibility() {
        if (mNeedText) {
            mTextView.setVisibility(VISIBLE);
            // Text size depends on the scene. No scene gets ykc_sp_20, FULL_SCREEN gets ykc_sp_18
            // and every other scene gets ykc_sp_16. Scenes are compared by their code.
            if (mLoadingScene == null) {
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        Resources.getDimensionPixelSize(mContext.getResources(),
                                Dimens.ykc_sp_20));
            } else if (mLoadingScene.code == LoadingScene.FULL_SCREEN.code) {
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        Resources.getDimensionPixelSize(mContext.getResources(),
                                Dimens.ykc_sp_18));
            } else {
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        Resources.getDimensionPixelSize(mContext.getResources(),
                                Dimens.ykc_sp_16));
            }
        } else {
            mTextView.setVisibility(GONE);
        }
    }

    private void initProgressImage() {
        ViewGroup.LayoutParams params = mProgressImageView.getLayoutParams();
        // The image gets the scene's fixed pixel width and height. This needs a non-null scene.
        params.width = mLoadingScene.width;
        params.height = mLoadingScene.height;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Called on both attach and detach. Once the view is detached, isShown() is false, so the
        // same method stops the animation.
        handleAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handleAnimation();
    }

    /**
     * 当Visibility发生变化的时候，如果变的是VISIBLE就开始动画否则停止动画
     * 如果这个view所在的上层视图被GONE掉，也会收到回调
     *
     * @param changedView 发生变化的视图
     * @param visibility  新的可见性
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        LogFacade.debug(TAG, "onVisibilityChanged " + (visibility == VISIBLE ? "VISIBLE" : "INVISIBLE"));
        super.onVisibilityChanged(changedView, visibility);
        handleAnimation();
    }

    private void handleAnimation() {
        // isShown() also checks every ancestor and attachment, so hiding a parent stops the
        // animation even while this view stays VISIBLE.
        if (getVisibility() != VISIBLE || !isShown()) {
            LogFacade.debug(TAG, "mAnimationDrawable.stop()");
            if (mAnimationDrawable != null) {
                if (mAnimationDrawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) mAnimationDrawable).stop();
                }
                // The drawable is dropped as well as stopped, so its frames are not held while
                // hidden.
                mAnimationDrawable = null;
                mProgressImageView.setImageDrawable(null);
            }
        } else {
            LogFacade.debug(TAG, "mAnimationDrawable.start()");
            if (mLoadingScene != null) {
                // Each start reloads the scene's drawable from the skin resources, so a scene
                // changed with setLoadingScene shows its own image at the next start. A drawable
                // that is not an AnimationDrawable is shown without animation.
                mProgressImageView.setImageDrawable(SkinResources.getDrawable(mLoadingScene.resourceID));
                mAnimationDrawable = mProgressImageView.getDrawable();
                if (mAnimationDrawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) mAnimationDrawable).start();
                }
            }
        }
    }

    public void setViewGroupBackground(int backgroundColor) {
        mBackgroundColor = backgroundColor;//example :#ff3c7f39
        setViewGroupBackground();
    }

    public void setLoadingText() {
        // Shows the configured default loading text and makes the text visible.
        setLoadingText(ChildConfig.getLoadingText(getContext()));
    }

    public void setLoadingText(CharSequence text) {
        // Blank text falls back to the configured default. Either way the text line is made
        // visible.
        if (StringUtils2.isBlank(text.toString())) {
            mTextView.setText(ChildConfig.getLoadingText(getContext()));
        } else {
            mTextView.setText(text);
        }
        setTextViewVisibility(VISIBLE);
    }

    public void setTextViewVisibility(int visibility) {
        // Any value other than VISIBLE, INVISIBLE included, sets mNeedText to false, and the text
        // view is then set to GONE rather than INVISIBLE.
        mNeedText = visibility == VISIBLE ? true : false;
        setTextViewVisibility();
    }

    /**
     * Only the image size changes at once. The drawable follows at the next handleAnimation start,
     * and the text size at the next setTextViewVisibility.
     */
    public void setLoadingScene(LoadingScene scene) {
        mLoadingScene = scene;
        initProgressImage();
    }
}
