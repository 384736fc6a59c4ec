/*
 * Shows a list of previously used accounts on a TV-style login page. From it the user can log back
 * into one account, add a new account, or switch to a delete mode that removes stored accounts.
 * The accounts come from the fragment arguments or from the stored logout user list. In normal
 * mode they are wrapped into adapter items with an add item at the head and a delete item at the
 * tail; in delete mode the list holds only the accounts. Picking an account first logs out any
 * other signed-in account on a background task, then tries that account's stored partner uid,
 * unified token or auth code in that order, and falls back to the QR code login page. Removals and
 * cleared credentials are written back to storage on a thread pool, and a successful login
 * finishes the hosting activity.
 */
package com.youku.passport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.passport.DevelopSwitch;
import com.youku.passport.PassportManager;
import com.youku.passport.R;
import com.youku.passport.UserInfo;
import com.youku.passport.callback.ICallback;
import com.youku.passport.callback.RpcRequestCallback;
import com.youku.passport.data.LoginReturnData;
import com.youku.passport.data.LoginType;
import com.youku.passport.data.UIHavanaComponent;
import com.youku.passport.listener.OnItemClickListener;
import com.youku.passport.misc.Settings;
import com.youku.passport.misc.UIConfigData;
import com.youku.passport.misc.UserInfoManager;
import com.youku.passport.model.LoginParam;
import com.youku.passport.model.QrLoginResponse;
import com.youku.passport.param.AuthCodeParam;
import com.youku.passport.param.PartnerParam;
import com.youku.passport.result.LoginResult;
import com.youku.passport.rpc.RpcResponse;
import com.youku.passport.statistics.OttMonitor;
import com.youku.passport.statistics.Statistics;
import com.youku.passport.utils.HavanaDataHelper;
import com.youku.passport.utils.ImageLoader;
import com.youku.passport.utils.Logger;
import com.youku.passport.utils.MiscUtil;
import com.youku.passport.utils.SPHelper;
import com.youku.passport.utils.SysUtil;
import com.youku.passport.utils.ThreadPool;
import com.youku.passport.view.CenterLayoutManager;
import com.youku.passport.view.PassportOTTDialog;
import com.youku.passport.viewadapter.HistoryAccountAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.intf.Mtop;

/**
 * Receives adapter clicks through OnItemClickListener, and onItemClick maps each position to an
 * add, delete or account action. The cached root view and list survive re-attachment, so the setup
 * in initViews runs once per view.
 */
public class HistoryAccountFragment extends BaseFragment implements OnItemClickListener {
    public static final String TAG = "Passport.HistoryFragment";
    /**
     * Minimum gap in milliseconds between accepted clicks, applied separately to account clicks
     * and to QR page launches. For example, clicks at 10000 and 11500 ms keep only the first,
     * while one at 12100 ms is accepted.
     */
    public static final int REPEAT_CLICK_GAP = 2000;
    /**
     * Argument key for a parcelable UserInfo list; when it is absent, initData loads the stored
     * logout user list instead.
     */
    public static final String KEY_EXTRAS_USER_INFO = "userInfos";
    /**
     * Argument key for the entry source; HOME_INTERCEPT shows the intercept layout, and
     * change_account marks a return to the logout page on back.
     */
    public static final String KEY_EXTRAS_FROM = "from";

    /**
     * Name of the page this one was opened from, sent as previous_page in the page statistics only
     * when non-empty.
     */
    public String mPreviousPgName;

    /**
     * Times in milliseconds of the last accepted account click and of the last QR page launch,
     * each compared against REPEAT_CLICK_GAP.
     */
    public long mLastClickAvatarTime, mLastClickQrTime;

    public View mLogoLL, inteceptLL;
    public ImageView mLogoView;

    /**
     * Root view inflated once and reused across onCreateView calls until onDestroy clears it.
     */
    public View mView;
    public String mFrom;
    public RecyclerView mHistoryList;
    public TextView mTitle;
    public ImageView mMainBgView;

    /**
     * View that held focus when the fragment paused; onResume requests focus on it again so TV
     * focus returns to the same item.
     */
    public View mFocusedView;

    public UIConfigData.AccountUiConfig mUiConfig;

    public HistoryAccountAdapter mAdapter;
    /**
     * In normal mode index 0 is the add item (type 1), then one type 0 item per account, then the
     * delete item (type 2). In delete mode only the type 0 items are kept, so item index equals
     * account index there. Stays null when initData finds no accounts.
     */
    public List<HistoryAccountAdapter.HistoryItem> mHistoryItems;

    /**
     * Accounts backing the list; removals and cleared credentials here are persisted through
     * saveLogoutUserList.
     */
    public ArrayList<UserInfo> mUserInfos;
    /**
     * True while delete mode is on; it decides both the item layout and what a click on an account
     * does.
     */
    public boolean mStatusDelete;
    /**
     * Set once a background logout is started, so onResume reloads the stored account list that
     * the logout changed.
     */
    public boolean logoutCalled = false;

    /**
     * Request code for which an OK result finishes the host activity in onActivityResultInner.
     */
    public static final int REQUEST_CODE = 1001;
    public PassportOTTDialog mPassportOTTDialog;

    /**
     * Runs from onCreate before any view exists, so the item list is ready when initViews hands it
     * to the adapter. With no arguments or no accounts it returns early and leaves mHistoryItems
     * null.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        mUserInfos = bundle.getParcelableArrayList(KEY_EXTRAS_USER_INFO);
        mFrom = bundle.getString(KEY_EXTRAS_FROM);
        if (mUserInfos == null) {
            // Fallback used when the arguments carry no list.
            mUserInfos = (ArrayList<UserInfo>) UserInfoManager.getInstance().loadLogoutUserList();
        }
        if (mUserInfos == null || mUserInfos.isEmpty()) {
            Logger.e(TAG, "in initData,mUserInfos is null");
            return;
        }

        Logger.e(TAG, "in initData: userInfo count=" + mUserInfos.size());

        mHistoryItems = new ArrayList<>();

        mPreviousPgName = bundle.getString("previous_page");

        fillHeaderAndTail();
    }

    /**
     * Appends the normal-mode items to mHistoryItems, so callers must create or clear that list
     * first. For example, two accounts give four items: add, account, account, delete. The add and
     * delete items carry placeholder UserInfo objects whose only set field is the nickname shown
     * as the label.
     */
    private void fillHeaderAndTail() {
        UserInfo userInfo;
        HistoryAccountAdapter.HistoryItem item;
        // Fill the addItem
        userInfo = new UserInfo();
        userInfo.nickname = getString(R.string.passport_ott_new_account);
        item = new HistoryAccountAdapter.HistoryItem(userInfo, 1);
        mHistoryItems.add(item);
        // Fill all existed HistoryAccount
        for (int i = 0; i < mUserInfos.size(); i++) {
            item = new HistoryAccountAdapter.HistoryItem(mUserInfos.get(i), 0);
            mHistoryItems.add(item);
        }
        // Fill the deleteItem
        userInfo = new UserInfo();
        userInfo.nickname = getString(R.string.passport_ott_delete_account);
        item = new HistoryAccountAdapter.HistoryItem(userInfo, 2);
        mHistoryItems.add(item);
    }

    /**
     * Binds the views, the adapter and the layout manager, then applies the stored UI config; it
     * returns early when the fragment is detached. It is called from onViewCreated only while
     * mHistoryList is null, so a reused view is not bound again.
     */
    private void initViews(@NonNull View view) {
        FragmentActivity aActivity = getActivity();
        if (aActivity == null) {
            return;
        }
        mLogoLL = view.findViewById(R.id.passport_logo_ll);
        mLogoView = (ImageView) view.findViewById(R.id.passport_logo_view);
        MiscUtil.addLogo(mLogoLL, mLogoView);
        inteceptLL = view.findViewById(R.id.passport_intecept_layout);
        if (PassportManager.HOME_INTERCEPT.equals(mFrom)) {
            inteceptLL.setVisibility(View.VISIBLE);
        } else {
            inteceptLL.setVisibility(View.GONE);
        }
        mHistoryList = (RecyclerView) view.findViewById(R.id.passport_rv_history_accounts);
        mTitle = (TextView) view.findViewById(R.id.passport_history_account_title);
        MiscUtil.setTitleFont(getContext(), mTitle);
        mMainBgView = (ImageView) view.findViewById(R.id.passport_main_bg);

        mAdapter = new HistoryAccountAdapter(aActivity, mHistoryItems, this);
        mHistoryList.setAdapter(mAdapter);
        mHistoryList.setLayoutManager(new CenterLayoutManager(aActivity));
        // With no item animator, setData and notifyDataSetChanged redraw the list without change
        // animations.
        mHistoryList.setItemAnimator(null);
        // Caps fling speed at 4000 pixels per second through reflection.
        setMaxFlingVelocity(mHistoryList, 4000);

        mUiConfig = SPHelper.getInstance().getAccountUiConfig();

        // In touch mode the title keeps its space but is hidden.
        if (Settings.isTouchMode) {
            mTitle.setVisibility(View.INVISIBLE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
        }
        updateUIByConfig();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            // this fragment is allowed to inflate only once not inflate every time when attach to a new FragmentManager
            mView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, R.layout.passport_history_account_layout, container, false);
        }
        Log.d("Passport", "HistoryAccountFragment onCreateView isContainer:" + (mView == container) + " hasParent:" + (mView != null && mView.getParent() != null));
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mHistoryList is assigned only in initViews, so it marks that the cached view was already
        // bound.
        if (mHistoryList == null) {
            initViews(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The page statistics carry previous_page only when it was given.
        HashMap<String, String> p = new HashMap<>();
        if (!TextUtils.isEmpty(mPreviousPgName)) {
            p.put("previous_page", mPreviousPgName);
        }
        Statistics.PageSpm(getActivity(), "page_Loginlist", "a2h8l.11566922", p);
        Statistics.UIShown("page_Loginlist", "history_account_login_exposure", "a2h8l.11566922");

        // After a logout the stored list may differ, so both lists are rebuilt from storage. An
        // empty store returns early, which also skips the focus restore below.
        if (logoutCalled) {
            mUserInfos = (ArrayList<UserInfo>) UserInfoManager.getInstance().loadLogoutUserList();

            if (mUserInfos == null || mUserInfos.isEmpty()) {
                Logger.e(TAG, "in initData,mUserInfos is null");
                return;
            }

            mHistoryItems = new ArrayList<>();
            fillHeaderAndTail();
            if (mAdapter != null) {
                // In delete mode the freshly built normal list is replaced by the accounts-only
                // list, which resetDataSource itself pushes to the adapter.
                if (mStatusDelete) {
                    resetDataSource();
                } else {
                    mAdapter.setData(mHistoryItems, mStatusDelete);
                }
            }
        }

        // Focus is reset first, then handed back to the view saved in onPause.
        if (mAdapter != null) {
            mAdapter.resetCurrentFocus();
        }
        if (mFocusedView != null) {
            mFocusedView.requestFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Remembers the focused child for onResume; findFocus returns null when nothing inside the
        // view has focus.
        mFocusedView = mView.findFocus();
    }

    /**
     * Drops the cached view so it is inflated again next time.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mView = null;
    }

    /**
     * Returns true when the press was consumed here, and false so the host goes on with its own
     * back handling.
     */
    @Override
    public boolean onBackPressed() {
        // It may be processing in a dialog, if so, do not need to handle the event
        if (mPassportOTTDialog != null && mPassportOTTDialog.isShowing()) {
            mPassportOTTDialog.dismiss();
            return true;
        }
        // It is DeleteStatus, back to the NonDeleteStatus
        if (mStatusDelete) {
            Statistics.UIClick("page_Loginlist", "OttDeleteBackPageClickBack", "a2h8l.11566922.1.9", null);
            // Leaving delete mode rebuilds the normal list. resetDataSourceWithAdd only fills the
            // list, so the adapter must be given it on the next line.
            mStatusDelete = false;
            resetDataSourceWithAdd();
            mAdapter.setData(mHistoryItems, mStatusDelete);
            return true;
        } else {
            // The local login-cancel broadcast is sent only when nobody is signed in.
            if (!PassportManager.getInstance().isLogin()) {
                // Login cancelled, broadcast that the user is not logged in
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("passport_login_cancel"));
            }
            Statistics.UIClick("page_Loginlist", "OttClickBack", "a2h8l.11566922.1.3", null);
            if ("change_account".equals(mFrom)) {
                // When backToPop to Logout page, its the quit from change account operation
                LogoutFragment.returnFromChangeAccount = true;
            }
            // Not consumed here
            return false;
        }
    }

    @Override
    public void onItemAddFinished() {
        // Do nothing
    }

    @Override
    public boolean onActivityResultInner(int requestCode, int resultCode, Intent data) {
        // Any other result is ignored, and the method returns false in every case.
        if (resultCode == Activity.RESULT_OK && REQUEST_CODE == requestCode) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        return false;
    }

    /**
     * Positions below zero count as the add item and positions at or past the item count as the
     * delete item. For example, with items add, A, B, delete, position 4 acts as delete. The
     * method returns without action when there are no items or the fragment is detached.
     */
    @Override
    public void onItemClick(int aPosition) {
        final FragmentActivity activity = getActivity();
        if (mHistoryItems == null || mHistoryItems.isEmpty() || activity == null) {
            return;
        }
        int itemType;
        if (aPosition < 0) {
            itemType = 1;
        } else if (aPosition >= mHistoryItems.size()) {
            itemType = 2;
        } else {
            itemType = mHistoryItems.get(aPosition).itemType;
        }
        if (itemType == 1) {
            Statistics.UIClick("page_Loginlist", "OttClickNewAcountButton", "a2h8l.11566922.1.1", null);
            // Adding an account needs the network; without it only a prompt is shown.
            if (!SysUtil.isNetworkAvailable(activity)) {
                // Network is not available, please check your network connection
                showNetworkPrompt();
                return;
            }

            // Logs out any current account on a background task without waiting for it; the QR
            // page is launched right away.
            logout("add", -1);

            // Jump to new Login UI
            launchQrCodeLoginUI(null);
        } else if (itemType == 2) {
            Statistics.UIClick("page_Loginlist", "OttClickDeleteButton", "a2h8l.11566922.1.5", null);
            // Delete mode drops the add and delete items, so from here on positions index
            // mUserInfos directly.
            mStatusDelete = true;
            resetDataSource();
        } else {
            if (mStatusDelete) {
                // The account that is currently signed in cannot be deleted: a matching ytid shows
                // a hint toast and returns before any dialog opens.
                Statistics.UIClick("page_Loginlist", "OttDeleteAlertPage", "a2h8l.11566922.1.6", null);
                // It is DeleteStatus, pop Dialog to confirm remove this HistoryAccount
                if (mUserInfos.get(aPosition) != null &&
                        PassportManager.getInstance().isLogin() &&
                        PassportManager.getInstance().getUserInfo() != null &&
                        TextUtils.equals(mUserInfos.get(aPosition).ytid, PassportManager.getInstance().getUserInfo().ytid)) {
                    // Remove currently logined account, show hint
                    SysUtil.showQuickToast(getActivity()
                            , getActivity().getString(R.string.passport_delete_current_hint));
                    return;
                }
                // Positions match mUserInfos here because delete mode lists only accounts. A
                // union-login account with both a union name and a hidden mobile gets a custom
                // subtitle naming both; otherwise the default subtitle string is used.
                UserInfo mUserInfo = mUserInfos.get(aPosition);
                String messageFormat = null;
                if (mUserInfo.isUnionLogin && !TextUtils.isEmpty(mUserInfo.unionName) && !TextUtils.isEmpty(mUserInfo.hiddenMobile)) {
                    messageFormat = "该账号已绑定" + mUserInfo.unionName + "账号，您可以通过" + mUserInfo.hiddenMobile + "再次登录，是否确认删除？";
                }
                // Copied into a final local so the click listener can read it.
                final int _aPosition = aPosition;

                PassportOTTDialog.DialogParams params = new PassportOTTDialog.DialogParams();
                params.mTitle = getString(R.string.passport_ott_popup_history_title);
                if (TextUtils.isEmpty(messageFormat)) {
                    params.mSubTitle = getString(R.string.passport_ott_popup_history_sub_title);
                } else {
                    params.mSubTitle = messageFormat;
                }
                params.mNegativeText = getString(R.string.passport_ott_popup_history_negative_content);
                params.mPositiveText = getString(R.string.passport_ott_popup_history_positive_content);
                params.mNegativeClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Statistics.UIClick("page_Loginlist", "OttClickDeserveButton",
                                "a2h8l.11566922.1.8", null);
                        // Did not click the delete btn, dismiss the dialog
                        mPassportOTTDialog.dismiss();
                    }
                };
                // Confirming dismisses the dialog, then removes the account at the captured
                // position.
                params.mPositiveClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Statistics.UIClick("page_Loginlist", "OttClickDeleteConfirmButton",
                                "a2h8l.11566922.1.7", null);
                        // Click the delete btn, the dialog will be disappear
                        mPassportOTTDialog.dismiss();
                        Logger.e(TAG, "call removeHistoryAccount in dialog");
                        removeHistoryAccount(_aPosition);
                    }
                };
                // Kept in a field so onBackPressed can dismiss the dialog.
                mPassportOTTDialog = new PassportOTTDialog(getActivity(), params);
                mPassportOTTDialog.show();
                // With this develop switch on, the account is removed right after the dialog is
                // shown, without waiting for the positive button.
                if (DevelopSwitch.FIX_DIALOG) {
                    removeHistoryAccount(aPosition);
                }
            } else {
                // Account clicks within REPEAT_CLICK_GAP of the last accepted one are dropped
                // before any statistics or network check.
                long currentTime = System.currentTimeMillis();
                if (currentTime - mLastClickAvatarTime < REPEAT_CLICK_GAP) {
                    Logger.e(TAG, "click avatar too fast ! ");
                    return;
                }
                mLastClickAvatarTime = currentTime;
                Statistics.UIClick("page_Loginlist", "OttClickHistoryAcountButton",
                        "a2h8l.11566922.1.2", null);
                if (!SysUtil.isNetworkAvailable(activity)) {
                    // Network is not available, please check your network connection
                    showNetworkPrompt();
                    return;
                }
                boolean handled = false;
                // Click the history item, then try the stored credentials and fallback to LoginUI if none
                UserInfo userInfo = mHistoryItems.get(aPosition).userInfo;
                boolean logout = false;
                if (userInfo != null) {
                    // Clicking the account that is already signed in only shows the success toast
                    // and finishes the activity.
                    if (PassportManager.getInstance().isLogin() &&
                            PassportManager.getInstance().getUserInfo() != null &&
                            TextUtils.equals(PassportManager.getInstance().getUserInfo().ytid, userInfo.ytid)) {
                        String nickname = PassportManager.getInstance().getUserInfo().nickname;
                        SysUtil.showQuickToast(PassportManager.getInstance().getContext(),
                                getString(R.string.passport_login_success, (nickname == null ? "" : nickname)));
                        Activity activityTmp = getActivity();
                        if (activityTmp != null && !activityTmp.isFinishing()) {
                            activityTmp.finish();
                        }
                        return;
                    }

                    // When another account is signed in, logout passes the position to
                    // LogoutTask2. Its onPostExecute runs the same credential choice once the
                    // logout is done, so no login starts here.
                    if (PassportManager.getInstance().isLogin()) {
                        handled = true;
                        logout = true;
                        logout("passportChangeAccount", aPosition);
                    }

                    // Partner login is tried only when the account has both tlsite and tuid and
                    // the stored white list string contains tlsite as a substring.
                    if (!handled && !TextUtils.isEmpty(userInfo.tlsite) && !TextUtils.isEmpty(userInfo.tuid)) {
                        String whiteList = SPHelper.getInstance().getPartnerLoginWhiteList();
                        if (!TextUtils.isEmpty(whiteList) && whiteList.contains(userInfo.tlsite)) {
                            handled = true;
                            // do not login directly, maybe need logout first
                            if (!logout) {
                                loginByTuid(userInfo);
                            }
                        }
                    }
                    // Next come the unified token together with a ytid, then the auth code; the
                    // first usable one wins.
                    if (!handled && !TextUtils.isEmpty(userInfo.unifyToken) && !TextUtils.isEmpty(userInfo.ytid)) {
                        handled = true;
                        // do not login directly, maybe need logout first
                        if (!logout) {
                            loginByUnifySso(userInfo);
                        }
                    } else if (!handled && !TextUtils.isEmpty(userInfo.authCode)) {
                        handled = true;
                        // do not direct loginByAuthCode, maybe need logout first
                        if (!logout) {
                            loginByAuthCode(userInfo);
                        }
                    }
                }
                // Reached when the account has no usable credential or userInfo is null; the QR
                // page opens with the account passed along when there is one.
                if (!handled) {
                    Logger.e(TAG, "not handled,no authcode,no unifyssotoken");
                    // It has no ssotoken or authcode
                    dispatchLogin(userInfo);
                }
            }
        }
    }

    /**
     * Logs out on a pool thread, then, back on the main thread, continues a change-account login
     * for the stored position. Its two string parameters are the source tag and the position as
     * text, kept in fields so onPostExecute can read them.
     */
    public class LogoutTask2 extends AsyncTask<String, Void, Void> {
        public String mFrom;
        public String mPosition;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... params) {
            String from = null;
            if(params != null && params.length > 0){
                from = params[0];
            }
            String position = null;
            if(params != null && params.length > 1){
                position = params[1];
            }
            mFrom = from;
            mPosition = position;
            // Ends the Mtop session of the INNER instance before the passport logout with the
            // given source.
            Mtop mtop = Mtop.instance("INNER", PassportManager.getInstance().getContext());
            mtop.logout();
            PassportManager.getInstance().logout(from);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only the change-account source goes on to a login; other sources, such as add with
            // position -1, stop here.
            if ("passportChangeAccount".equals(mFrom)) {
                if (!TextUtils.isEmpty(mPosition)) {
                    try {
                        // The position indexes mHistoryItems as it stands when the task finishes.
                        // A parse or index failure is caught and printed, and no login starts.
                        int realPosition = Integer.parseInt(mPosition);
                        boolean handled = false;
                        UserInfo userInfo = mHistoryItems.get(realPosition).userInfo;
                        // Same order as in onItemClick: white-listed partner uid, then unified
                        // token with ytid, then auth code, then the QR page.
                        if (!TextUtils.isEmpty(userInfo.tlsite) && !TextUtils.isEmpty(userInfo.tuid)) {
                            String whiteList = SPHelper.getInstance().getPartnerLoginWhiteList();
                            if (!TextUtils.isEmpty(whiteList) && whiteList.contains(userInfo.tlsite)) {
                                handled = true;
                                loginByTuid(userInfo);
                            }
                        }
                        if (!handled && !TextUtils.isEmpty(userInfo.unifyToken) && !TextUtils.isEmpty(userInfo.ytid)) {
                            handled = true;
                            loginByUnifySso(userInfo);
                        } else if (!handled && !TextUtils.isEmpty(userInfo.authCode)) {
                            handled = true;
                            loginByAuthCode(userInfo);
                        }
                        if (!handled) {
                            dispatchLogin(userInfo);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Starts LogoutTask2 on the shared pool executor only when someone is signed in; otherwise it
     * does nothing and logoutCalled is left unchanged.
     */
    private void logout(String from, int position) {
        boolean isLogin = PassportManager.getInstance().isLogin();
        if (isLogin) {
            logoutCalled = true;
            new LogoutTask2().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, from, String.valueOf(position));
        }
    }

    /**
     * Every fallback ends on the QR login page, with the account if there is one.
     */
    private void dispatchLogin(UserInfo aUserInfo) {
        launchQrCodeLoginUI(aUserInfo);
    }

    /**
     * Login by HavanaSSOToken,the method will call RPC to login
     */
    private void loginByUnifySso(UserInfo aUserInfo) {
        // The loading view stays up until one of the callbacks hides it.
        showLoading();
        LoginParam loginParam = new LoginParam();
        loginParam.token = aUserInfo.unifyToken;
        try {
            // A ytid that is not a number is caught and printed, leaving havanaId at its default.
            loginParam.havanaId = Long.parseLong(aUserInfo.ytid);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        Logger.e(TAG, "call loginByUnifySso");
        UIHavanaComponent.havanaSsoLogin(loginParam, new RpcRequestCallback() {
            @Override
            public void onSuccess(RpcResponse rpcResponse) {
                Logger.e(TAG, "unifysso Login success");
                hideLoading();
                // The session is stored only when the code is SUCCESS and a return value is present.
                // Any other success response just hides the loading view and stays on this page.
                if (rpcResponse != null && rpcResponse.code == RpcResponse.SUCCESS && rpcResponse.returnValue != null) {
                    QrLoginResponse response = (QrLoginResponse) rpcResponse;
                    if (response != null) {
                        // Stores the returned login data as an authcode login, then reads the
                        // nickname for the toast from the account just stored.
                        HavanaDataHelper.processLoginReturnData(response.returnValue, LoginType.authcode);
                        OttMonitor.commitLoginResult(0, "authLogin");
                        String nickname = PassportManager.getInstance().getAccount().loginData.nickname;
                        // Login success, login current user, exit the login view
                        SysUtil.showQuickToast(PassportManager.getInstance().getContext(),
                                getString(R.string.passport_login_success, (nickname == null ? "" : nickname)));
                        Activity activity = getActivity();
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                }
            }

            @Override
            public void onError(RpcResponse rpcResponse) {
                // A business error clears both the auth code and the unified token on this
                // account, persists the list, and opens the QR page so the user signs in again.
                hideLoading();
                // Error: invalid,so lunch LoginUI
                aUserInfo.authCode = "";
                aUserInfo.unifyToken = "";
                saveLogoutUserList();
                dispatchLogin(aUserInfo);
            }

            @Override
            public void onSystemError(RpcResponse rpcResponse) {
                // A system error keeps the stored credentials, so a later click can try them
                // again.
                hideLoading();
                // Login using unifysso, system error, fall back to LoginUI
                dispatchLogin(aUserInfo);
            }
        });
    }

    /**
     * Login by authcode
     */
    private void loginByAuthCode(final UserInfo aUserInfo) {
        // Asks PassportManager for an auth code login; on success it records the statistics, shows
        // the success toast and finishes the activity.
        showLoading();
        Logger.e(TAG, "call authCodeLogin");
        AuthCodeParam authCodeParam = new AuthCodeParam();
        authCodeParam.authCode = aUserInfo.authCode;
        PassportManager.getInstance().authCodeLogin(authCodeParam, new ICallback<LoginResult>() {
            @Override
            public void onSuccess(@NonNull final LoginResult loginResult) {
                Logger.e(TAG, "authCode Login success");
                hideLoading();
                OttMonitor.commitLoginResult(0, "authLogin");
                Statistics.updateUserAccount("page_Loginlist", "OttClickHistoryAccountLoginSuccess",
                        "a2h8l.11566922.1.4");
                // Login success, login current user, exit the login view
                String nickname = loginResult.nickname;
                SysUtil.showQuickToast(PassportManager.getInstance().getContext(), getString(R.string.passport_login_success,
                        (nickname == null ? "" : nickname)));
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }

            @Override
            public void onFailure(@NonNull LoginResult result) {
                Logger.e(TAG, "authCode Login fail,code=" + result.getResultCode() + ",msg=" + result.getResultMsg());
                OttMonitor.commitLoginResult(result.getResultCode(), "authLogin");
                // Result codes of zero and above fall back to the QR page, which hides the loading
                // view itself. Negative codes hide the loading view and show the server message,
                // staying on this page.
                if (result.getResultCode() > -1) {
                    // Invalid AuthCode，so jump to New Login UI
                    if (730 == result.getResultCode()) {
                        // Only result code 730 also clears the stored auth code and persists the
                        // list, so the next click skips this credential.
                        aUserInfo.authCode = "";
                        saveLogoutUserList();
                    }
                    dispatchLogin(aUserInfo);
                } else {
                    hideLoading();
                    SysUtil.showQuickToast(PassportManager.getInstance().getContext(), result.getResultMsg());
                }
            }
        });
    }

    /**
     * Partner login with the account's tlsite and tuid. On success the activity finishes whether
     * or not the result is a LoginResult; only a LoginResult gives the nickname toast. Failures
     * split on negative codes in the same way as loginByAuthCode.
     */
    private void loginByTuid(@NonNull final UserInfo aUserInfo) {
        showLoading();
        PartnerParam partnerParam = new PartnerParam();
        partnerParam.tlsite = aUserInfo.tlsite;
        partnerParam.tuid = aUserInfo.tuid;
        Logger.e(TAG, "call partnerLogin");
        PassportManager.getInstance().partnerLogin(partnerParam, new ICallback<com.youku.passport.result.Result>() {
            @Override
            public void onSuccess(@NonNull com.youku.passport.result.Result result) {
                hideLoading();
                OttMonitor.commitLoginResult(0, "tuidLogin");
                Logger.d(TAG, "Partner history login success");
                if (result instanceof LoginResult) {
                    LoginResult loginResult = (LoginResult) result;
                    String nickname = loginResult.nickname;
                    // Login success, login current user, exit the login view
                    SysUtil.showQuickToast(PassportManager.getInstance().getContext(),
                            getString(R.string.passport_login_success,
                                    (nickname == null ? "" : nickname)));
                }
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }

            @Override
            public void onFailure(@NonNull com.youku.passport.result.Result result) {
                OttMonitor.commitLoginResult(result.getResultCode(), "tuidLogin");
                if (result.getResultCode() > -1) {
                    dispatchLogin(aUserInfo);
                } else {
                    hideLoading();
                    SysUtil.showQuickToast(PassportManager.getInstance().getContext(), result.getResultMsg());
                }
                Logger.w(TAG, "Partner history login fail", result.getResultCode());
            }
        });
    }

    /**
     * Opens the new login fragment and finishes this activity. Calls within REPEAT_CLICK_GAP of
     * the last accepted launch return silently, before the loading view is hidden. The launch
     * itself is passed to runOnUiThread.
     */
    private void launchQrCodeLoginUI(final UserInfo aUserInfo) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickQrTime < REPEAT_CLICK_GAP) {
            return;
        }
        mLastClickQrTime = currentTime;
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    // Adapter focus is cleared before leaving; the launch stops if the activity is
                    // gone or finishing.
                    mAdapter.clearCurrentFocus();
                }
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("from", TAG);
                bundle.putInt("destinationId", 1);

                if (aUserInfo != null) {
                    bundle.putInt("qr_login_type", 1);
                    bundle.putParcelable("user_info", aUserInfo);
                    SysUtil.showQuickToast(activity, activity.getString(R.string.passport_account_login_again));
                } else {
                    bundle.putInt("qr_login_type", 3);
                }

                // Passes the account, null for a new account, and the entry source on to the new
                // login fragment.
                PassportManager.getInstance().getCore().launchNewLoginFragment(PassportManager.getInstance().getContext(), aUserInfo, -1, mFrom);

                //finish the old login ui
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Called in delete mode, where item and account indexes match, so the same index is removed
     * from both lists. An index at or past the account count only logs. Removing the last account
     * pops the whole back stack and opens the QR page; otherwise the adapter is told the data
     * changed.
     */
    private void removeHistoryAccount(int aPostion) {
        Logger.e(TAG, "call removeHistoryAccount,aPostion=" + aPostion);

        if (mUserInfos != null && aPostion < mUserInfos.size()) {
            mUserInfos.remove(aPostion);
            mHistoryItems.remove(aPostion);
            Logger.e(TAG, "before call ThreadPool.execute");
            // Persists the shortened list in the background before the UI is updated.
            saveLogoutUserList();
            if (mUserInfos == null || mUserInfos.isEmpty()) {
                try {
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null) {
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    launchQrCodeLoginUI(null);
                } catch (Throwable e) {
                    Logger.e(TAG, "lunch login UI fail after deleting all history account", e);
                }
            } else {
                mAdapter.notifyDataSetChanged();
            }

        } else {
            Logger.e(TAG, "remove HistoryAccount fail , mUserInfos is null = " + (mUserInfos == null));
            Logger.e(TAG, "remove HistoryAccount fail , mUserInfos size= " + (mUserInfos != null? mUserInfos.size():0));
        }
    }

    /**
     * Builds the delete-mode list of accounts only and hands it to the adapter with the current
     * mode flag. For example, two accounts give two items here where normal mode has four.
     */
    private void resetDataSource() {
        mHistoryItems.clear();
        Logger.e(TAG, "in resetDataSource: userInfo count=" + mUserInfos.size());
        // Fill only the HistoryAccounts, without add and delete items
        for (int i = 0; i < mUserInfos.size(); i++) {
            HistoryAccountAdapter.HistoryItem item = new HistoryAccountAdapter.HistoryItem(mUserInfos.get(i), 0);
            mHistoryItems.add(item);
        }
        mAdapter.setData(mHistoryItems, mStatusDelete);
    }

    /**
     * Restores the normal list in place without touching the adapter, so callers must call setData
     * afterwards.
     */
    private void resetDataSourceWithAdd() {
        mHistoryItems.clear();
        fillHeaderAndTail();
    }

    /**
     * Writes mUserInfos on a pool thread. The field is read when the task runs, so edits made
     * before then are included. Failures while scheduling or saving are printed and dropped.
     */
    private void saveLogoutUserList() {
        try {
            ThreadPool.getInstance().executeParallel(new Runnable() {
                @Override
                public void run() {
                    try {
                        UserInfoManager.getInstance().saveLogoutUserList(mUserInfos);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Sets the default title, then lays each non-empty config value over it; with no stored config
     * only the default title shows. Color strings go through Color.parseColor, which throws
     * IllegalArgumentException for text it cannot parse.
     */
    private void updateUIByConfig() {
        mTitle.setText(R.string.passport_account_history_title);
        if (mUiConfig == null) {
            return;
        }

        //update Background
        if (!TextUtils.isEmpty(mUiConfig.mainBgUrl)) {
            Logger.d("updateUIByConfig: " + mUiConfig.mainBgUrl);
            mMainBgView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(mMainBgView, mUiConfig.mainBgUrl, false);
        } else {
            mMainBgView.setVisibility(View.GONE);
        }
        // The background color goes on the fragment's root view and is skipped when getView
        // returns null.
        if (!TextUtils.isEmpty(mUiConfig.mainBgColor)) {
            View mainView = getView();
            if (mainView != null) {
                mainView.setBackgroundColor(Color.parseColor(mUiConfig.mainBgColor));
            }
        }

        //update Title
        if (!TextUtils.isEmpty(mUiConfig.accountTitleText)) {
            mTitle.setText(mUiConfig.accountTitleText);
        }
        if (!TextUtils.isEmpty(mUiConfig.accountTitleColor)) {
            mTitle.setTextColor(Color.parseColor(mUiConfig.accountTitleColor));
        }
        // The configured size is in pixels and is clamped to the max dimension; for example, a
        // config of 60 with a 48 pixel max sets 48. applyDimension with COMPLEX_UNIT_PX returns
        // the value unchanged.
        if (mUiConfig.accountTitleSize > 0) {
            Resources resources = getResources();
            float max = com.calbetra.agileplugin.redirect.Resources.getDimension(resources, R.dimen.passport_title_size_max);
            float current = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mUiConfig.accountTitleSize, resources.getDisplayMetrics());
            if (current > max) {
                current = max;
            }
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, current);
        }
    }

    /**
     * Sets the RecyclerView's private fling limit by reflection. getDeclaredField looks only at
     * the runtime class, so an instance of a subclass finds no such field. Any lookup or access
     * failure is printed, and the default limit stays.
     */
    public static void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
        try {
            Field field = recyclerView.getClass()
                    .getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(recyclerView, velocity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
