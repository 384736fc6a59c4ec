/*
 * Shows the signed-in account's avatar, nickname, masked mobile and email, VIP badge and bound
 * partners, and offers logout, account switching and Taobao binding, with focus styling and an
 * edge shake for D-pad keys. onCreate reads the arguments, onViewCreated binds the views, and each
 * onResume starts the partner query (with or without a profile refresh, chosen by an Orange
 * switch) and the member query. Their callbacks store results and post messages to mHandler, and
 * handleMessage then repaints. Logout goes through a confirm dialog and LogoutTask, and the static
 * returnFromChangeAccount flag lets onResume sign the first history account back in.
 */
package com.youku.passport.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.passport.Account;
import com.youku.passport.DevelopSwitch;
import com.youku.passport.PassportManager;
import com.youku.passport.PassportTheme;
import com.youku.passport.R;
import com.youku.passport.UserInfo;
import com.youku.passport.callback.ICallback;
import com.youku.passport.callback.RpcRequestCallback;
import com.youku.passport.data.LoginReturnData;
import com.youku.passport.data.LoginType;
import com.youku.passport.data.MemberData;
import com.youku.passport.data.PartnerData;
import com.youku.passport.data.PartnerResponse;
import com.youku.passport.data.UIHavanaComponent;
import com.youku.passport.misc.NoLeakHandler;
import com.youku.passport.misc.Settings;
import com.youku.passport.misc.UserInfoManager;
import com.youku.passport.model.LoginParam;
import com.youku.passport.model.QrLoginResponse;
import com.youku.passport.orange.OrangeManager;
import com.youku.passport.param.AuthCodeParam;
import com.youku.passport.param.PartnerParam;
import com.youku.passport.param.PartnerProfileParam;
import com.youku.passport.result.LoginResult;
import com.youku.passport.result.TResult;
import com.youku.passport.rpc.RpcResponse;
import com.youku.passport.statistics.OttMonitor;
import com.youku.passport.statistics.Statistics;
import com.youku.passport.utils.HavanaDataHelper;
import com.youku.passport.utils.ImageLoader;
import com.youku.passport.utils.Logger;
import com.youku.passport.utils.MiscUtil;
import com.youku.passport.utils.SysUtil;
import com.youku.passport.view.PassportOTTDialog;
import com.youku.passport.viewadapter.PartnerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for the three buttons and is handed to mHandler in initData as the
 * Handler.Callback that receives the load messages.
 */
public class LogoutFragment extends BaseFragment implements View.OnClickListener, Handler.Callback {

    public static final String TAG = "Passport.LogoutFragment";

    public static final int MAX_PARTNER_COUNT = 5;

    /**
     * Message codes posted by the load callbacks. PARTNER_SUCCESS runs updateBoundInfo,
     * PARTNER_FAILURE hides the divider, USERINFO_SUCCESS repaints the profile through
     * doShowThing, and MEMBER_SUCCESS carries the member query result in msg.obj. loadMemberInfo
     * posts MEMBER_SUCCESS from both its success and failure callbacks, so the handler cannot
     * assume the payload is a MemberData.
     */
    public static final int MESSAGE_LOAD_PARTNER_SUCCESS = 1201;
    public static final int MESSAGE_LOAD_PARTNER_FAILURE = 1202;
    public static final int MESSAGE_LOAD_MEMBER_SUCCESS = 1203;
    public static final int MESSAGE_LOAD_USERINFO_SUCCESS = 1204;

    /**
     * Argument key for the Parcelable UserInfo. Without it, or with an empty ytid, initData
     * finishes the host activity and initViews binds nothing.
     */
    public static final String EXTRA_USER_INFO = "user_info";

    // 抖动动画方向
    public static final int HORIZONTAL_FLAG = 0;
    public static final int VERTICAL_FLAG = 1;

    /**
     * Updated in place by updateVipInfo and by the profile refresh in
     * loadThirdPartyInfoAndProfile. doShowThing and the VIP styling read it, so a change shows
     * only after the matching message is handled.
     */
    public UserInfo mUserInfo;
    /**
     * Copied from the "from" argument and passed to LogoutTask as the logout source; a null or
     * empty value falls back to "passportLogoutUI".
     */
    public String mFrom;
    /**
     * Reported as "previous_page" in the page statistics on each resume, and only when it is
     * non-empty.
     */
    public String mPreviousPgName;

    public NoLeakHandler mHandler;

    /**
     * Filtered partner list, written by the partner query callbacks just before they post
     * MESSAGE_LOAD_PARTNER_SUCCESS and read in updateBoundInfo. It stays null until the first
     * successful query.
     */
    public List<PartnerData> mPartnersData;

    /**
     * The last of the three buttons to gain focus, recorded by the listener that setFocus
     * installs. It is not cleared on focus loss, and onKeyDown shakes it.
     */
    public View mFocus;

    public View mLogoLL;
    public ImageView mLogoView;

    public TextView mTitleView;
    public TextView mNickNameView;
    public ImageView userAvatar;
    public View mAvarCircle;
    public TextView mobileView;
    public TextView emailView;
    public View mDividerView;

    /**
     * Single-row grid of bound partners. updateBoundInfo sizes it to exactly one column per
     * partner and makes it non-focusable.
     */
    public GridView mThirdPartyRl;

    public TextView mBtnLogout;
    public TextView mChangeAccount;

    // 淘宝绑定
    public View mBindLL;
    public TextView mBtnBindTaobao;

    /**
     * Static, so it outlives this fragment instance. onClick clears it when logout is chosen, and
     * onResume reads it to decide both the login recovery and which button gets focus.
     */
    public static boolean returnFromChangeAccount = false;

    /**
     * Kept in a field so the dialog's button listeners can dismiss the same instance; each logout
     * click replaces it with a new dialog.
     */
    public PassportOTTDialog mPassportOTTDialog;

    /**
     * Target view of the cached horizontal animator. bindShakeAnimator rebuilds
     * translationAnimatorX only when the focused view differs from this one.
     */
    public View oldViewX;
    public ObjectAnimator translationAnimatorX;

    /**
     * Same caching as oldViewX, for the vertical axis.
     */
    public View oldViewY;
    public ObjectAnimator translationAnimatorY;

    /**
     * Shake offsets in pixels and the repeat count. With repeat 1 an animator plays its keyframes
     * twice, so one shake lasts 2 × DURATION = 1000 ms.
     */
    public float minPx = -5, maxPx = 5;
    public int repeat = 1;
    public static final int DURATION = 500;

    /**
     * Runs the blocking logout call off the main thread. It holds the fragment directly and drops
     * that reference once the activity has been finished.
     */
    public static class LogoutTask extends AsyncTask<String, Void, Void> {

        public LogoutFragment mFragment;

        public LogoutTask(LogoutFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (mFragment != null) {
                // Shows the loading view before the logout starts. The confirm handler in onClick
                // also calls showLoading just before it executes the task.
                mFragment.showLoading();
            }
        }

        @Override
        public Void doInBackground(String... params) {
            String logoutFrom = null;
            if (params != null && params.length > 0) {
                logoutFrom = params[0];
            }
            // A missing, null or empty source argument is reported as "passportLogoutUI". For
            // example, a task started with mFrom == null logs out with that source.
            if (TextUtils.isEmpty(logoutFrom)) {
                PassportManager.getInstance().logout("passportLogoutUI");
            } else {
                PassportManager.getInstance().logout(logoutFrom);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void o) {
            super.onPostExecute(o);

            // Finishes the host activity whatever the logout outcome, because doInBackground
            // returns nothing to check. mFragment is nulled so the finished task no longer
            // references the fragment.
            if (mFragment != null) {
                Activity activity = mFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                mFragment = null;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the returned view is not yet added to the
        // container; the log line checks exactly that.
        View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, R.layout.passport_logout_layout, container, false);
        Log.d("Passport", "LogoutFragment onCreateView isContainer:" + (view == container) + " hasParent:" + (view != null && view.getParent() != null));
        // When the theme supplies a common background (commonBgResId > 0), the layout's own
        // background is removed.
        if (view != null && PassportTheme.commonBgResId > 0) view.setBackgroundDrawable(null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending load messages so a late network callback cannot touch views that are gone.
        // mHandler is only created in initData after the arguments check, so it is null when
        // there were no arguments.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recovery runs only when the static flag is set and nobody is logged in. The first entry
        // of the logout history is tried with its unify token first, then with its auth code. If
        // neither is present, or the list is empty, a relogin toast is shown and the activity
        // finishes.
        if (returnFromChangeAccount && !PassportManager.getInstance().isLogin()) {
            Logger.e("recover login from history[0]");
            ArrayList<UserInfo> userInfoList = (ArrayList<UserInfo>) UserInfoManager.getInstance()
                    .loadLogoutUserList();
            if (userInfoList != null
                    && userInfoList.size() > 0
                    && userInfoList.get(0) != null
                    && !TextUtils.isEmpty(userInfoList.get(0).unifyToken)) {
                loginByUnifySso(userInfoList.get(0));
            } else if (userInfoList != null
                    && userInfoList.size() > 0
                    && userInfoList.get(0) != null
                    && !TextUtils.isEmpty(userInfoList.get(0).authCode)) {
                loginByAuthCode(userInfoList.get(0));
            } else {
                SysUtil.showQuickToast(getActivity(),
                        getActivity().getString(R.string.passport_relogin));
                getActivity().finish();
            }
        }
        // Page statistics are sent on every resume, including after a recovery attempt;
        // previous_page is added only when it was passed in.
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mPreviousPgName)) {
            map.put("previous_page", mPreviousPgName);
        }
        Statistics.PageSpm(getActivity(), "Page_AccountManager", "a2h8l.11568454", map);

        // Focus goes back to the change-account button after the change-account flow and to logout
        // otherwise. Both buttons are null-checked because initViews may have returned early.
        if (returnFromChangeAccount && mChangeAccount != null) {
            mChangeAccount.requestFocus();
        } else {
            if (mBtnLogout != null) {
                mBtnLogout.requestFocus();
            }
        }

        // 拉取合作方数据
        if (OrangeManager.getConfig("update_userinfo")) {
            loadThirdPartyInfoAndProfile();
        } else {
            loadThirdPartyInfo();
        }
        // 拉取vip数据
        loadMemberInfo();

        Statistics.UIShown("Page_AccountManager", "personal_account_login_exposure", "a2h8l.11568454");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Shakes the last focused button when the D-pad key cannot move focus any further. The
        // method returns false in every case.
        if (mFocus != null) {
            bindShakeAnimator(mFocus, event);
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // mBtnLogout is assigned in initViews only after the user-info check, so a null value
        // means initViews returned early. Every case below uses views bound there, so the message
        // is dropped.
        if (mBtnLogout == null) {
            return false;
        }

        switch (msg.what) {
            case MESSAGE_LOAD_PARTNER_SUCCESS:
                updateBoundInfo();
                break;

            case MESSAGE_LOAD_PARTNER_FAILURE:
                mDividerView.setVisibility(View.GONE);
                break;
            // Posted only when the profile refresh changed one of the shown fields.
            case MESSAGE_LOAD_USERINFO_SUCCESS:
                doShowThing();
                break;
            // msg.obj may be null, or not a MemberData, after a failed query; updateVipInfo
            // ignores such payloads.
            case MESSAGE_LOAD_MEMBER_SUCCESS:

                updateVipInfo(msg.obj);
                break;
        }
        return false;
    }

    /**
     * Runs from onCreate. Missing arguments finish the activity before mHandler is created, which
     * is why onDestroyView null-checks it. A missing UserInfo or empty ytid finishes the activity
     * after mHandler exists. In both cases initViews later returns early on the same user-info
     * check.
     */
    @UiThread
    private void initData() {
        Activity activity = getActivity();
        Bundle arguments = getArguments();
        if (arguments == null) {
            Logger.w(TAG, "The required arguments are null");
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        mUserInfo = arguments.getParcelable(EXTRA_USER_INFO);
        mPreviousPgName = arguments.getString("previous_page");
        mFrom = arguments.getString("from");
        mHandler = new NoLeakHandler(this);
        if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.ytid)) {
            if (activity != null) {
                SysUtil.showQuickToast(activity, getString(R.string.passport_not_login));
                activity.finish();
            }
            return;
        }
    }

    /**
     * Binds views only for a usable UserInfo. On an early return every view field stays null, and
     * both handleMessage and the focus logic in onResume depend on that.
     */
    private void initViews(View view) {
        // 数据有异常就返回
        if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.ytid)) {
            return;
        }


        mTitleView = (TextView) view.findViewById(R.id.passport_logout_title);
        MiscUtil.setTitleFont(getContext(), mTitleView);

        // The title is hidden in touch mode.
        if (Settings.isTouchMode && mTitleView != null) {
            mTitleView.setVisibility(View.GONE);
        }
        userAvatar = (ImageView) view.findViewById(R.id.passport_ott_avatar);
        mAvarCircle = view.findViewById(R.id.passport_ott_avatar_circle);
        mNickNameView = (TextView) view.findViewById(R.id.passport_login_nickname);
        mobileView = (TextView) view.findViewById(R.id.passport_ott_mobile);
        emailView = (TextView) view.findViewById(R.id.passport_ott_email);
        mDividerView = view.findViewById(R.id.passport_logout_bind_info_divider);
        mThirdPartyRl = (GridView) view.findViewById(R.id.passport_rl_third_party);
        mBtnLogout = (TextView) view.findViewById(R.id.passport_btn_logout);
        mBtnLogout.setOnClickListener(this);
        mChangeAccount = (TextView) view.findViewById(R.id.passport_btn_change_account);
        mChangeAccount.setOnClickListener(this);
        //淘宝绑定
        mBindLL = view.findViewById(R.id.passport_bind_ll);
        mBtnBindTaobao = (TextView) view.findViewById(R.id.passport_btn_bind_taobao);
        mBtnBindTaobao.setOnClickListener(this);

        mLogoLL = view.findViewById(R.id.passport_logo_ll);
        mLogoView = (ImageView) view.findViewById(R.id.passport_logo_view);
        MiscUtil.addLogo(mLogoLL, mLogoView);

        // Logout and change-account swap between their unfocused and focused icons. The Taobao
        // button passes -1, so only its text size changes on focus.
        setFocus(mBtnLogout, R.drawable.passport_icon_logout, R.drawable.passport_icon_logout_focus);
        setFocus(mChangeAccount, R.drawable.passport_icon_change_account, R.drawable.passport_icon_change_account_focus);
        setFocus(mBtnBindTaobao, -1, -1);

        // Fills the avatar and text first, then styles the nickname from the cached isOttVip.
        // updateVipInfo restyles it once member data arrives.
        doShowThing();
        if (mUserInfo.isOttVip) {
            addVip(getActivity(), mNickNameView);
        } else {
            mNickNameView.setCompoundDrawables(null, null, null, null);
            // Non-VIP styling removes any badge, resets the nickname color and shows the plain
            // avatar ring. If resolving the color fails, the error is printed and the remaining
            // steps still run.
            try {
                mNickNameView.setTextColor(Resources.getColor(getActivity().getResources(),
                        R.color.passport_ott_primary_color));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mAvarCircle.setVisibility(View.VISIBLE);
            mAvarCircle.setBackgroundResource(R.drawable.passport_avatar_normal_unfocused);
        }

    }

    /**
     * Paints the profile fields from mUserInfo. An empty avatar URL uses the bundled avatar, and
     * mobile and email are shown masked through MiscUtil. An empty nickname, mobile or email
     * leaves that view as it was, so rows are only ever made visible here and never hidden. Called
     * from initViews and again on MESSAGE_LOAD_USERINFO_SUCCESS.
     */
    private void doShowThing() {

        if (TextUtils.isEmpty(mUserInfo.avatarUrl)) {
            userAvatar.setImageResource(R.drawable.passport_ott_avatar);
        } else {
            ImageLoader.getInstance().load(userAvatar, mUserInfo.avatarUrl);
        }

        if (!TextUtils.isEmpty(mUserInfo.nickname)) {
            mNickNameView.setText(mUserInfo.nickname);
        }

        if (!TextUtils.isEmpty(mUserInfo.mobile)) {
            mobileView.setVisibility(View.VISIBLE);
            mobileView.setText(MiscUtil.getHiddenMobile(mUserInfo.mobile));
        }

        if (!TextUtils.isEmpty(mUserInfo.email)) {
            emailView.setVisibility(View.VISIBLE);
            emailView.setText(MiscUtil.getHiddenEmail(mUserInfo.email));
        }


    }

    /**
     * Copies both VIP flags into mUserInfo, then shows the badge for an OTT VIP, or for a plain
     * VIP only in touch mode. Example: isVip true and isOttVip false on a non-touch device gives
     * the plain styling. A payload that is not a MemberData, including null, changes nothing. Any
     * exception while styling is printed and swallowed.
     */
    private void updateVipInfo(Object data) {
        try {
            if (data instanceof MemberData) {
                MemberData memberData = (MemberData) data;
                mUserInfo.isVip = memberData.isVip();
                mUserInfo.isOttVip = memberData.isOttVip();
                if (mUserInfo.isOttVip || (Settings.isTouchMode && mUserInfo.isVip)) {
                    addVip(getActivity(), mNickNameView);
                } else {
                    mNickNameView.setCompoundDrawables(null, null, null, null);
                    mNickNameView.setTextColor(Resources.getColor(getActivity().getResources(),
                            R.color.passport_ott_primary_color));
                    mAvarCircle.setVisibility(View.VISIBLE);
                    mAvarCircle.setBackgroundResource(R.drawable.passport_avatar_normal_unfocused);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the VIP badge, sized px42 square with px10 padding, to the left of the nickname,
     * switches the nickname to the VIP color and shows the VIP avatar ring. The activity argument
     * is used only to resolve that color, so it must be non-null.
     */
    public void addVip(Activity activity, TextView nickNameView) {
        android.content.res.Resources resources = getResources();
        int padding = Resources.getDimensionPixelSize(resources, R.dimen.px10);
        int width = Resources.getDimensionPixelSize(resources, R.dimen.px42);
        Drawable drawable = ContextCompat.getDrawable(PassportManager.getInstance()
                .getContext(), R.drawable.passport_icon_vip_bg);
        drawable.setBounds(0, 0, width, width);
        nickNameView.setCompoundDrawables(drawable, null, null, null);
        nickNameView.setCompoundDrawablePadding(padding);
        nickNameView.setTextColor(Resources.getColor(activity.getResources(),
                R.color.passport_logout_vip_text));
        mAvarCircle.setBackgroundResource(R.drawable.passport_avatar_vip_focused);
        mAvarCircle.setVisibility(View.VISIBLE);
    }

    /**
     * 设置焦点
     */
    private void setFocus(final TextView textView, @DrawableRes final int d, final int fd) {
        // Installs a focus listener that records the focused button in mFocus and sets the text to
        // medium size on focus and normal size otherwise. When fd is not -1 the left icon is
        // swapped too: fd at px52 square on focus, d at px42 square on loss, both with px10
        // padding. The dimensions are resolved once here and reused by the listener.
        final android.content.res.Resources resources = getResources();
        final int pd = Resources.getDimensionPixelSize(resources, R.dimen.px10);

        final int fw = Resources.getDimensionPixelSize(resources, R.dimen.px52);
        final int cw = Resources.getDimensionPixelSize(resources, R.dimen.px42);

        textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mFocus = textView;
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Resources.getDimensionPixelSize(resources, R.dimen.passport_tv_text_medium_size));
                    if (fd != -1) {
                        Drawable drawable = ContextCompat.getDrawable(PassportManager
                                .getInstance().getContext(), fd);
                        drawable.setBounds(0, 0, fw, fw);
                        textView.setCompoundDrawables(drawable, null, null, null);
                        textView.setCompoundDrawablePadding(pd);
                    }
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Resources.getDimensionPixelSize(resources, R.dimen.passport_tv_text_normal_size));
                    if (fd != -1) {
                        Drawable drawable = ContextCompat.getDrawable(PassportManager
                                .getInstance().getContext(), d);
                        drawable.setBounds(0, 0, cw, cw);
                        textView.setCompoundDrawables(drawable, null, null, null);
                        textView.setCompoundDrawablePadding(pd);
                    }
                }
            }
        });
    }

    /**
     * 更新绑定淘宝信息
     */
    private void updateBoundInfo() {
        // Does nothing once the activity is finishing. For upgraded accounts, Taobao and Alipay
        // entries are left out of the grid, but a Taobao entry still counts as bound; other
        // accounts show the whole list. The bind row is hidden exactly when a Taobao partner
        // exists, so an empty or null list shows it.
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            boolean hasTaobao = false;
            List<PartnerData> shortPartners = null;
            if (mPartnersData != null && !mPartnersData.isEmpty()) {
                if (mUserInfo != null && mUserInfo.isUpgrade) {
                    shortPartners = new ArrayList<PartnerData>();
                    for (int i = 0; i < mPartnersData.size(); i++) {
                        PartnerData partnerData = mPartnersData.get(i);
                        if (!"taobao".equals(partnerData.tlsite) && !"alipay".equals(partnerData.tlsite)) {
                            shortPartners.add(partnerData);
                        }
                        if ("taobao".equals(partnerData.tlsite)) {
                            hasTaobao = true;
                        }
                    }
                } else {
                    shortPartners = mPartnersData;
                    for (int i = 0; i < shortPartners.size(); i++) {
                        PartnerData partnerData = shortPartners.get(i);
                        if ("taobao".equals(partnerData.tlsite)) {
                            hasTaobao = true;
                        }
                    }
                }
            }
            if (shortPartners != null && !shortPartners.isEmpty()) {
                mDividerView.setVisibility(View.VISIBLE);
                android.content.res.Resources resources = activity.getResources();
                // 判断mThirdPartyRl宽度的逻辑
                int maxWidth = Resources.getDimensionPixelSize(resources, R.dimen.passport_ott_partner_item_width);
                int leftPaddingWidth = Resources.getDimensionPixelSize(resources, R.dimen.passport_ott_logout_padding_left);
                int physicalWidtPixels = resources.getDisplayMetrics().widthPixels;
                // Each column is the partner item width, capped at a fifth of the screen width
                // minus both side paddings. Example: a 1920 px screen with 100 px padding gives
                // (1920 - 200) / 5 = 344. With a 300 px item width the column is 300, so 3
                // partners make the grid 900 px wide.
                int columnWidth = Math.min(maxWidth, (physicalWidtPixels - leftPaddingWidth * 2) / 5);
                int size = shortPartners.size();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mThirdPartyRl.getLayoutParams();
                // The grid's existing layout params are edited in place to fit one row of size
                // columns.
                params.width = size * columnWidth;

                PartnerAdapter adapter = new PartnerAdapter(activity, shortPartners);
                mThirdPartyRl.setColumnWidth(columnWidth);
                mThirdPartyRl.setNumColumns(size);
                mThirdPartyRl.setAdapter(adapter);
                // The grid is shown but kept out of focus, and focus is put back on the logout
                // button.
                mThirdPartyRl.setFocusable(false);
                mThirdPartyRl.setVisibility(View.VISIBLE);
                mBtnLogout.requestFocus();
            }
            if (hasTaobao) {
                mBindLL.setVisibility(View.GONE);
            } else {
                mBindLL.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Skipped when no one is logged in. Both callbacks post MESSAGE_LOAD_MEMBER_SUCCESS with
     * result.data, so success and failure reach the same handler, which ignores a payload that is
     * not a MemberData.
     */
    private void loadMemberInfo() {
        if (!PassportManager.getInstance().isLogin()) {
            Logger.e(TAG, "loadMemberInfo failed, not login");
            return;
        }
        PassportManager.getInstance().queryMemberInfo(new ICallback<TResult<MemberData>>() {
            @Override
            public void onSuccess(@NonNull TResult<MemberData> result) {
                Logger.e(TAG, "loadMemberInfo querySuccess");
                Message message = new Message();
                message.what = MESSAGE_LOAD_MEMBER_SUCCESS;
                message.obj = result.data;
                mHandler.sendMessage(message);

            }

            @Override
            public void onFailure(@NonNull TResult<MemberData> result) {
                Logger.e(TAG, "loadMemberInfo queryFailed");
                Message message = new Message();
                message.what = MESSAGE_LOAD_MEMBER_SUCCESS;
                message.obj = result.data;
                mHandler.sendMessage(message);

            }
        });

    }

    /**
     * 加载绑定的数据合作伙伴
     */
    private void loadThirdPartyInfo() {
        // Queries partners for the shown ytid. Non-null data is filtered through
        // MiscUtil.filterPartners and stored, then PARTNER_SUCCESS is posted whether or not the
        // filtered list is empty, because updateBoundInfo handles an empty list. Null data or a
        // failed query posts PARTNER_FAILURE, which hides the divider.
        if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.ytid)) {
            return;
        }
        PartnerParam param = new PartnerParam();
        param.ytid = mUserInfo.ytid;
        PassportManager.getInstance().queryPartnerInfo(param, new ICallback<TResult<List<PartnerData>>>() {
            @Override
            public void onSuccess(@NonNull TResult<List<PartnerData>> result) {
                if (result.data != null) {
                    mPartnersData = MiscUtil.filterPartners(result.data);
                    if (mPartnersData.isEmpty()) {
                        mHandler.sendEmptyMessage(MESSAGE_LOAD_PARTNER_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(MESSAGE_LOAD_PARTNER_SUCCESS);
                    }
                } else {
                    mHandler.sendEmptyMessage(MESSAGE_LOAD_PARTNER_FAILURE);
                }
            }

            @Override
            public void onFailure(@NonNull TResult<List<PartnerData>> result) {
                mHandler.sendEmptyMessage(MESSAGE_LOAD_PARTNER_FAILURE);
            }
        });
    }

    /**
     * 加载绑定的数据合作伙伴+更新用户数据
     */
    private void loadThirdPartyInfoAndProfile() {
        // Handles partners the same way as loadThirdPartyInfo, but the response also carries the
        // profile, and the request is sent without the ytid.
        if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.ytid)) {
            return;
        }
        PartnerProfileParam param = new PartnerProfileParam();
        PassportManager.getInstance().queryPartnerAndProfile(param, new ICallback<TResult<PartnerResponse>>() {
            @Override
            public void onSuccess(@NonNull TResult<PartnerResponse> result) {
                if (result.data != null) {
                    mPartnersData = MiscUtil.filterPartners(result.data.ottPartnerInfoDtos);
                    if (mPartnersData.isEmpty()) {
                        mHandler.sendEmptyMessage(MESSAGE_LOAD_PARTNER_SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(MESSAGE_LOAD_PARTNER_SUCCESS);
                    }
                    // Each shown profile field is compared with TextUtils.equals, which treats two
                    // nulls as equal, and copied into mUserInfo when it differs: email,
                    // phoneNumber to mobile, loginMobile, avatar to avatarUrl, and nick to
                    // nickname. Only when at least one field changed is the profile repainted and
                    // the account record updated, so an unchanged profile causes no redraw or
                    // write.
                    if (result.data != null && result.data.userInfo != null) {
                        boolean isInfoChanged = false;
                        if (!TextUtils.equals(mUserInfo.email, result.data.userInfo.email)) {
                            mUserInfo.email = result.data.userInfo.email;
                            isInfoChanged = true;
                        }

                        if (!TextUtils.equals(mUserInfo.mobile, result.data.userInfo.phoneNumber)) {
                            mUserInfo.mobile = result.data.userInfo.phoneNumber;
                            isInfoChanged = true;
                        }
                        if (mUserInfo.isLoginMobile != result.data.userInfo.loginMobile) {
                            mUserInfo.isLoginMobile = result.data.userInfo.loginMobile;
                            isInfoChanged = true;
                        }


                        if (!TextUtils.equals(mUserInfo.avatarUrl, result.data.userInfo.avatar)) {
                            mUserInfo.avatarUrl = result.data.userInfo.avatar;
                            isInfoChanged = true;
                        }

                        if (!TextUtils.equals(mUserInfo.nickname, result.data.userInfo.nick)) {
                            mUserInfo.nickname = result.data.userInfo.nick;
                            isInfoChanged = true;
                        }
                        if (isInfoChanged) {
                            mHandler.sendEmptyMessage(MESSAGE_LOAD_USERINFO_SUCCESS);

                            Account.AccountUtil.updateUserInfo(result.data.userInfo);
                        }
                    }

                } else {
                    mHandler.sendEmptyMessage(MESSAGE_LOAD_PARTNER_FAILURE);
                }
            }

            @Override
            public void onFailure(@NonNull TResult<PartnerResponse> result) {
                mHandler.sendEmptyMessage(MESSAGE_LOAD_PARTNER_FAILURE);
            }
        });
    }

    /**
     * Handles the three buttons. Logout opens a confirm dialog whose confirm action dismisses it
     * and runs LogoutTask on the thread pool with mFrom. In touch mode the positive button
     * confirms; otherwise the roles are swapped and the negative button confirms. Change account
     * opens the history list when logout history exists, and the new login UI otherwise; bind
     * Taobao opens TaobaoBindFragment.
     */
    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        if (v == mBtnLogout && activity != null) {
            // Clearing the static flag keeps a later onResume from treating this visit as a return
            // from change account.
            returnFromChangeAccount = false;
            Statistics.UIClick("Page_AccountManager", "OTTAccountManagerClickLoginOut",
                    "a2h8l.11568454.1.1", null);
            PassportOTTDialog.DialogParams params = new PassportOTTDialog.DialogParams();
            final View.OnClickListener logoutClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Statistics.UIClick("Page_AccountManager", "OTTAccountManagerAlertPageClickConfirmButton",
                            "a2h8l.11568454.1.3", null);
                    mPassportOTTDialog.dismiss();
                    showLoading();
                    new LogoutTask(LogoutFragment.this).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR, mFrom);
                }
            };
            final View.OnClickListener cancelClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Statistics.UIClick("Page_AccountManager", "OTTAccountManagerAlertPageClickCancelButton",
                            "a2h8l.11568454.1.4", null);
                    mPassportOTTDialog.dismiss();
                }
            };
            if (Settings.isTouchMode) {
                params.mTitle = getString(R.string.passport_logout_confirm);
                params.mSubTitle = "";
                params.mNegativeText = getString(R.string.passport_cancel);
                params.mPositiveText = getString(R.string.passport_logout);
                params.mNegativeClick = cancelClick;
                params.mPositiveClick = logoutClick;
            } else {
                params.mTitle = getString(R.string.passport_account_manager_logout_message);
                params.mSubTitle = "";
                params.mNegativeText = getString(R.string.passport_account_manager_logout_positive_message);
                params.mPositiveText = getString(R.string.passport_account_manager_logout_negative_message);
                params.mNegativeClick = logoutClick;
                params.mPositiveClick = cancelClick;
            }
            mPassportOTTDialog = new PassportOTTDialog(activity, params);
            mPassportOTTDialog.show();
            // With DevelopSwitch.FIX_DIALOG on, the confirm action runs right after the dialog is
            // shown, without waiting for a button press.
            if (DevelopSwitch.FIX_DIALOG) {
                logoutClick.onClick(getView());
            }
        } else if (v == mChangeAccount) {
            Statistics.UIClick("Page_AccountManager", "change",
                    "a2h8l.11568454.change.1", null);
            ArrayList<UserInfo> userInfoList = (ArrayList<UserInfo>) UserInfoManager.getInstance()
                    .loadLogoutUserList();
            Bundle bundle = new Bundle();
            // The history accounts are passed along with this fragment's simple class name as
            // previous_page and "change_account" as the source.
            if (userInfoList != null && !userInfoList.isEmpty()) {
                bundle.putParcelableArrayList("userInfos", userInfoList);
                bundle.putString("previous_page", com.calbetra.agileplugin.redirect.Class.getSimpleName(LogoutFragment.class));
                bundle.putString("from", "change_account");
                navigateTo(HistoryAccountFragment.class, bundle);
            } else {
                bundle.putInt("qr_login_type", 3);
                PassportManager.getInstance().launchNewLoginUI(PassportManager.getInstance()
                        .getContext());
            }
        } else if (v == mBtnBindTaobao) {
            navigateTo(TaobaoBindFragment.class, new Bundle());
        }
    }

    /**
     * 根据键值判断动画方向
     */
    private int getDirectorFlag(KeyEvent event) {
        // Maps up and down to VERTICAL_FLAG and left and right to HORIZONTAL_FLAG. Any other key
        // gives -1, which matches neither branch in bindShakeAnimator.
        int flag = -1;
        switch (event.getKeyCode()) {

            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                flag = VERTICAL_FLAG;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                flag = HORIZONTAL_FLAG;
                break;
            default:
                break;
        }
        return flag;
    }

    /**
     * 给焦点控件绑定抖动动画
     *
     * @param event 键值事件
     */
    public void bindShakeAnimator(View view, KeyEvent event) {

        // Shakes only when isNeedShake finds no focusable view in the key's direction, that is, at
        // an edge. Each axis keeps its own animator, rebuilt only when the target view changed
        // since the last shake on that axis, and the view is remembered after the start.
        if (view == null || !isNeedShake(view, event)) {
            return;
        }

        if (getDirectorFlag(event) == HORIZONTAL_FLAG) {
            if (oldViewX == null || (oldViewX != null && oldViewX != view)) {
                setHorizontalShakeAnimator(view);
            }
            startHorizontalShakeAnimator();
            oldViewX = view;
        } else if (getDirectorFlag(event) == VERTICAL_FLAG) {
            if (oldViewY == null || (oldViewY != null && oldViewY != view)) {
                setVerticalShakeAnimator(view);
            }
            startVerticalShakeAnimator();
            oldViewY = view;
        }


    }

    private void setHorizontalShakeAnimator(View view) {
        // Keyframes 0, +5, 0, -5, 0, +5, 0, -5, 0 px with a linear interpolator give two full
        // swings in 500 ms, ending back at rest.
        translationAnimatorX = ObjectAnimator.ofFloat(view, "translationX", 0, maxPx, 0, minPx, 0, maxPx, 0, minPx, 0);
        translationAnimatorX.setInterpolator(new LinearInterpolator());
        translationAnimatorX.setRepeatCount(repeat);
        translationAnimatorX.setDuration(DURATION);
    }

    private void setVerticalShakeAnimator(View view) {
        translationAnimatorY = ObjectAnimator.ofFloat(view, "translationY", 0, maxPx, 0, minPx, 0, maxPx, 0, minPx, 0);
        translationAnimatorY.setInterpolator(new LinearInterpolator());
        translationAnimatorY.setRepeatCount(repeat);
        translationAnimatorY.setDuration(DURATION);
    }

    /**
     * True only for a D-pad direction whose focusSearch returns null; any other key gives false.
     */
    private boolean isNeedShake(View view, KeyEvent event) {
        boolean result = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (view.focusSearch(View.FOCUS_UP) == null) {
                    result = true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (view.focusSearch(View.FOCUS_DOWN) == null) {
                    result = true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (view.focusSearch(View.FOCUS_LEFT) == null) {
                    result = true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (view.focusSearch(View.FOCUS_RIGHT) == null) {
                    result = true;
                }
                break;
        }
        return result;
    }

    private void startHorizontalShakeAnimator() {
        // A running shake is not restarted, so repeated key presses do not stack animations.
        // Starting one axis ends the other first, and end() jumps that animator to its final value
        // 0, so the view is never left offset on both axes.
        if (translationAnimatorX != null && !translationAnimatorX.isRunning()) {
            endVerticalAnimator();
            translationAnimatorX.setRepeatCount(repeat);
            translationAnimatorX.start();
        }
    }

    private void startVerticalShakeAnimator() {
        if (translationAnimatorY != null && !translationAnimatorY.isRunning()) {
            endHorizontalAnimator();
            // The vertical animator resets its count to a literal 1, which equals repeat's initial
            // value; the horizontal one uses repeat.
            translationAnimatorY.setRepeatCount(1);
            translationAnimatorY.start();
        }
    }

    private void endHorizontalAnimator() {
        if (translationAnimatorX != null) {
            translationAnimatorX.end();
        }
    }

    private void endVerticalAnimator() {
        if (translationAnimatorY != null) {
            translationAnimatorY.end();
        }
    }


    /**
     * Signs a history account back in with its stored auth code. On success it hides the loading
     * view, records the result, toasts the nickname (null shown as empty) and finishes the
     * activity if it is not already finishing.
     */
    private void loginByAuthCode(UserInfo info) {
        showLoading();
        AuthCodeParam param = new AuthCodeParam();
        param.authCode = info.authCode;
        PassportManager.getInstance().authCodeLogin(param, new ICallback<LoginResult>() {
            @Override
            public void onSuccess(@NonNull LoginResult result) {
                Logger.e(TAG, "authCode Login success");
                hideLoading();
                OttMonitor.commitLoginResult(0, "authLogin");
                Statistics.updateUserAccount("Page_AccountManager", "OttClickHistoryAccountLoginSuccess", "a2h8l.11566922.1.4");
                String nickname = result.nickname;
                if (nickname == null) {
                    nickname = "";
                }
                SysUtil.showQuickToast(PassportManager.getInstance().getContext(), getString(R.string.passport_login_success, nickname));
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }

            @Override
            public void onFailure(@NonNull LoginResult result) {
                Logger.e(TAG, "authCode Login fail,code=" + result.getResultCode() + ",msg=" + result
                        .getResultMsg());
                OttMonitor.commitLoginResult(result.getResultCode(), "authLogin");
                // If the fragment is already detached, getActivity() is null and nothing is shown.
                Activity activity = getActivity();
                if (activity != null) {
                    SysUtil.showQuickToast(activity, activity.getString(R.string.passport_relogin));
                    activity.finish();
                }
            }
        });
    }



    /**
     * Signs a history account back in with its unify token, using the ytid as the Havana id. A
     * ytid that is not a valid long is printed and havanaId is left unset, but the login still
     * goes ahead.
     */
    private void loginByUnifySso(UserInfo info) {
        showLoading();
        LoginParam param = new LoginParam();
        param.token = info.unifyToken;
        try {
            param.havanaId = Long.parseLong(info.ytid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        UIHavanaComponent.havanaSsoLogin(param, new RpcRequestCallback() {
            @Override
            public void onSuccess(RpcResponse response) {
                Logger.e(TAG, "authCode Login success");
                hideLoading();
                Statistics.updateUserAccount("Page_AccountManager", "OttClickHistoryAccountLoginSuccess", "a2h8l.11566922.1.4");
                // Only SUCCESS with a return value is treated as a login; any other result
                // closes the loading view but leaves the screen open. The cast assumes the
                // response is a QrLoginResponse.
                if (response != null && response.code == RpcResponse.SUCCESS && response.returnValue != null) {
                    QrLoginResponse loginResponse = (QrLoginResponse) response;
                    if (loginResponse != null) {
                        // The login data is processed before the nickname is read from the
                        // account, because that nickname comes from the data just stored.
                        HavanaDataHelper.processLoginReturnData(loginResponse.returnValue, LoginType.authcode);
                        OttMonitor.commitLoginResult(0, "authLogin");
                        String nickname = PassportManager.getInstance().getAccount().loginData.nickname;
                        if (nickname == null) {
                            nickname = "";
                        }
                        SysUtil.showQuickToast(PassportManager.getInstance().getContext(), getString(R.string.passport_login_success, nickname));
                        Activity activity = getActivity();
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                        }
                    }

                }
            }

            @Override
            public void onError(RpcResponse response) {
                if (response != null) {
                    Logger.e(TAG, "authCode Login fail,code=" + response.code + ",msg=" + response.message);
                    OttMonitor.commitLoginResult(response.code, "authLogin");
                }
                Activity activity = getActivity();
                if (activity != null) {
                    SysUtil.showQuickToast(activity, activity.getString(R.string.passport_relogin));
                    activity.finish();
                }
            }

            @Override
            public void onSystemError(RpcResponse response) {
                onError(response);
            }
        });
    }
}
