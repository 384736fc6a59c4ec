/*
 * Two-button message popup built on MsgBaseView. The base constructor calls initView, which
 * inflates the layout, wires focus and click listeners and leaves the root hidden.
 * MsgBaseView.show later attaches the root, calls bindData to fill texts and start image loads,
 * and then setViewShow(true) makes it visible. The doubleBtnVip flag of the popup's double-button
 * data picks gold or white text and, in onFocusCheck, the focused background style.
 * jumpCheck(String) hides the popup, opens the given action as a URI in a new task and reports the
 * click.
 */
package com.youku.message.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.drawable2.ColorRes2;
import app.res.drawable2.DrawableIds;
import app.res.drawable2.LayoutRes2;
import app.res.drawable2.ViewIds;
import app.message.config.MessageUtReporter;
import app.message.entity.MessageTime;
import app.ott.message.ui.listener.BgImageCallback;
import app.ott.message.ui.listener.BtnClickListener;
import app.ott.message.ui.listener.BtnFocusListener;
import app.ott.message.ui.listener.Image1Callback;
import app.ott.message.ui.listener.Image2Callback;
import app.ott.message.ui.listener.VipClickListener;
import app.ott.message.ui.listener.VipFocusListener;
import app.message.util.DimenUtils;

import com.calbetra.agileplugin.redirect.LayoutInflater;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.message.ui.entity.PopupItem;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.utils.DimenTokenUtil;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.uikit.router.Starter;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.utils.ResUtils;

/**
 * 两个按钮视图
 */
public class DoubleBtnView extends MsgBaseView {

    public static String TAG = DoubleBtnView.class.getSimpleName();

    /**
     * Looked up in initView like the other view fields. All of them stay null if inflation fails,
     * since initView catches and logs the exception.
     */
    public LinearLayout mDoubleBtnView;
    /**
     * Inner button showing inBtnTitle; onFocusCheck always gives it the gold palette.
     */
    public TextView mVipTextView;
    public TextView mTitle;
    /**
     * Outer button showing outBtnTitle; its colours follow doubleBtnVip.
     */
    public TextView mBtnTextView;

    /**
     * None of the fields above has an initializer, so the values assigned while super runs the
     * overridden initView are not reset once this body starts.
     */
    public DoubleBtnView(Activity activity, PopupItem popupItem, MessageTime messageItem
            , FrameLayout.LayoutParams param) {
        super(activity, popupItem, messageItem, param);

        Log.d(TAG, "DoubleBtnView init");
    }

    @Override
    public void bindData() {

        Log.d(TAG, "DoubleBtnView bindData=");
        // Without a popup item nothing is bound, and the views keep their inflated defaults.
        if (mPopupItem == null) {
            Log.w(TAG, "DoubleBtnView mPopupItem null");
            return;
        }

        mTitle.setText(mPopupItem.title);
        // A VIP popup gives the title and the outer button the gold colour token; any other popup
        // makes both white.
        if (mPopupItem != null && mPopupItem.msgDoubleBtnItem != null
                && mPopupItem.msgDoubleBtnItem.doubleBtnVip) {
            mTitle.setTextColor(ColorTokenUtil.getColorInt("color_vipGold_pure"));
            mBtnTextView.setTextColor(ColorTokenUtil.getColorInt("color_vipGold_pure"));
        }else{
            mTitle.setTextColor(ResUtils.getColor(ColorRes2.color_white));
            mBtnTextView.setTextColor(ResUtils.getColor(ColorRes2.color_white));
        }
        // A popup with no double-button data leaves the button texts, image and icon unset.
        if (mPopupItem.msgDoubleBtnItem != null) {
            mVipTextView.setText(mPopupItem.msgDoubleBtnItem.inBtnTitle);
            mBtnTextView.setText(mPopupItem.msgDoubleBtnItem.outBtnTitle);
        }

        // Both URLs fall back to null, so the isEmpty checks below skip loading when double-button
        // data is absent.
        String image = mPopupItem.msgDoubleBtnItem != null ? mPopupItem.msgDoubleBtnItem.img1 : null;
        String icon = mPopupItem.msgDoubleBtnItem != null ? mPopupItem.msgDoubleBtnItem.inBtnIcon : null;

        if (DebugConfig.DEBUG) {
            Log.d(TAG, "show program title=" + mPopupItem.title + ",image1=" + image + ",image2=" + icon);
        }

        // The popup image is capped at 640x480 design units, scaled by DimenUtils, and its
        // callback is given this view.
        if (!TextUtils.isEmpty(image)) {
            ImageLoader.create(getContext())
                    .load(image).limitSize(DimenUtils.scaleSize(640.0f), DimenUtils.scaleSize(480.0f))
                    .into(new Image1Callback(this)).start();
        }
        // The inner-button icon is capped at 32x32 scaled units.
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.create(getContext()).load(icon)
                    .limitSize(DimenUtils.scaleSize(32.0f), DimenUtils.scaleSize(32.0f))
                    .into(new Image2Callback(this)).start();
        }

        // The background loads with the activity as context and has no size cap.
        if (!TextUtils.isEmpty(mPopupItem.bgPic)) {
            ImageLoader.create(mActivity).load(mPopupItem.bgPic).into(
                    new BgImageCallback(this)).start();
        }
    }

    @Override
    public void initView() {
        try {
            Log.d(TAG, "DoubleBtnView initView");
            // Inflation happens only once. When the root already exists or there is no activity,
            // the else branch logs and the existing root is used. If that root is null, the casts
            // below throw and the catch logs it, leaving every child field null.
            if (mRootLayout == null && mActivity != null) {
                ViewGroup rootView = (ViewGroup) LayoutInflater.inflate(mActivity.getLayoutInflater(), LayoutRes2.msg_double_btn_view, null);
                mRootLayout = (com.youku.raptor.framework.focus.FocusRootLayout) rootView.findViewById(ViewIds.root_view_layout);
            } else {
                Log.e(TAG, "DoubleBtnView initView mActivity null");
            }

            ((FocusRootLayout)mRootLayout).getFocusRender().setDefaultSelector(new StaticSelector(new ColorDrawable()));
            ((FocusRootLayout)mRootLayout).getFocusRender().getFocusParamManager().getDefaultParams()
                    .getScaleParam().setScale(1.1f, 1.1f);
            // The focus render gets an empty ColorDrawable selector and a 1.1 scale, so focused
            // children grow by 10% with no drawn frame; onFocusCheck sets the button backgrounds
            // instead. The root stays GONE until setViewShow(true).
            mRootLayout.setVisibility(GONE);

            mImageBg = (ImageView) mRootLayout.findViewById(ViewIds.double_btn_bg);
            mVipTextView = (TextView) mRootLayout.findViewById(ViewIds.name_vip_text);
            mTitle = (TextView) mRootLayout.findViewById(ViewIds.name_text);
            mBtnTextView = (TextView) mRootLayout.findViewById(ViewIds.btn_check_text);
            mDoubleBtnView = (LinearLayout) mRootLayout.findViewById(ViewIds.double_btn_bg_layout);

            // Each focus and click listener holds this view, and the focus render is started only
            // after all four are attached.
            mVipTextView.setOnFocusChangeListener(new VipFocusListener(this));
            mBtnTextView.setOnFocusChangeListener(new BtnFocusListener(this));

            mVipTextView.setOnClickListener(new VipClickListener(this));
            mBtnTextView.setOnClickListener(new BtnClickListener(this));
    		((FocusRootLayout)mRootLayout).getFocusRender().start();

        } catch (Exception e) {
            Log.w(TAG, "initView", e);
        }
    }

    /**
     * Restyles a button for its focus state, keyed on the view id. Unfocused, it gets the default
     * bottom-button background, gold text for the inner button, and gold or white text for the
     * outer one depending on doubleBtnVip. Focused, the inner button (and the outer one when
     * doubleBtnVip is set) gets a gold gradient with radius_big on all four corners and brown
     * text. Any other focused view gets the plain focus shape; for example, a non-VIP outer button
     * gets shape_button_bg_focus and keeps its text colour.
     */
    public final void onFocusCheck(View view, boolean isFocus) {

        if (DebugConfig.DEBUG) {
            Log.d(TAG, "onFocusChange v=" + view + ",focus=" + isFocus);
        }

        if (view == null) {
            return;
        }

        if (!isFocus) {
            view.setBackgroundResource(DrawableIds.exit_bottom_button_bg_default);

            int color = ColorTokenUtil.getColorInt("color_vipGold_pure");
            if (view.getId() == ViewIds.name_vip_text) {
                mVipTextView.setTextColor(color);
            }
            if (view.getId() == ViewIds.btn_check_text) {
                if (mPopupItem != null && mPopupItem.msgDoubleBtnItem.doubleBtnVip) {
                    mBtnTextView.setTextColor(color);
                } else {
                    mBtnTextView.setTextColor(ResUtils.getColor(ColorRes2.color_white));
                }
            }
        } else {
            if (view.getId() == ViewIds.name_vip_text
                    || (view.getId() == ViewIds.btn_check_text
                    && mPopupItem != null && mPopupItem.msgDoubleBtnItem.doubleBtnVip)) {
                float topRadius = DimenTokenUtil.getDimension("radius_big");
                Drawable bg = DrawableTokenUtil.getDrawable("color_vipGold_gradients",
                        topRadius, topRadius, topRadius, topRadius);
                view.setBackgroundDrawable(bg);

                int color = ColorTokenUtil.getColorInt("color_vipBrown_pure");
                if (view.getId() == ViewIds.name_vip_text) {
                    mVipTextView.setTextColor(color);
                }
                if (view.getId() == ViewIds.btn_check_text) {
                    mBtnTextView.setTextColor(color);
                }
            } else {
                view.setBackgroundResource(DrawableIds.shape_button_bg_focus);
            }
        }
    }

    /**
     * Hides first, so the popup closes even when the action is empty or the launch fails. A
     * TBSInfo from a BaseActivity host is reused; otherwise a fresh one is built. The click is
     * reported only if startActivity returns without throwing.
     */
    public void jumpCheck(String action) {

        Log.d(TAG, "jumpCheck:=" + action);
        hide();

        if (TextUtils.isEmpty(action)) {
            Log.e(TAG, "jumpCheck:null=");
            return;
        }

        TBSInfo tbsInfo = getTbsInfo();
        if (tbsInfo == null) {
            tbsInfo = new com.yunos.tv.ut.TBSInfo();
        }

        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The action passes through DModeProxy.replaceScheme before it is parsed;
            // FLAG_ACTIVITY_NEW_TASK lets the target start in its own task.
            intent.setData(Uri.parse(DModeProxy.getProxy().replaceScheme(action)));
            Starter.startActivity(this.getContext(), intent, tbsInfo, mOttMessageItem.scmInfo);
            MessageUtReporter.reportClickOk(mOttMessageItem, mPopupItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The base setViewShow does nothing. Here true makes the root visible
     * (MsgBaseView.setDelayTime calls it after show attaches the root), and false runs the full
     * hide.
     */
    @Override
    public void setViewShow(boolean viewShow) {
        super.setViewShow(viewShow);
        if (viewShow) {
            if (mRootLayout != null) {
                mRootLayout.setVisibility(VISIBLE);
            }
        } else {
            hide();
        }
    }
}
