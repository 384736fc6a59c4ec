/*
 * Shows a member profile card with nickname, phone, VIP badge, a summary line and an optional
 * icon, plus a login/open-membership button and a "my VIP" button. Profile data comes from a
 * shared VipProfileRepository: onActivityCreated registers this fragment, forces a refresh and
 * draws once with whatever is cached, and each result arrives in onResultChangeListener, which
 * posts a redraw to the main thread. Account changes clear the cached info and redraw with null
 * until fresh data arrives. updateIcon, updateVipDes and coverBtn store their values in fields, so
 * every later full redraw keeps them.
 */
package com.yunos.tv.yingshi.vip.member.form;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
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
import app.vip.cashier.helpers.CashierExitHelper;
import app.vip.cashier.helpers.ScmHelper;
import app.res4.ColorIds;
import app.res4.DrawableIds2;
import app.res4.ResourceIds;
import app.res4.LayoutRes2;
import app.res4.StringResources;
import app.vip.utils.AppInstallChecker;
import app.common.log.ApiLogger;
import vip.cashier.ui.VipBaseFragment;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.passport.PassportManager;
import com.youku.uikit.helpers.AccountHelper;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.VipProfileInfo;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.VipProfileRepository;

public class VipProfileFragmentV2 extends VipBaseFragment implements Account.OnAccountStateChangedListener,BaseRepository.OnResultChangeListener {
    public static final String TAG = "VipProfileFragmentV2";
    /**
     * Set true in onActivityCreated so the first onResume skips a second forceRefresh; onResume
     * clears it, so every later resume refreshes.
     */
    public boolean isInit = false;
    public Button vipProBtn;  //立即开通VIP按钮
    public Button myVipBtn;   //我的VIP按钮
    public TextView imageLevel;   // 等级图片
    public ImageView icon;
    public TextView memberName;
    public TextView memberPhone;
    public TextView memberExpTime;
    public VipProfileInfo mVipProfileInfo;
    public VipProfileRepository repository;
    public View.OnClickListener btnListener;
    public String btnText;
    /**
     * When non-empty, replaces the summary text, but only on redraws where the summary itself is
     * non-empty.
     */
    public String userDes = "";
    /**
     * Source of the icon image for both updateIcon and updateVipProfileInfo; the redraw ignores
     * the icon URL carried in the profile info.
     */
    public String iconUrl;
    /**
     * Cleared by coverBtn; each redraw then hides vipProBtn after its normal visibility rules, so
     * the hiding survives refreshes.
     */
    public boolean btnVisi = true;
    /**
     * Passed to the login jump and sent as the login_from tracking parameter; factory calls with
     * an empty value keep this default.
     */
    public String loginFrom = "cashier_desk";
    /**
     * Only reaches the repository in onActivityCreated, so it must be set before then to take
     * effect.
     */
    public String abilities = null;

    @Override
    public void _onAttach(Activity activity) {
        super._onAttach(activity);
    }


    /**
     * Uses the default login source and no abilities.
     */
    public static Fragment addVipUserFragment(FragmentManager fragmentManager, int rootView) {
        return addVipUserFragment(fragmentManager, rootView, "cashier_desk", null);
    }

    /**
     * Always builds a new instance with the same setup; it is added when no fragment with id
     * vip_profile_fragment exists and replaces the container's content otherwise.
     * commitAllowingStateLoss lets the commit run even after the activity saved its state, at the
     * cost of losing this change on restore. The transaction runs asynchronously, so the returned
     * fragment has no views yet; calls such as updateIcon on it only store their values until the
     * views are bound.
     */
    public static Fragment addVipUserFragment(FragmentManager fragmentManager, int rootView, String loginFrom, String abilities) {
        VipProfileFragmentV2 vipProfileFragment;
        if (fragmentManager.findFragmentById(ResourceIds.vip_profile_fragment) == null) {
            vipProfileFragment = new VipProfileFragmentV2();

            if (!TextUtils.isEmpty(loginFrom)) {
                vipProfileFragment.setLoginFrom(loginFrom);
            }
            if (!TextUtils.isEmpty(abilities)) {
                vipProfileFragment.setAbilities(abilities);
            }

            fragmentManager.beginTransaction().add(rootView, vipProfileFragment, "VipProfileFragment").commitAllowingStateLoss();
        } else {
            vipProfileFragment = new VipProfileFragmentV2();

            if (!TextUtils.isEmpty(loginFrom)) {
                vipProfileFragment.setLoginFrom(loginFrom);
            }
            if (!TextUtils.isEmpty(abilities)) {
                vipProfileFragment.setAbilities(abilities);
            }

            fragmentManager.beginTransaction().replace(rootView, vipProfileFragment, "VipProfileFragment").commitAllowingStateLoss();
        }

        return vipProfileFragment;
    }

    /**
     * Redraws the whole card from info; null means no profile data, so the nickname falls back to
     * the passport account and the summary shows a login prompt only when logged out. Returns
     * early whenever canRefreshUI() is true. Any exception, including one from views that are not
     * yet bound, is caught and logged, so a failed redraw leaves the card as it was.
     */
    private void updateVipProfileInfo(VipProfileInfo info) {
        if (canRefreshUI()) {
            return;
        }

        try {
            boolean isLogin = PassportManager.getInstance().isLogin();
            String nick = "";
            if (info != null) {
                nick = info.getNick();
            } else{
                if (PassportManager.getInstance().isLogin()) {
                    nick = PassportManager.getInstance().getUserInfo().nickname;
                }
            }
            String phone = "";
            if (info != null) {
                phone = info.getLoginMobile();
            }
            String level = null;
            if (info != null) {
                level = info.getLevel();
            }
            String iconUrl = null;
            if (info != null) {
                iconUrl = info.getUserIcon();
            }
            String vipUrl = null;
            if (info != null) {
                vipUrl = info.getUserSourceIcon();
            }
            String cd = "";
            if (info != null) {
                cd = info.getMemberIdentitySummary();
            } else {
                if (isLogin) {
                    cd = "";
                } else {
                    cd = "登录后查看更多优惠";
                }
            }

            // Only a non-null info whose getVip() equals "IS" counts as VIP; a null info is never
            // VIP.
            boolean isVipUser = info != null && "IS".equals(info.getVip());

            // Non-VIP cards keep white text; VIP cards switch name, phone and summary to the VIP
            // color resources.
            int phoneAndNameColor = Color.WHITE;
            int cdColor = Color.WHITE;

            if (isVipUser) {
                phoneAndNameColor = ResUtils.getColor(ColorIds.vip_txt);
                cdColor = ResUtils.getColor(ColorIds.vip_exp_time_txt);
            }

            // Logged-out clicks start the login flow with loginFrom and record the login click;
            // logged-in clicks open the membership page. The login state is read at click time,
            // not from the redraw's isLogin.
            vipProBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isLogin = AccountProxy.getProxy().isLogin();
                    if (!isLogin) {
                        if (com.calbetra.agileplugin.redirect.Fragment.getActivity(VipProfileFragmentV2.this) instanceof VipBaseActivity) {
                            ((VipBaseActivity) com.calbetra.agileplugin.redirect.Fragment.getActivity(VipProfileFragmentV2.this)).getPageName();
                        }
                        AccountHelper.checkAndJump(com.calbetra.agileplugin.redirect.Fragment.getActivity(VipProfileFragmentV2.this), loginFrom);
                        utSend("click_user_card", "card.login");

                        ScmHelper scmHelper = new ScmHelper("click_vippay_login", VipProfileFragmentV2.this.getPageName(), "", VipProfileFragmentV2.this.getTBSInfo());
                        scmHelper.putCommonParams();
                        scmHelper.params.put("login_from", loginFrom);
                        TrackerManager.getInstance().send(scmHelper.pageName, scmHelper.actionName, scmHelper.params, VipProfileFragmentV2.this.getTBSInfo());
                    }
                    if (isLogin) {
                        CashierExitHelper.openMembership(com.calbetra.agileplugin.redirect.Fragment.getActivity(VipProfileFragmentV2.this), VipProfileFragmentV2.this.getTBSInfo());
                        ScmHelper scmHelper = new ScmHelper("click_vippay_membership", VipProfileFragmentV2.this.getPageName(), "", VipProfileFragmentV2.this.getTBSInfo());
                        scmHelper.putCommonParams();
                        TrackerManager.getInstance().send(scmHelper.pageName, scmHelper.actionName, scmHelper.params, VipProfileFragmentV2.this.getTBSInfo());
                    }
                }
            });

            // Acts only when logged in at click time; logged-out clicks do nothing.
            myVipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isLogin = AccountProxy.getProxy().isLogin();
                    if (isLogin) {
                        CashierExitHelper.openMembership(com.calbetra.agileplugin.redirect.Fragment.getActivity(VipProfileFragmentV2.this), VipProfileFragmentV2.this.getTBSInfo());

                        ScmHelper scmHelper = new ScmHelper("click_vippay_membership", VipProfileFragmentV2.this.getPageName(), "", VipProfileFragmentV2.this.getTBSInfo());
                        scmHelper.putCommonParams();
                        TrackerManager.getInstance().send(scmHelper.pageName, scmHelper.actionName, scmHelper.params, VipProfileFragmentV2.this.getTBSInfo());
                    }
                }
            });

            String textVIPButton = com.calbetra.agileplugin.redirect.Fragment.getString(this, StringResources.vip_click_tologin);
            vipProBtn.setText(textVIPButton);

            // Chooses the text color selector by login state; in the logged-out branch further
            // down it is replaced with plain white.
            ColorStateList textColorStateList = isLogin ? Resources.getColorStateList(com.calbetra.agileplugin.redirect.Fragment.getResources(this), ColorIds.id_card_btn_color_text_selector)
                    : Resources.getColorStateList(com.calbetra.agileplugin.redirect.Fragment.getResources(this), ColorIds.id_card_btn_text_selector_nvip);
            vipProBtn.setTextColor(textColorStateList);
            // Scales a focused button to 1.12 times its size and back to 1.0 when focus leaves.
            vipProBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(v);
                    viewPropertyAnimatorCompat.scaleX(hasFocus ? 1.12f : 1.0f).scaleY(hasFocus ? 1.12f : 1.0f);
                    viewPropertyAnimatorCompat.start();
                }
            });

            String textVIPID = com.calbetra.agileplugin.redirect.Fragment.getString(this, StringResources.vip_vip_id);
            myVipBtn.setText(textVIPID);
            myVipBtn.setTextColor(textColorStateList);
            myVipBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(v);
                    viewPropertyAnimatorCompat.scaleX(hasFocus ? 1.12f : 1.0f).scaleY(hasFocus ? 1.12f : 1.0f);
                    viewPropertyAnimatorCompat.start();
                }
            });

            // Logged in: the login button is hidden, and "my VIP" is shown only for a VIP user
            // when neither checked package is installed. Logged out: the login button is shown
            // with its selector background and "my VIP" is hidden.
            if (isLogin) {
                vipProBtn.setVisibility(View.GONE);
                if (isVipUser && !AppInstallChecker.isInstalled("cn.braletor.ott") && !AppInstallChecker.isInstalled("com.youku.bluray.tv")) {
                    myVipBtn.setVisibility(View.VISIBLE);
                } else {
                    myVipBtn.setVisibility(View.GONE);
                }

            } else {
                vipProBtn.setVisibility(View.VISIBLE);
                vipProBtn.setBackgroundResource(DrawableIds2.vip_profile_btn_selector);
                vipProBtn.setTextColor(Color.WHITE);
                myVipBtn.setVisibility(View.GONE);
            }
            if(!btnVisi){
                vipProBtn.setVisibility(View.GONE);
            }

            memberName.setText(nick);
            memberPhone.setText(phone);
            if (isVipUser && !AppInstallChecker.isInstalled("com.youku.bluray.tv")) {
                imageLevel.setBackgroundResource(DrawableIds2.ic_vip_big);
                imageLevel.setVisibility(View.VISIBLE);
            } else {
                imageLevel.setVisibility(View.GONE);
            }
            // With a summary of "A" and userDes "B", the card shows "B"; with an empty summary
            // neither is written and the previous text stays.
            if (!TextUtils.isEmpty(cd)) {
                memberExpTime.setText(cd);
                if (memberExpTime != null && !TextUtils.isEmpty(userDes)) {
                    memberExpTime.setText(userDes);
                }
            }

            memberPhone.setTextColor(phoneAndNameColor);
            memberName.setTextColor(phoneAndNameColor);
            memberExpTime.setTextColor(cdColor);

            if (!TextUtils.isEmpty(this.iconUrl) && !AppInstallChecker.isInstalled("com.youku.bluray.tv")) {
                icon.setVisibility(View.VISIBLE);
                ImageLoader.create().load(this.iconUrl).into(icon).start();
            } else {
                icon.setVisibility(View.GONE);
            }

            // Exposure events: logged out sends the login exposure with login_from, a logged-in
            // VIP sends the membership exposure, and a logged-in non-VIP sends none.
            if (!isLogin) {
                ScmHelper scmHelper = new ScmHelper("exp_vippay_login", getPageName(), "", getTBSInfo());
                scmHelper.putCommonParams();
                scmHelper.params.put("login_from", loginFrom);

                TrackerManager.getInstance().send(scmHelper.pageName, scmHelper.actionName, scmHelper.params, getTBSInfo());
            } else if (isLogin && isVipUser) {
                ScmHelper scmHelper = new ScmHelper("exp_vippay_membership", getPageName(), "", getTBSInfo());
                scmHelper.putCommonParams();
                TrackerManager.getInstance().send(scmHelper.pageName, scmHelper.actionName, scmHelper.params, getTBSInfo());
            }
        } catch (Exception e) {
            ApiLogger.logError("error in updateVipProfileInfo");
        }
    }

    private void updateButton() {

    }

    /**
     * Drops the cached profile and asks the repository for fresh data, then posts a redraw with
     * null so the card reflects the new login state at once; the repository's answer later arrives
     * through onResultChangeListener. Posting to the main looper keeps view work on the UI thread
     * whatever thread delivered the account change.
     */
    @Override
    public void onAccountStateChanged() {
        if (canRefreshUI()) {
            return;
        }
        mVipProfileInfo = null;
        repository.forceRefresh();
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {

                updateVipProfileInfo(null);
                updateButton();

            }
        });
    }

    @Override
    public
    @Nullable
    View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.vip_member_info_lay_new_v2, container, false);
    }


    /**
     * Depends on onViewCreated having bound the views, which the fragment lifecycle runs before
     * this method. The first draw uses mVipProfileInfo, which is null unless an account change or
     * result set it earlier, so the card starts in its no-data state.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetches the shared repository stored under key 10000 and casts it; any other repository
        // type there would throw here.
        repository = (VipProfileRepository) BaseRepository.getInstance(10000);
        repository.setAbilities(abilities);
        isInit = true;
        updateVipProfileInfo(mVipProfileInfo);
        // Registers before forcing the refresh so the refreshed result is delivered to this
        // fragment.
        repository.registerStickyListener(this);
        repository.forceRefresh();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageLevel = (TextView) view.findViewById(ResourceIds.vip_cashier_desk_member_level);
        memberName = (TextView) view.findViewById(ResourceIds.vip_member_name);
        memberPhone = (TextView) view.findViewById(ResourceIds.vip_member_phone);
        memberExpTime = (TextView) view.findViewById(ResourceIds.vip_cashier_desk_member_exp_time);
        vipProBtn = (Button) view.findViewById(ResourceIds.vip_profile_btn);
        myVipBtn = (Button) view.findViewById(ResourceIds.vip_my_vip_btn);
        icon = (ImageView) view.findViewById(ResourceIds.vip_profile_prompt_img);

        // When the checked package is installed, the summary line is hidden for the whole life of
        // this view.
        if (AppInstallChecker.isInstalled("com.youku.bluray.tv")) {
            if (memberExpTime != null) {
                memberExpTime.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Removes this fragment from the repository and from account login-change notifications so
     * neither calls back into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (repository != null) {
            repository.unRegisterListener(this);
        }
        AccountProxy.getProxy().unregisterLoginChangedListener(this);
    }

    public void setAbilities(String abilities) {
        this.abilities = abilities;
    }

    /**
     * Also unregisters when only the view is torn down, so results stop reaching views that no
     * longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (repository != null) {
            repository.unRegisterListener(this);
        }
    }

    public void setLoginFrom(String loginFrom) {
        this.loginFrom = loginFrom;
    }

    /**
     * Stores the URL even before views exist, so the next full redraw uses it. An empty URL, a
     * null icon view or the checked package being installed hides the icon instead of loading.
     */
    public void updateIcon(String url){
        this.iconUrl = url;
        if (icon != null && !TextUtils.isEmpty(this.iconUrl) && !AppInstallChecker.isInstalled("com.youku.bluray.tv")) {
            icon.setVisibility(View.VISIBLE);
            ImageLoader.create().load(this.iconUrl).into(icon).start();
        } else {
            if (icon != null) {
                icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty string neither clears the current text nor removes an earlier description; it only
     * stops the override on later redraws.
     */
    public void updateVipDes(String s){
        this.userDes = s;
        if (memberExpTime != null && !TextUtils.isEmpty(this.userDes)) {
            memberExpTime.setText(this.userDes);
        }
    }

    /**
     * Hides the login button now, if bound, and through btnVisi on every later redraw.
     */
    public void coverBtn(){
        btnVisi = false;
        if(vipProBtn != null){
            vipProBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the redraw on the main thread with the delivered object cast to VipProfileInfo;
     * requestId is not used. It then calls the root view's focus listener with the view's current
     * focus state, so anything that listener applies on focus changes is applied again after the
     * content changes.
     */
    @Override
    public void onResultChangeListener(final int requestId, final Object object) {
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                VipProfileInfo model = (VipProfileInfo) object;
                updateVipProfileInfo(model);
                if (VipProfileFragmentV2.this.getView() != null && VipProfileFragmentV2.this.getView().getOnFocusChangeListener() != null) {
                    VipProfileFragmentV2.this.getView().getOnFocusChangeListener().onFocusChange(VipProfileFragmentV2.this.getView(), VipProfileFragmentV2.this.getView().hasFocus());
                }
            }
        });

    }

    /**
     * The first resume after onActivityCreated skips the refresh that method already started;
     * every later resume forces a fresh profile fetch.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isInit) {
            repository.forceRefresh();
        }
        isInit = false;
        updateButton();
    }
}
