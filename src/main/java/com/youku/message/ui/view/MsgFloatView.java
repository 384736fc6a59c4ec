/*
 * Builds and fills a floating message card, choosing between a static template (a title plus zero,
 * one or two images) and a custom template, which is chosen when the message's showSubBizType
 * contains the custom-template name. The constructor fixes the template kind, initView inflates
 * the layout and caches its child views, and bindData fills them and sets the shared topM/rightM
 * margins for the chosen case. setViewShow then shows or hides the root, with a slide animation
 * picked from the popup's position. Image loads run asynchronously and hand their results to
 * callback objects built around this view.
 */
package com.youku.message.ui.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.drawable2.DimenIds;
import app.res.drawable2.LayoutRes2;
import app.res.drawable2.ViewIds;
import app.message.config.MessageConfig;
import app.message.entity.MessageTime;
import app.core.message.ui.listener.BottomHideListener;
import app.core.message.ui.listener.BottomImageCallback;
import app.core.message.ui.listener.SingleImageCallback;
import app.core.message.ui.listener.SingleImageEffect;
import app.core.message.ui.listener.TopHideListener;
import app.message.util.AkrobatFont;
import app.message.util.DimenUtils;
import app.message.util.MessageAnimUtil;

import com.calbetra.agileplugin.redirect.LayoutInflater;
import com.youku.android.mws.provider.OneService;
import com.youku.message.ui.MessageUIType;
import com.youku.message.ui.entity.PopupItem;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.uikit.uniConfig.UniConfig;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.effect.ImageEffect;
import com.yunos.tv.utils.ResUtils;

public class MsgFloatView extends MsgBaseView {
    public static String TAG = MsgFloatView.class.getSimpleName();
    /**
     * Created lazily by getImageEffect and then reused for every single-image load of this view.
     */
    public ImageEffect imageEffect;
    public ImageView mBottomImageView;
    public FrameLayout mImageLayout;
    public ImageView mImageSingle;
    public TextView mTitle;
    public FrameLayout mTitleLayout;
    public ImageView mTopImageView;

    public MsgFloatView(Activity activity, PopupItem popupItem, MessageTime ottMessageItem, FrameLayout.LayoutParams layoutParams) {
        super(activity, popupItem, ottMessageItem, layoutParams);
        Log.d(TAG, "SideBaseView init");
        MessageTime cioffer = mOttMessageItem;
        // A custom template turns off the static layout. This assignment runs after the field
        // initializers, so it overrides the default true of isStaicTemplate. A null item or an
        // empty sub-type keeps the static template.
        if (cioffer != null && !TextUtils.isEmpty(cioffer.showSubBizType) && cioffer.showSubBizType.contains(MessageUIType.MESSAGE_COMMON_CUSTOM_TEMPLATE.getName())) {
            isStaicTemplate = false;
        }
    }

    @Override
    public void initView() {
        try {
            // Default margins for the two-image layout are 124 dp top and 130 dp right, converted
            // to pixels. bindData replaces them for the no-image and custom-template cases.
            topM = DimenUtils.dpToPx(OneService.getApplication().getApplicationContext(), 124);
            rightM = DimenUtils.dpToPx(OneService.getApplication().getApplicationContext(), 130);
            Log.d(TAG, "SideBaseView initView");
            // A root inflated earlier is reused, so a repeated call only redoes the view lookups.
            if (mRootLayout == null && mActivity != null) {
                mRootLayout = (FrameLayout) LayoutInflater.inflate(mActivity.getLayoutInflater(), LayoutRes2.msg_float_view, null);
                mRootLayout.setFocusable(false);
                mRootLayout.setFocusableInTouchMode(false);
            } else {
                Log.e(TAG, "SideBaseView initView mActivity null");
            }
            // The root starts hidden until setViewShow. An exception here or in the lookups below
            // is caught and logged, which leaves the later fields unset.
            mRootLayout.setVisibility(View.GONE);
            mTimeLayout = (LinearLayout) mRootLayout.findViewById(ViewIds.side_time_layout);
            mTimeSubTextView = (TextView) mRootLayout.findViewById(ViewIds.side_view_sub_time);
            mImageBg = (ImageView) mRootLayout.findViewById(ViewIds.side_layou_bg);
            mTitle = (TextView) mRootLayout.findViewById(ViewIds.side_view_title);
            mBottomImageView = (ImageView) mRootLayout.findViewById(ViewIds.side_icon_bottom);
            mTopImageView = (ImageView) mRootLayout.findViewById(ViewIds.side_icon_top);
            mImageSingle = (ImageView) mRootLayout.findViewById(ViewIds.side_icon_single);
            mImageLayout = (FrameLayout) mRootLayout.findViewById(ViewIds.side_layout_image);
            mTitleLayout = (FrameLayout) mRootLayout.findViewById(ViewIds.side_layout_view_left);
            mTimeTextView = (TextView) mRootLayout.findViewById(ViewIds.side_view_time);
            // The Akrobat typeface is applied only when bold time is enabled and the font loads.
            // Otherwise the layout's own typeface stays.
            if (MessageConfig.isTimeBoldOpen()) {
                Typeface typeface = AkrobatFont.getTypeface();
                if (typeface != null) {
                    mTimeTextView.setTypeface(typeface);
                }
            }
            return;
        } catch (Exception e) {
            Log.w(TAG, "initView", e);
        }
    }

    @Override
    public void bindData() {
        Log.d(TAG, "SideBaseView updateData isStaicTemplate=" + isStaicTemplate);
        // Without popup data nothing is bound, and the views keep whatever state they had.
        if (mPopupItem == null) {
            Log.w(TAG, "SideBaseView updateData mPopupItem null");
            return;
        }

        if (isStaicTemplate) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(mPopupItem.title);
            String img1 = mPopupItem.img1;
            String img2 = mPopupItem.img2;
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "show program title=" + mPopupItem.title + ",image1=" + img1 + ",image2=" + img2);
            }
            // Both images present: the first goes straight into the top image view and the second
            // into BottomImageCallback. Each is capped at dp_60 by dp_60 pixels, inside the now
            // visible image layout.
            if (!TextUtils.isEmpty(img1) && !TextUtils.isEmpty(img2)) {
                mImageLayout.setVisibility(View.VISIBLE);
                ImageLoader.create(getContext())
                        .load(img1)
                        .limitSize(ResUtils.getDimensionPixelSize(DimenIds.dp_60), ResUtils.getDimensionPixelSize(DimenIds.dp_60))
                        .into(mTopImageView)
                        .start();

                ImageLoader.create(getContext())
                        .load(img2)
                        .limitSize(ResUtils.getDimensionPixelSize(DimenIds.dp_60), ResUtils.getDimensionPixelSize(DimenIds.dp_60))
                        .into(new BottomImageCallback(this))
                        .start();
            } else if (TextUtils.isEmpty(img1) && TextUtils.isEmpty(img2)) {
                // Neither image: both margins shrink to 20 dp before resetTimeLayout runs.
                topM = DimenUtils.dpToPx(OneService.getApplication().getApplicationContext(), 20);
                rightM = DimenUtils.dpToPx(OneService.getApplication().getApplicationContext(), 20);
                resetTimeLayout();
            } else {
                // Exactly one image: img1 wins when it is non-empty. So img1="a", img2="" loads
                // "a", and img1="", img2="b" loads "b". The image is loaded at dp_108 by dp_158
                // with the shared effect.
                mImageSingle.setVisibility(View.VISIBLE);
                String singelImageUrl = "";
                if (!TextUtils.isEmpty(img1)) {
                    singelImageUrl = img1;
                } else {
                    singelImageUrl = img2;
                }
                int width = ResUtils.getDimensionPixelSize(DimenIds.dp_108);
                int height = ResUtils.getDimensionPixelSize(DimenIds.dp_158);
                ImageLoader.create(getContext())
                        .load(singelImageUrl)
                        .effect(getImageEffect(width, height))
                        .limitSize(width, height)
                        .into(new SingleImageCallback(this))
                        .start();
            }

        } else {

            // Custom template: the title and both image areas are hidden and only the time block
            // remains, with 30 dp margins.
            mImageLayout.setVisibility(View.GONE);
            mTitle.setVisibility(View.GONE);
            mImageSingle.setVisibility(View.GONE);
            topM = DimenUtils.dpToPx(OneService.getApplication().getApplicationContext(), 30);
            rightM = DimenUtils.dpToPx(OneService.getApplication().getApplicationContext(), 30);
            resetTimeLayout();
        }
    }

    /**
     * Returns the same effect on every call once it exists, so width and height count only on the
     * first call and later sizes are ignored.
     */
    public ImageEffect getImageEffect(int width, int height) {
        if (imageEffect == null) {
            imageEffect = new SingleImageEffect(this, width, height);
        }
        return imageEffect;
    }


    // 是否是静态模板
    public boolean isStaicTemplate = true;

    @Override
    public void show() {
        // 静态模板固定右边距
        if (isStaicTemplate) {
            // Static templates replace any right margin in the given layout params with 20 dp
            // before the base class uses those params in show.
            mLayoutParams.rightMargin = DEFAULT_DP_20;
        }
        super.show();
        Log.d(TAG, "show");
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "show mRootLayout=" + mRootLayout + ",mContentView=" + mContentView
                    + ",mLayoutParams=" + mLayoutParams);
        }
    }

    /**
     * Positions 0 and 3 count as bottom positions. Their views slide in from the bottom and out to
     * the bottom.
     */
    private boolean isBootomSideView(int position) {
        if (position == 0 || position == 3) {
            return true;
        }
        return false;
    }

    /**
     * Positions 2 and 5 count as top positions, animated from and to the top.
     */
    private boolean isTopSideView(int position) {
        if (position == 2 || position == 5) {
            return true;
        }
        return false;
    }

    private void setViewAnim(boolean show) {
        // Animation applies only when popup data exists, the close_msg_anim switch is off (it
        // defaults to false), and the position is top or bottom. Position 1 or 4, for example,
        // falls through to a plain visibility change.
        if (mPopupItem != null && !UniConfig.getProxy().getKVConfigBoolValue("close_msg_anim", false)) {
            if (isTopSideView(mPopupItem.position)) {
                if (show) {
                    MessageAnimUtil.showTopFront(mRootLayout, null);
                } else {
                    MessageAnimUtil.hideToTop(mRootLayout, new TopHideListener(this));
                }
                return;
            } else if (isBootomSideView(mPopupItem.position)) {
                if (show) {
                    MessageAnimUtil.showFromBottom(mRootLayout, null);
                } else {
                    MessageAnimUtil.hideToBottom(mRootLayout, new BottomHideListener(this));
                }
                return;
            }
        }
        // Without animation, showing only makes the root visible and hiding goes straight to hide.
        if (show) {
            mRootLayout.setVisibility(View.VISIBLE);
        } else {
            hide();
        }
    }

    @Override
    public void setViewShow(boolean show) {
        // The base class handles its part first, and then the visibility change or animation
        // follows.
        super.setViewShow(show);
        setViewAnim(show);
    }

    /**
     * 20 dp in pixels, computed per instance from the application context.
     */
    public final int DEFAULT_DP_20 = DimenUtils.dpToPx(OneService.getApplication().getApplicationContext(), 20);

    public float mRadius = ResUtils.getDimensionPixelSize(DimenIds.dp_6);

    /**
     * Eight values as x/y pairs for top-left, top-right, bottom-right and bottom-left, the corner
     * order used by Android's per-corner radius arrays. The left corners stay square and the right
     * corners round by mRadius, which is dp_6.
     */
    public float[] getRadius() {
        float[] f = new float[8];
        f[0] = 0f;
        f[1] = 0f;
        f[2] = mRadius;
        f[3] = mRadius;
        f[4] = mRadius;
        f[5] = mRadius;
        f[6] = 0f;
        f[7] = 0f;
        return f;
    }

}
