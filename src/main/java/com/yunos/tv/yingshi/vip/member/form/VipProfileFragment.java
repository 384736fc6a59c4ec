/*
 * Shows the user's profile card in a cashier screen: avatar, nickname, phone, level badge,
 * membership summary, a prompt icon and one action button. A static helper puts the fragment into
 * a container. Once the activity exists, the fragment takes the shared profile repository, paints
 * once from any cached info, listens for results and forces a refresh. Repository results and
 * account changes are posted to the main thread and all go through one repaint routine, which also
 * sends exposure events. The userDes, btnVisi and iconUrl fields keep caller overrides so that
 * later repaints still honour them.
 */
package com.yunos.tv.yingshi.vip.member.form;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.stats.TrackerManager;
import app.res4.ColorIds;
import app.res4.DrawableIds2;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.res4.StringResources;
import app.vip.cashier.helpers.CashierExitHelper;
import app.vip.cashier.helpers.ScmHelper;
import app.common.log.ApiLogger;
import app.tv.feature.vip.cashier.member.level.LevelIconHelper;
import vip.cashier.ui.VipBaseFragment;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.passport.PassportManager;
import com.youku.uikit.helpers.AccountHelper;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.effect.CropCircleEffect;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.VipProfileInfo;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.VipProfileRepository;

/**
 * 收银台中用户信息
 */
public class VipProfileFragment extends VipBaseFragment implements Account.OnAccountStateChangedListener, BaseRepository.OnResultChangeListener {
    public static final String TAG = "VipProfileFragment";
    public ImageView memberFace;
    public TextView imageLevel;
    public ImageView memberChannel;
    public TextView memberName;
    public TextView memberPhone;
    public TextView memberExpTime;
    public Button vipProBtn;
    public ImageView icon;
    /**
     * True only between onActivityCreated and the onResume that follows, so that first resume does
     * not repeat the refresh onActivityCreated already requested.
     */
    public boolean isInit = false;
    /**
     * Kept so that every repaint shows the prompt icon again after updateIcon; empty or null hides
     * it.
     */
    public String iconUrl;
    public String btnText;
    public VipProfileRepository repository;
    public VipProfileInfo mVipProfileInfo;
    public View.OnClickListener btnListener;
    /**
     * Caller-supplied text that replaces the membership summary whenever it is non-empty; the
     * empty default means no replacement.
     */
    public String userDes = "";
    /**
     * Once coverBtn sets this to false, every later repaint hides the button whatever the login or
     * VIP state.
     */
    public boolean btnVisi = true;

    public VipProfileFragment() {
    }

    /**
     * Builds a new instance on each call and commits allowing state loss, so the commit can be
     * dropped if state was already saved. When a fragment with the profile id is found, replace
     * first removes what the target container holds, so two cards do not stack. The returned
     * fragment is not attached yet, because the transaction runs later.
     */
    public static Fragment addVipUserFragment(FragmentManager fragmentManager, int viewResourceId) {
        Fragment fragment = null;
        if (fragmentManager.findFragmentById(ResourceIds.vip_profile_fragment) == null) {
            fragment = new VipProfileFragment();
            fragmentManager.beginTransaction().add(viewResourceId, fragment, "VipProfileFragment")
                    .commitAllowingStateLoss();
        } else {
            fragment = new VipProfileFragment();
            fragmentManager.beginTransaction()
                    .replace(viewResourceId, fragment, "VipProfileFragment")
                    .commitAllowingStateLoss();
        }

        return fragment;
    }

    @Override
    public void _onAttach(Activity activity) {
        super._onAttach(activity);
    }

    @Nullable
    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.vip_member_info_lay_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        memberFace = (ImageView) view.findViewById(ResourceIds.vip_cashier_desk_member_face);
        imageLevel = (TextView) view.findViewById(ResourceIds.vip_cashier_desk_member_level);
        memberChannel = (ImageView) view.findViewById(ResourceIds.vip_cashier_desk_member_account_channel);
        memberName = (TextView) view.findViewById(ResourceIds.vip_member_name);
        memberPhone = (TextView) view.findViewById(ResourceIds.vip_member_phone);
        memberExpTime = (TextView) view.findViewById(ResourceIds.vip_cashier_desk_member_exp_time);
        vipProBtn = (Button) view.findViewById(ResourceIds.vip_profile_btn);
        icon = (ImageView) view.findViewById(ResourceIds.vip_profile_prompt_img);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes the instance registered under this key is a VipProfileRepository; any
        // other type throws ClassCastException here.
        repository = (VipProfileRepository) BaseRepository.getInstance(10000);
        isInit = true;
        // Paints before any result arrives; on first creation mVipProfileInfo is null, so the card
        // shows the passport fallback values.
        updateVipProfileInfo(mVipProfileInfo);
        repository.registerStickyListener(this);
        repository.forceRefresh();
    }

    /**
     * Takes each value from info, or from the passport login state when info is null. Example:
     * null info and logged out gives the vip_not_login name, the summary "登录同步会员信息" and a visible
     * login button. Any exception is only logged, so the views can be left partly updated.
     */
    private void updateVipProfileInfo(final VipProfileInfo info) {
        // When canRefreshUI() reports true, nothing is repainted.
        if (canRefreshUI()) {
            return;
        }
        try {
            boolean isLogin = PassportManager.getInstance().isLogin();
            final String name = info != null ? info.getNick() : PassportManager.getInstance().isLogin() ? PassportManager.getInstance().getUserInfo().nickname : com.calbetra.agileplugin.redirect.Fragment.getString(this, StringResources.vip_not_login);
            final String phone = info != null ? info.getLoginMobile() : "";
            final String level = info != null ? info.getLevel() : "";

            final String userIcon = info != null ? info.getUserIcon() : "";
            final String userSourceIcon = info != null ? info.getUserSourceIcon() : "";
            // With null info and a logged-in user this is empty, which the summary block below
            // treats as "leave the current text".
            final String vipTime = info != null ? info.getMemberIdentitySummary() : isLogin ? "" : "登录同步会员信息";

            // VIP only when the vip field equals "IS" exactly; a null info is never VIP.
            final boolean isVip = info != null && "IS".equals(info.getVip()) ? true : false;
            final int textColor = isVip ? ResUtils.getColor(ColorIds.vip_txt) : Color.WHITE;
            int btnTextColor = isVip ? ResUtils.getColor(ColorIds.vip_exp_time_txt) : Color.WHITE;
            // The listener is replaced on every repaint. It checks login through AccountProxy at
            // click time, not the isLogin value captured here.
            vipProBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AccountProxy.getProxy().isLogin()) {
                        CashierExitHelper.open(com.calbetra.agileplugin.redirect.Fragment.getActivity(VipProfileFragment.this), getTBSInfo());
                        ScmHelper scmHelper = new ScmHelper("click_vippay_membership", getPageName(), "", getTBSInfo());
                        scmHelper.putCommonParams();
                        TrackerManager.getInstance().sendEvent(scmHelper.pageName, scmHelper.actionName, scmHelper.params, getTBSInfo());
                    } else {
                        String pageName = TAG;
                        if (com.calbetra.agileplugin.redirect.Fragment.getActivity(VipProfileFragment.this) instanceof VipBaseActivity) {
                            pageName = ((VipBaseActivity) com.calbetra.agileplugin.redirect.Fragment.getActivity(VipProfileFragment.this)).getPageName();
                        }
                        AccountHelper.checkAndJump(com.calbetra.agileplugin.redirect.Fragment.getActivity(VipProfileFragment.this), pageName);
                        utSend("click_user_card", "card.login");
                        ScmHelper scmHelper = new ScmHelper("click_vippay_login", getPageName(), "", getTBSInfo());
                        scmHelper.putCommonParams();
                        TrackerManager.getInstance().sendEvent(scmHelper.pageName, scmHelper.actionName, scmHelper.params, getTBSInfo());

                    }
                }
            });
            String btnText = com.calbetra.agileplugin.redirect.Fragment.getString(this, isLogin ? StringResources.vip_vip_id : StringResources.vip_click_tologin);
            vipProBtn.setText(btnText);
            ColorStateList btnTextColorStateList = isLogin ?
                    Resources.getColorStateList(com.calbetra.agileplugin.redirect.Fragment.getResources(this), ColorIds.id_card_btn_color_text_selector)
                    : Resources.getColorStateList(com.calbetra.agileplugin.redirect.Fragment.getResources(this), ColorIds.id_card_btn_text_selector_nvip);
            vipProBtn.setTextColor(btnTextColorStateList);
            // A focused button scales to 1.12 and goes back to 1.0 when it loses focus.
            vipProBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(v);
                    animator.scaleX(hasFocus ? 1.12f : 1.00f);
                    animator.scaleY(hasFocus ? 1.12f : 1.00f);
                    animator.start();
                }
            });
            // VIP users get the button with the buy background. Logged-in non-VIP users get no
            // button. Logged-out users get the login background and plain white text, which
            // overrides the selector colours set above.
            if (isVip) {
                vipProBtn.setVisibility(View.VISIBLE);
                vipProBtn.setBackgroundResource(DrawableIds2.vip_buy_item_selector);
            } else {
                if (isLogin) {
                    vipProBtn.setVisibility(View.GONE);
                } else {
                    vipProBtn.setVisibility(View.VISIBLE);
                    vipProBtn.setBackgroundResource(DrawableIds2.vip_profile_btn_selector);
                    vipProBtn.setTextColor(Color.WHITE);
                }
            }

            // Checked after the state rules so that coverBtn always wins.
            if (!btnVisi) {
                vipProBtn.setVisibility(View.GONE);
            }

            memberName.setText(name);
            memberPhone.setText(phone);

            // A non-empty level means info is non-null, because level is "" otherwise, so
            // info.getLevel() is safe here. Example: level "3" shows "V3".
            if (!TextUtils.isEmpty(level)) {
                imageLevel.setBackgroundResource(LevelIconHelper.getLevelBackground(info.getLevel(), isVip));
                imageLevel.setText("V" + info.getLevel());
                if (isVip) {
                    imageLevel.setTextColor(Resources.getColor(com.calbetra.agileplugin.redirect.Fragment.getResources(this), ColorIds.vip_txt_focus));
                } else {
                    imageLevel.setTextColor(0xff000000);
                }
                imageLevel.setVisibility(View.VISIBLE);
            } else {
                imageLevel.setVisibility(View.GONE);
            }
            // When the summary is empty, neither it nor userDes is written, and the earlier text
            // stays.
            if (!TextUtils.isEmpty(vipTime)) {
                memberExpTime.setText(vipTime);
                if (memberExpTime != null && !TextUtils.isEmpty(userDes)) {
                    memberExpTime.setText(userDes);
                }
            }

            // The avatar is cropped to a circle. Both success and failure set whatever drawable
            // the loader hands back, which may be the placeholder.
            if (!TextUtils.isEmpty(userIcon)) {
                ImageLoader.create(com.calbetra.agileplugin.redirect.Fragment.getActivity(this)).load(userIcon).placeholder(DrawableIds2.vip_cashier_desk_member_face_selected)
                        .effect(new CropCircleEffect()).into(new ImageUser() {
                    @Override
                    public void onImageReady(Drawable drawable) {
                        memberFace.setBackgroundDrawable(drawable);
                    }

                    @Override
                    public void onLoadFail(Exception e, Drawable drawable) {
                        memberFace.setBackgroundDrawable(drawable);
                    }
                }).start();
            } else {
                memberFace.setBackgroundResource(DrawableIds2.vip_cashier_desk_member_face_selected);
            }

            // INVISIBLE keeps the channel badge's space so the layout does not shift between VIP
            // and non-VIP.
            if (isVip) {
                memberChannel.setVisibility(View.VISIBLE);
            } else {
                memberChannel.setVisibility(View.INVISIBLE);
            }
            memberPhone.setTextColor(textColor);
            memberName.setTextColor(textColor);
            memberExpTime.setTextColor(btnTextColor);

            if (!TextUtils.isEmpty(iconUrl)) {
                icon.setVisibility(View.VISIBLE);
                ImageLoader.create().load(iconUrl).into(icon).start();
            } else {
                icon.setVisibility(View.GONE);
            }
            // Every repaint sends one exposure: a login exposure when logged out, a membership
            // exposure for logged-in VIP users, and none for logged-in non-VIP users. Repeated
            // results therefore repeat the event.
            if (!isLogin) {
                ScmHelper scmHelper = new ScmHelper("exp_vippay_login", getPageName(), "", getTBSInfo());
                scmHelper.putCommonParams();
                TrackerManager.getInstance().sendEvent(scmHelper.pageName, scmHelper.actionName, scmHelper.params, getTBSInfo());
            } else {
                if (isLogin && isVip) {
                    ScmHelper scmHelper = new ScmHelper("exp_vippay_membership", getPageName(), "", getTBSInfo());
                    scmHelper.putCommonParams();
                    TrackerManager.getInstance().sendEvent(scmHelper.pageName, scmHelper.actionName, scmHelper.params, getTBSInfo());
                }
            }
        } catch (Exception e) {
            ApiLogger.log("error in updateVipProfileInfo");
        }
    }

    private void updateButton() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped only on the first resume after onActivityCreated. Later resumes force a refresh
        // so the card picks up changes made on other screens.
        if (!isInit) {
            repository.forceRefresh();
        }
        isInit = false;
        updateButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // repository is null if onActivityCreated never ran; unregistering here and in
        // onDestroyView covers both teardown paths.
        if (repository != null) {
            repository.unRegisterListener(this);
        }
        AccountProxy.getProxy().unregisterLoginChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (repository != null) {
            repository.unRegisterListener(this);
        }
    }

    /**
     * Stores the URL even before the views exist, so the first repaint shows it. An empty URL
     * hides the icon at once when the view is present.
     */
    public void updateIcon(String url) {
        iconUrl = url;
        if (icon != null && !TextUtils.isEmpty(iconUrl)) {
            icon.setVisibility(View.VISIBLE);
            ImageLoader.create().load(iconUrl).into(icon).start();
        } else {
            if (icon != null) {
                icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 登录状态改变
     */
    @Override
    public void onAccountStateChanged() {

        // The early return keeps the cached info when canRefreshUI() reports true.
        if (canRefreshUI()) {
            return;
        }

        // Clearing the cache and then repainting with null makes the card fall back to passport
        // data until the forced refresh delivers a new result.
        mVipProfileInfo = null;
        repository.forceRefresh();
        // Posted to the main looper because the callback's thread is not fixed and views may only
        // be touched on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                updateVipProfileInfo(null);
                updateButton();
            }
        });
    }

    @Override
    public void onResultChangeListener(int taskType, final Object result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                updateVipProfileInfo((VipProfileInfo) result);
                // Replays the root view's focus listener with its current focus state, so
                // focus-dependent styling is reapplied after the repaint.
                if (getView() != null && getView().getOnFocusChangeListener() != null) {
                    getView().getOnFocusChangeListener().onFocusChange(getView(), getView().hasFocus());
                }
            }
        });
    }

    /**
     * 更新会员描述文字
     */
    public void updateVipDes(String userDes) {
        // An empty string is stored but does not clear text already shown, and the next repaint
        // falls back to the summary.
        this.userDes = userDes;
        if (memberExpTime != null && !TextUtils.isEmpty(this.userDes)) {
            memberExpTime.setText(this.userDes);
        }
    }

    /**
     * 隐藏按钮
     */
    public void coverBtn() {
        // Also sets the flag so later repaints, which may make the button visible, hide it again.
        btnVisi = false;
        if (vipProBtn != null) {
            vipProBtn.setVisibility(View.GONE);
        }
    }
}
