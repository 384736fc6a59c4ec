/*
 * Drives a focusable user-info card that switches between a logged-out layout and a logged-in
 * layout. bindData parses the user data into the helper, and the branch it takes depends on
 * whether the helper reports a login. The logged-out branch shows the login button, may play a
 * staged scale animation on it and hands focus to it. The logged-in branch shows the nickname, the
 * expiry text and a circular avatar. handleFocusState and its four helpers repaint the background,
 * avatar frame, text colours and VIP icon on each focus change. unbindData cancels pending image
 * loads, stops the animation and clears the drawable cache.
 */
package com.youku.uikit.item.impl.userInfo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.android.mws.provider.env.DeviceJudgeProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.animation.interpolators.CubicBezierInterpolator;
import com.youku.raptor.framework.focus.FocusFinder;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.ItemButton;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.utils.RoundedCornerEffect;
import com.youku.uikit.utils.ViewUtil;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;

import java.util.HashMap;
import java.util.Map;

/**
 * Item UserInfo，用户关注个人信息模块
 */
public class ItemUserInfoNew extends ItemBase {
    public static final String TAG = "ItemUserInfoNew";
    public ImageView mBackImage;
    public ImageView mUserAnimPic;
    public ImageView mUserHeadIcon;

    public ItemButton mLoginButton;

    public ViewGroup mUserNameContainer;
    public TextView mUserNameText;
    public ImageView mUserNameIcon;
    public TextView mExpiredDate;

    public ItemUserInfoHelper mUserInfoHelper;

    /**
     * Handles of in-flight image loads, kept so a load can be cancelled. unbindData cancels each
     * one and nulls it.
     */
    public Ticket mBgPicTicket;
    public Ticket mAnimPicTicket;
    public Ticket mHeadIconTicket;
    public Ticket mMemberIconTicket;

    /**
     * Set by startLoginAnimation and cleared by stopLoginAnimation. It makes a second start a
     * no-op, and it lets stop run its reset only once.
     */
    public boolean mIsAnimationRunning;
    /**
     * Total number of plays, not extra repeats. The animator is given this value minus one, so the
     * default 3 plays three times. A value of 0 or less stops startLoginAnimation from running at
     * all.
     */
    public int mAnimationRepeatCount = 3;
    /**
     * Keyed by image URL. Holds the VIP icons and the login animation picture so focus changes can
     * reuse them without reloading. Cleared in unbindData.
     */
    public Map<String, BitmapDrawable> mCachePics = new HashMap<>();

    /**
     * 登录按钮动画1、2、3、4、5阶段持续时间
     */
    public static final int LOGIN_BTN_ANIM_DURATION_STAGE1 = 200;
    public static final int LOGIN_BTN_ANIM_DURATION_STAGE2 = 200;
    public static final int LOGIN_BTN_ANIM_DURATION_STAGE3 = 200;
    public static final int LOGIN_BTN_ANIM_DURATION_STAGE4 = 200;
    public static final int LOGIN_BTN_ANIM_DURATION_STAGE5 = 750;
    /**
     * Must equal the sum of the five stage durations: 200 * 4 + 750 = 1550 ms. The interpolator
     * derives its stage boundaries from these values.
     */
    public static final int LOGIN_BTN_ANIM_DURATION = 1550;
    /**
     * Peak scale of the first bump (stages 1 and 2). The second bump (stages 3 and 4) peaks at the
     * smaller STAGE2 value.
     */
    public static final float LOGIN_BTN_ANIM_SCALE_VALUE_STAGE1 = 1.1f;
    public static final float LOGIN_BTN_ANIM_SCALE_VALUE_STAGE2 = 1.06f;
    public ValueAnimator mLoginBtnAnimator;
    public Interpolator mLoginBtnInterpolator;
    //基于三阶贝塞尔曲线差值器
    public Interpolator mLoginBtnAssistInterpolator = new CubicBezierInterpolator(0.3, 0, 0.3, 1);

    public ItemUserInfoNew(RaptorContext context) {
        super(context);
    }

    public ItemUserInfoNew(Context context) {
        super(context);
    }

    public ItemUserInfoNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemUserInfoNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindData(ENode data) {
        // Invalid data leaves the views exactly as they were.
        if (!isItemDataValid(data)) {
            return;
        }

        // The cast assumes that valid data always carries classic item data.
        EItemClassicData eItemClassicData = (EItemClassicData) data.data.s_data;

        if (eItemClassicData.itemExtend != null && eItemClassicData.itemExtend.xJsonObject != null) {
            // User info is parsed before super.bindData and before any isLogin or isVip check, so
            // every later decision reads the new data. Without extended JSON the helper is fed
            // null.
            mUserInfoHelper.parseUserInfo(eItemClassicData.itemExtend.xJsonObject);
        } else {
            mUserInfoHelper.parseUserInfo(null);
        }

        super.bindData(data);

        if (!mUserInfoHelper.isLogin()) {//未登录情况
            //显示默认头像
            mUserHeadIcon.setBackgroundResource(R.drawable.user_head_bg);
            mUserHeadIcon.setImageResource(R.drawable.user_head_default);

            setBackgroundDrawable(ViewUtil.getDefaultViewBackground(
                    mRaptorContext.getResourceKit(),
                    mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius, false));

            //显示登录按钮
            mLoginButton.bindData(data);

            // An optional "repeatCnt" string in extra overrides the play count. It must be set
            // before startLoginAnimation below, because that method tests the count.
            EUnknown extra = eItemClassicData.extra;
            if (extra != null && extra.xJsonObject != null) {
                String repeatCnt = extra.xJsonObject.optString("repeatCnt");
                if (!TextUtils.isEmpty(repeatCnt)) {
                    try {
                        // A non-numeric value is ignored, so the count keeps its previous value.
                        // That is 3 by default, or whatever an earlier bind set, since unbindData
                        // does not reset it. A value of "0" disables the animation.
                        setAnimationRepeatCount(Integer.parseInt(repeatCnt));
                    } catch (NumberFormatException e) {
                    }
                }
            }
            mLoginButton.setVisibility(VISIBLE);

            //隐藏用户信息
            mUserNameContainer.setVisibility(GONE);
            mExpiredDate.setVisibility(GONE);

            //延迟将焦点交给登录按钮
            mRaptorContext.getWeakHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewParent viewParent = getParent();
                    if (isFocused() || (viewParent instanceof ViewGroup && ((ViewGroup) viewParent).isFocused())) {
                        mLoginButton.requestFocus();
                    }
                }
            }, 100);

            //如果动画图存在的话才开启登录按钮动画
            if (!TextUtils.isEmpty(eItemClassicData.bgPicGif)) {
                //背景动画
                startLoginAnimation(eItemClassicData.bgPicGif);
            }

            if (mUserInfoHelper.isVip()) {//vip登录
                mUserNameIcon.setVisibility(VISIBLE);
            } else {//普通登录
                mUserNameIcon.setVisibility(GONE);
            }
        } else {//已登录情况
            //显示用户名称
            mUserNameText.setText(mUserInfoHelper.getNickName());
            //隐藏登录按钮
            mLoginButton.setVisibility(GONE);
            //显示用户信息
            mUserNameContainer.setVisibility(VISIBLE);
            mExpiredDate.setVisibility(VISIBLE);

            if (mUserInfoHelper.isVip()) {
                //显示vip过期时间
                String expiredDate = mUserInfoHelper.getExpiredDate();
                if (!TextUtils.isEmpty(expiredDate)) {
                    mExpiredDate.setText(expiredDate + " 到期");
                } else {
                    mExpiredDate.setText("");
                }
            } else {
                //非vip不显示过期时间
                mExpiredDate.setText("");
            }

            // The avatar is 80 dp square. The rounded-corner effect uses that same size as its
            // corner radius, which rounds the image into a circle.
            int width = mRaptorContext.getResourceKit().dpToPixel(80);
            int height = width;
            //显示用户头像
            mHeadIconTicket = ImageLoader.create(getContext())
                    .load(mUserInfoHelper.getAvatarUrl())
                    .effect(new RoundedCornerEffect((float) width, (float) width, (float) width, (float) width, width, height))
                    .into(new ImageUser() {
                        @Override
                        public void onImageReady(Drawable drawable) {
                            // The tag records a loaded avatar. handleUserHead shows the default
                            // avatar picture only while the tag is null, so the failure path
                            // clears it.
                            mUserHeadIcon.setTag(mUserInfoHelper.getAvatarUrl());
                            mUserHeadIcon.setImageDrawable(drawable);
                        }

                        @Override
                        public void onLoadFail(Exception e, Drawable defaultDrawable) {
                            mUserHeadIcon.setTag(null);
                        }
                    }).start();

            // Same delayed focus handoff as the logged-out branch, except that here the item takes
            // focus itself, and only when the parent holds it.
            mRaptorContext.getWeakHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewParent viewParent = getParent();
                    if (viewParent instanceof ViewGroup && ((ViewGroup) viewParent).isFocused()) {//父容器获焦时，由本Item获取焦点
                        requestFocus();
                    }
                }
            }, 100);
            // Stops any animation left over from an earlier logged-out bind. If none is running it
            // does nothing.
            stopLoginAnimation();
        }
        // Applies the focus-dependent visuals once the data is bound, using the current focus
        // state.
        handleFocusState(hasFocus());
    }

    @Override
    public void handleFocusState(boolean hasFocus) {
        super.handleFocusState(hasFocus);

        // Only the logged-in states change background on focus. The logged-out background is set
        // once in bindData.
        if (mUserInfoHelper.isLogin()) {//已经登录
            //设置背景
            if (mUserInfoHelper.isVip()) {//VIP登录
                setBackgroundDrawable(hasFocus ? ViewUtil.getFuncVipViewBackgroundFocus(
                        mRaptorContext.getResourceKit(),
                        mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius, false)
                        : ViewUtil.getDefaultViewBackground(
                        mRaptorContext.getResourceKit(),
                        mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius, false));
            } else {//普通登录
                setBackgroundDrawable(hasFocus ? ViewUtil.getFuncViewBackgroundFocus(
                        mRaptorContext.getResourceKit(),
                        mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius, false)
                        : ViewUtil.getDefaultViewBackground(
                        mRaptorContext.getResourceKit(),
                        mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius, false));
            }
        }

        // Runs for every login state. Each helper checks isLogin or isVip itself.
        handleBackImage(hasFocus);
        handleUserHead(hasFocus);
        handleUserInfoText(hasFocus);
        handleUserNameIcon(hasFocus);
    }

    @Override
    public void initViews() {
        mBackImage = (ImageView) findViewById(R.id.user_info_bg);
        mUserAnimPic = (ImageView) findViewById(R.id.user_info_anim_pic);
        mUserHeadIcon = (ImageView) findViewById(R.id.user_info_head_icon);
        mLoginButton = (ItemButton) findViewById(R.id.user_info_login_button);
        // The button is initialised with the shared context before its style is applied.
        mLoginButton.init(mRaptorContext);
        mLoginButton.setButtonStyle("button_middle_alpha20");
        mUserNameContainer = (ViewGroup) findViewById(R.id.user_info_name_container);
        mUserNameText = (TextView) findViewById(R.id.user_info_name_text);
        mUserNameIcon = (ImageView) findViewById(R.id.user_info_name_icon);
        mExpiredDate = (TextView) findViewById(R.id.user_info_expired_date);
    }

    @Override
    public void initAttribute() {
        super.initAttribute();
        // Places the focus selector at the bottom of the item.
        mItemFocusParams.getSelectorParam().setAtBottom(true);

        // Created here and not in a constructor, so it exists before any bindData or
        // handleFocusState call that reads it.
        mUserInfoHelper = new ItemUserInfoHelper();

        //设置本Item的焦点查找参数
        FocusFinder.FocusSearchParam focusSearchParam = new FocusFinder.FocusSearchParam();
        // Registers custom focus-search rules for this item with the focus finder.
        focusSearchParam.strictModeDirection = 83;
        focusSearchParam.downPriority = 1;
        FocusFinder.setFocusSearchParam(this, focusSearchParam);

        mLayoutFrozen = true;
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    @Override
    public void unbindData() {
        //取消请求网络中的数据
        if (mData != null) {
            // Cleanup runs only when data was bound. The animation is stopped first, so the login
            // button's scale and focus scaling are restored before the button is unbound.
            stopLoginAnimation();

            mLoginButton.unbindData();

            if (mBgPicTicket != null) {
                mBgPicTicket.cancel();
                mBgPicTicket = null;
            }

            if (mAnimPicTicket != null) {
                mAnimPicTicket.cancel();
                mAnimPicTicket = null;
            }

            if (mMemberIconTicket != null) {
                mMemberIconTicket.cancel();
                mMemberIconTicket = null;
            }
            // The icon image is cleared after its load is cancelled, so nothing from the old user
            // stays visible.
            mUserNameIcon.setImageDrawable(null);

            if (mHeadIconTicket != null) {
                mHeadIconTicket.cancel();
                mHeadIconTicket = null;
            }
            mUserHeadIcon.setImageDrawable(null);
            // Clearing the tag makes the next bind show the default avatar until a new image
            // arrives.
            mUserHeadIcon.setTag(null);

            mUserInfoHelper.release();
            // Cached drawables belong to the unbound user and are dropped here.
            mCachePics.clear();
        }
        super.unbindData();
    }

    /**
     * 处理item背景图片聚焦状态
     *
     * @param hasFocus 当前item聚焦状态
     */
    private void handleBackImage(boolean hasFocus) {
        // Valid data is required because the URLs are read from the bound classic item data.
        if (isItemDataValid(mData)) {
            EItemClassicData eItemClassicData = (EItemClassicData) mData.data.s_data;
            String bgPic = null;
            // The focus picture is used only for a logged-in user who has focus. Every other case
            // uses the normal background picture.
            if (mUserInfoHelper.isLogin() && hasFocus) {//已登录并且聚焦，显示新的聚焦图像
                bgPic = eItemClassicData.focusPic;
            } else {
                bgPic = eItemClassicData.bgPic;
            }

            // An empty URL leaves the current image in place.
            if (!TextUtils.isEmpty(bgPic)) {
                // The previous load is cancelled so that a slower earlier request cannot overwrite
                // the image for the new focus state.
                if (mBgPicTicket != null) {
                    mBgPicTicket.cancel();
                }
                mBgPicTicket = ImageLoader.create(getContext())
                        .load(bgPic)
                        .into(mBackImage)
                        .start();
            }
        }
    }

    /**
     * 处理用户头像聚焦状态
     *
     * @param hasFocus 当前item焦点状态
     */
    private void handleUserHead(boolean hasFocus) {
        // The VIP case is checked first. A logged-out user matches neither branch, so the default
        // avatar set in bindData stays.
        if (mUserInfoHelper.isVip()) {//vip登录
            mUserHeadIcon.setBackgroundResource(hasFocus ? R.drawable.user_head_vip_bg_focus : R.drawable.user_head_vip_bg);
            //头像未加载成功时显示默认头像
            if (mUserHeadIcon.getTag() == null) {
                // The default avatar is swapped only while no real avatar has loaded, as shown by
                // a null tag.
                mUserHeadIcon.setImageResource(hasFocus ? R.drawable.user_head_vip_default_focus : R.drawable.user_head_vip_default);
            }
        } else if (mUserInfoHelper.isLogin()) {//普通登录
            mUserHeadIcon.setBackgroundResource(hasFocus ? R.drawable.user_head_bg_focus : R.drawable.user_head_bg);
            if (mUserHeadIcon.getTag() == null) {
                mUserHeadIcon.setImageResource(hasFocus ? R.drawable.user_head_default_focus : R.drawable.user_head_default);
            }
        }
    }

    /**
     * 处理用户信息文字聚焦状态
     *
     * @param hasFocus 当前item焦点状态
     */
    private void handleUserInfoText(boolean hasFocus) {
        if (mUserInfoHelper.isVip()) {//vip登录
            //vip用户名颜色变化态
            mUserNameText.setTextColor(hasFocus ?
                    mRaptorContext.getResourceKit().getColor(R.color.user_info_text_vip_color_select)
                    : mRaptorContext.getResourceKit().getColor(R.color.user_info_text_vip_color_unselect));
            mExpiredDate.setTextColor(hasFocus ?
                    mRaptorContext.getResourceKit().getColor(R.color.user_info_text_expired_color_select)
                    : mRaptorContext.getResourceKit().getColor(R.color.user_info_text_expired_color_unselect));
        } else {//普通登录
            mUserNameText.setTextColor(hasFocus ?
                    mRaptorContext.getResourceKit().getColor(R.color.white)
                    : mRaptorContext.getResourceKit().getColor(R.color.white_opt60));
        }
    }

    /**
     * 处理用户信息图标聚焦状态
     *
     * @param hasFocus 当前item焦点状态
     */
    private void handleUserNameIcon(boolean hasFocus) {
        if (mUserInfoHelper.isVip()) {//vip登录
            if (hasFocus) {
                //显示聚焦状态的用户图标
                String focusIconUrl = mUserInfoHelper.getVipIconFocusUrl();
                if (!TextUtils.isEmpty(focusIconUrl)) {
                    // A cached drawable is reused only if its bitmap still exists and has not been
                    // recycled. Otherwise the icon is loaded again.
                    if (mCachePics.containsKey(focusIconUrl)
                            && mCachePics.get(focusIconUrl).getBitmap() != null
                            && !mCachePics.get(focusIconUrl).getBitmap().isRecycled()) {
                        mUserNameIcon.setImageDrawable(mCachePics.get(focusIconUrl));
                    } else {
                        // This ticket field is shared with startLoginAnimation's picture load.
                        // unbindData cancels whichever load was stored last.
                        mMemberIconTicket = ImageLoader.create(getContext())
                                .load(focusIconUrl)
                                .into(new ImageUser() {
                                    @Override
                                    public void onImageReady(Drawable drawable) {
                                        // The cast assumes that the loader delivers a
                                        // BitmapDrawable. The drawable is cached under its URL, so
                                        // the next focus change skips the network.
                                        mCachePics.put(focusIconUrl, (BitmapDrawable) drawable);
                                        mUserNameIcon.setImageDrawable(drawable);
                                    }

                                    @Override
                                    public void onLoadFail(Exception e, Drawable defaultDrawable) {

                                    }
                                }).start();
                    }

                }
            } else {
                //显示正常状态用户图标
                String iconUrl = mUserInfoHelper.getVipIconUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    if (mCachePics.containsKey(iconUrl)
                            && mCachePics.get(iconUrl).getBitmap() != null
                            && !mCachePics.get(iconUrl).getBitmap().isRecycled()) {
                        mUserNameIcon.setImageDrawable(mCachePics.get(iconUrl));
                    } else {
                        mMemberIconTicket = ImageLoader.create(getContext())
                                .load(iconUrl)
                                .into(new ImageUser() {
                                    @Override
                                    public void onImageReady(Drawable drawable) {
                                        mCachePics.put(iconUrl, (BitmapDrawable) drawable);
                                        mUserNameIcon.setImageDrawable(drawable);
                                    }

                                    @Override
                                    public void onLoadFail(Exception e, Drawable defaultDrawable) {

                                    }
                                }).start();
                    }
                }
            }
        } else {//普通登录
            //显示null，即隐藏
            mUserNameIcon.setImageDrawable(null);
        }
    }

    /**
     * 创建登录按钮缩放动画
     */
    private void createAnimator() {
        // The animator is built only once and reused across binds. Later play-count changes reach
        // it through setAnimationRepeatCount.
        if (mLoginBtnAnimator == null) {
            mLoginBtnAnimator = new ValueAnimator();
            mLoginBtnAnimator.setInterpolator(new LinearInterpolator());
            mLoginBtnAnimator.setDuration(LOGIN_BTN_ANIM_DURATION);
            // The animator produces linear progress from 0 to 1 over 1550 ms.
            // mLoginBtnInterpolator turns that progress into a scale.
            mLoginBtnAnimator.setFloatValues(0f, 1f);
            // Repeat count is plays minus one. For example, 3 plays gives 2 repeats, and 0 or less
            // gives a single play.
            mLoginBtnAnimator.setRepeatCount(mAnimationRepeatCount > 0 ? (mAnimationRepeatCount - 1) : 0);
            mLoginBtnAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleLoginBtn();
                }
            });
            mLoginBtnAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // cancel() also leads here. stopLoginAnimation clears mIsAnimationRunning
                    // before calling cancel(), so this nested call returns at once.
                    stopLoginAnimation();
                    //重新设置焦点
                    if (mLoginButton.hasFocus() && getParentRootView() != null) {
                        getParentRootView().getFocusRender().clearCurrentFocus();
                        getParentRootView().getFocusRender().setFocus(mLoginButton);
                    }
                }
            });
            mLoginBtnInterpolator = new Interpolator() {
                // The stage boundaries as fractions of 1550 ms are about 0.129, 0.258, 0.387 and
                // 0.516. Beyond 0.516, stage 5 holds the scale at 1 for 750 ms.
                public float stage1End = (float) LOGIN_BTN_ANIM_DURATION_STAGE1 / (float) LOGIN_BTN_ANIM_DURATION;
                public float stage2End = (float) (LOGIN_BTN_ANIM_DURATION_STAGE1 + LOGIN_BTN_ANIM_DURATION_STAGE2) / (float) LOGIN_BTN_ANIM_DURATION;
                public float stage3End = (float) (LOGIN_BTN_ANIM_DURATION_STAGE1 + LOGIN_BTN_ANIM_DURATION_STAGE2
                        + LOGIN_BTN_ANIM_DURATION_STAGE3) / (float) LOGIN_BTN_ANIM_DURATION;
                public float stage4End = (float) (LOGIN_BTN_ANIM_DURATION_STAGE1 + LOGIN_BTN_ANIM_DURATION_STAGE2
                        + LOGIN_BTN_ANIM_DURATION_STAGE3 + LOGIN_BTN_ANIM_DURATION_STAGE4) / (float) LOGIN_BTN_ANIM_DURATION;

                @Override
                public float getInterpolation(float i) {
                    if (i >= 0 && i <= stage1End) {
                        // Stage 1 grows the scale from 1 to 1.1. It maps the progress within the
                        // stage to 0..1 and eases it with the cubic bezier.
                        return 1f + (LOGIN_BTN_ANIM_SCALE_VALUE_STAGE1 - 1f) * (mLoginBtnAssistInterpolator.getInterpolation(i / stage1End));
                    } else if (i > stage1End && i <= stage2End) {
                        // Each later stage computes its local fraction as elapsed ms in the stage
                        // divided by that stage's duration. For example, i = 0.193 is about 300
                        // ms, giving (300 − 200) / 200 = 0.5 into stage 2, which shrinks from 1.1
                        // back to 1.
                        return LOGIN_BTN_ANIM_SCALE_VALUE_STAGE1
                                - (LOGIN_BTN_ANIM_SCALE_VALUE_STAGE1 - 1f) * mLoginBtnAssistInterpolator.getInterpolation(
                                (i - stage1End) * LOGIN_BTN_ANIM_DURATION / LOGIN_BTN_ANIM_DURATION_STAGE2);
                    } else if (i > stage2End && i <= stage3End) {
                        // Stage 3 grows the scale again from 1 to the smaller peak of 1.06.
                        return (1f
                                + (LOGIN_BTN_ANIM_SCALE_VALUE_STAGE2 - 1f) * mLoginBtnAssistInterpolator.getInterpolation(
                                (i - stage2End) * LOGIN_BTN_ANIM_DURATION / LOGIN_BTN_ANIM_DURATION_STAGE3));
                    } else if (i > stage3End && i <= stage4End) {
                        // Stage 4 returns the scale from 1.06 to 1.
                        return LOGIN_BTN_ANIM_SCALE_VALUE_STAGE2
                                - (LOGIN_BTN_ANIM_SCALE_VALUE_STAGE2 - 1f) * mLoginBtnAssistInterpolator.getInterpolation(
                                (i - stage3End) * LOGIN_BTN_ANIM_DURATION / LOGIN_BTN_ANIM_DURATION_STAGE4);
                    }

                    // Covers stage 5 and any value outside 0..1, keeping the button at its normal
                    // size.
                    return 1f;
                }
            };
        }
    }

    /**
     * 缩放登陆按钮
     */
    private void scaleLoginBtn() {
        // Called from the update listener, so the animator and interpolator already exist. The
        // animated value is the 0..1 linear progress.
        float i = (float) mLoginBtnAnimator.getAnimatedValue();
        float scale = mLoginBtnInterpolator.getInterpolation(i);
        //刷新
        mLoginButton.setScaleX(scale);
        mLoginButton.setScaleY(scale);
        // Redrawing the root view makes the focus frame follow the button's changing scale.
        if (mLoginButton.hasFocus() && getParentRootView() != null) {
            //按钮获焦时刷新根视图，使焦点框跟随缩放
            getParentRootView().invalidate();
        }
    }

    /**
     * 设置背景动画播放次数
     *
     * @param count 动画播放次数
     */
    private void setAnimationRepeatCount(int count) {
        this.mAnimationRepeatCount = count;
        // If the animator already exists, it is updated here, because createAnimator only applies
        // the count when it first builds the animator.
        if (mLoginBtnAnimator != null) {
            mLoginBtnAnimator.setRepeatCount(mAnimationRepeatCount > 0 ? (mAnimationRepeatCount - 1) : 0);
        }
    }

    /**
     * 登录按钮背景动画播放
     *
     * @param animationUrl gif动画的url地址
     */
    private void startLoginAnimation(String animationUrl) {
        // The animation runs only when at least one play is requested and the device reports GIF
        // support.
        if (mAnimationRepeatCount > 0 && DeviceJudgeProxy.getProxy().isSupportGif()) {
            if (mIsAnimationRunning) {
                return;
            }
            mIsAnimationRunning = true;

            //设置不进行聚集缩放
            mLoginButton.getFocusParams().getScaleParam().enableScale(false);

            Log.d(TAG, "startLoginAnimation");
            createAnimator();
            if (!TextUtils.isEmpty(animationUrl)) {
                // A cached, unrecycled picture is shown at once, and the animator starts at the
                // end of the method.
                if (mCachePics.containsKey(animationUrl)
                        && mCachePics.get(animationUrl).getBitmap() != null
                        && !mCachePics.get(animationUrl).getBitmap().isRecycled()) {
                    mUserAnimPic.setImageDrawable(mCachePics.get(animationUrl));
                    mUserAnimPic.setVisibility(VISIBLE);
                } else {
                    // Without a cached picture, the animator start is deferred to the load
                    // callback. The button animation then begins together with the picture, or
                    // alone if the load fails.
                    mMemberIconTicket = ImageLoader.create(getContext())
                            .load(animationUrl)
                            .into(new ImageUser() {
                                @Override
                                public void onImageReady(Drawable drawable) {
                                    mCachePics.put(animationUrl, (BitmapDrawable) drawable);
                                    mUserAnimPic.setImageDrawable(drawable);
                                    mUserAnimPic.setVisibility(VISIBLE);
                                    mLoginBtnAnimator.start();
                                }

                                @Override
                                public void onLoadFail(Exception e, Drawable defaultDrawable) {
                                    //图片加载失败时隐藏动画图，仅播放按钮动画
                                    mUserAnimPic.setImageDrawable(null);
                                    mUserAnimPic.setVisibility(GONE);
                                    mLoginBtnAnimator.start();
                                }
                            }).start();
                    // Returning here keeps the animator from starting twice. The callback starts
                    // it.
                    return;
                }
            }

            // Also reached when the URL is empty, so the button animates without a background
            // picture.
            mLoginBtnAnimator.start();
        }
    }

    /**
     * 登录按钮背景动画终止
     */
    private void stopLoginAnimation() {
        // This guard makes repeated calls harmless. It also stops the re-entry that comes from
        // cancel() firing onAnimationEnd, and it means mLoginBtnAnimator is non-null whenever the
        // code below runs.
        if (!mIsAnimationRunning) {
            return;
        }
        mIsAnimationRunning = false;
        Log.d(TAG, "stopLoginAnimation");

        mLoginBtnAnimator.cancel();
        mUserAnimPic.setImageDrawable(null);
        mUserAnimPic.setVisibility(GONE);
        //恢复默认
        mLoginButton.setScaleX(1);
        mLoginButton.setScaleY(1);

        mLoginButton.getFocusParams().getScaleParam().enableScale(true);
    }
}
