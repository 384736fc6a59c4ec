/*
 * Holds one process's in-memory login state and derives from it a signed session token (stoken)
 * and a cookie string. It broadcasts both locally and pushes them to the cookie store and the Mtop
 * session. The nested AccountUtil loads LoginData as JSON from the content provider or local
 * storage, saves it back, and merges or replaces it. It then calls updateLoginStatus, which starts
 * or stops the refresh task and clears the account on logout. The Account also observes
 * LOGIN_DATA_URI, so a write by another process triggers syncAccountFromCP on a pool thread. Token
 * generation is serialized through the synchronized genSToken, getSToken and refreshCookie, while
 * broadcasts and session registration run on the ThreadPool.
 */
package com.youku.passport;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.youku.passport.callback.RpcRequestCallback;
import com.youku.passport.data.LoginData;
import com.youku.passport.data.OttUserInfo;
import com.youku.passport.data.UIHavanaComponent;
import com.youku.passport.legacy.LegacyAccount;
import com.youku.passport.legacy.LegacyUtil;
import com.youku.passport.misc.TimeSync;
import com.youku.passport.misc.UserInfoManager;
import com.youku.passport.model.TimeStampResponse;
import com.youku.passport.mtop.MtopUtil;
import com.youku.passport.rpc.RpcResponse;
import com.youku.passport.statistics.OttMonitor;
import com.youku.passport.utils.CookieUtil;
import com.youku.passport.utils.Logger;
import com.youku.passport.utils.SPHelper;
import com.youku.passport.utils.SecurityUtil;
import com.youku.passport.utils.SysUtil;
import com.youku.passport.utils.ThreadPool;

import java.net.URLEncoder;

import mtopsdk.mtop.intf.Mtop;

/**
 * Extends ContentObserver so the object that holds the state can itself be registered on
 * LOGIN_DATA_URI; instances come only from AccountUtil.loadAccount because the constructor is
 * private.
 */
public final class Account extends ContentObserver {
    public static final  boolean                DEBUG          = false;
    public static final  String                 TAG            = "Passport.Account";
    /**
     * PTOKEN_START and PTOKEN_END bound the ptoken slice placed in the token body: substring(8,
     * 24) keeps 16 characters, so a ptoken shorter than 24 characters makes genSToken throw before
     * its try block.
     */
    public static final  int                    PTOKEN_START   = 8;
    public static final  int                    PTOKEN_END     = 24;
    /**
     * onChange(boolean, Uri) compares incoming URIs to this value with equals, so only this exact
     * URI (query key=account) or a null URI triggers a sync.
     */
    public static final  Uri                    LOGIN_DATA_URI = PassportProvider.ACCOUNT_URI.buildUpon()
        .appendQueryParameter("key", "account").build();
    /**
     * Never null, but AccountUtil replaces the whole object on load, full update or sync, so
     * callers should not hold a reference across those calls.
     */
    @NonNull
    public               LoginData              loginData      = new LoginData();
    /**
     * Last generated token, Base64 then URL-encoded; null until genSToken succeeds and reset by
     * clear().
     */
    public               String                 stoken;
    /**
     * Process name set by registerObserver; a non-empty value means the observer is registered and
     * blocks a second registration.
     */
    public               String                 mRegisteredTag;
    /**
     * TimeSync timestamp used when building the current stoken; checkSTokenTime measures the
     * token's age from it, and 0 means no token.
     */
    public volatile      long                   mSTokenGenTime;
    /**
     * Cookie text built by refreshCookie, for example "P_sck=<stoken>", or an empty string when
     * there is no stoken.
     */
    public               String                 mCookie;

    private Account() {
        // No Handler is passed, so onChange runs directly on the thread that delivers the change
        // instead of being posted to a Looper.
        super(null);
    }

    public boolean isLogin() {
        return loginData.isLogin();
    }

    public CharSequence getYtid() {
        return loginData.ytid;
    }

    public synchronized String getYKTK() {
        return loginData.yktk;
    }

    public String getBoundMobile() {
        return loginData.mobile;
    }

    public UserInfo getUserInfo() {
        return loginData.getUserInfo();
    }

    /**
     * Drops credentials in memory and in the cookie store but sends no broadcast;
     * updateLoginStatus follows it with refreshCookie so listeners receive an empty cookie.
     */
    public void clear() {
        Context                                      context = PassportManager.getInstance().getContext();
        loginData.clear();
        stoken                                               = null;
        mSTokenGenTime                                       = 0L;
        mCookie                                              = null;
        CookieUtil.clearCookie(context);
    }

    /**
     * If a ptoken exists but no stoken yet, a token is generated with refreshCookieNow=false,
     * which keeps refreshSTokenInner from calling back into this method.
     */
    public synchronized void refreshCookie() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(loginData.ptoken) && TextUtils.isEmpty(stoken)) {
            refreshSTokenInner(false);
        }
        if (!TextUtils.isEmpty(stoken)) {
            stringBuilder.append("P_sck").append("=").append(stoken).append(";");
        }
        // Removes the trailing separator, so "P_sck=abc;" becomes "P_sck=abc"; an empty builder
        // gives lastPos -1 and skips this.
        int lastPos = stringBuilder.length() - 1;
        if (lastPos >= 0 && stringBuilder.charAt(lastPos) == ';') {
            stringBuilder.deleteCharAt(lastPos);
        }
        mCookie = stringBuilder.toString();
        // Broadcast failures are only logged, so mCookie is already updated even if the broadcast
        // cannot be sent.
        try {
            Context     context     = PassportManager.getInstance().getContext();
            Intent      intent      = new Intent(IPassport.ACTION_COOKIE_REFRESHED);
            intent.putExtra(IPassport.EXTRA_COOKIE, mCookie);
            LocalBroadcastManager  localBroadcastManager = LocalBroadcastManager.getInstance(context);
            localBroadcastManager.sendBroadcast(intent);
        } catch (Exception e) {
            Logger.w(TAG, e);
        }
    }

    /**
     * Regenerates the token, then notifies listeners and rebuilds the cookie.
     */
    public void refreshSToken() {
        refreshSTokenInner(true);
    }

    /**
     * Aligns TimeSync with the server time before regenerating, so the token timestamp follows the
     * server clock; the token is regenerated on success, error and system error alike.
     */
    public void refreshSTokenSyncTime() {
        Logger.cache("refreshSTokenSyncTime called");
        UIHavanaComponent.getTimeStamp(new RpcRequestCallback() {
            @Override
            public void onSuccess(RpcResponse result) {
                Logger.cache("getTimestamp success in refreshSTokenSyncTime");
                try {
                    TimeStampResponse response = (TimeStampResponse) result;
                    // Only a positive server time is applied; a null or zero reply leaves TimeSync
                    // unchanged before the refresh in finally.
                    if (response != null && response.t > 0) {
                        TimeSync.getInstance().updateTimeStampOnly(response.t);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    Account.this.refreshSToken();
                }
            }

            @Override
            public void onSystemError(RpcResponse result) {
                onError(result);
            }

            @Override
            public void onError(RpcResponse result) {
                Logger.cache("getTimestamp failed,in refreshSTokenSyncTime");
                Account.this.refreshSToken();
            }
        });
    }

    /**
     * Returns null without a ptoken; otherwise creates the token on first use and regenerates it
     * when checkSTokenTime finds it too old.
     */
    public synchronized String getSToken() {
        if (TextUtils.isEmpty(loginData.ptoken)) {
            return null;
        }
        if (stoken == null) {
            refreshSToken();
        } else {
            checkSTokenTime();
        }
        return stoken;
    }

    /**
     * Generates a fresh token without broadcasts, cookie sync or session registration, though
     * genSToken still overwrites stoken and mSTokenGenTime.
     */
    public String getSTokenSilent() {
        if (TextUtils.isEmpty(loginData.ptoken)) {
            return null;
        }
        return genSToken();
    }

    /**
     * Math.abs makes a clock that moved backwards count as stale as well. Example: generated at
     * 1,000,000 and now 2,600,000 gives a gap of 1,600,000, above 1,500,000, so the token is
     * refreshed and a local expiry is reported.
     */
    private void checkSTokenTime() {
        long sTokenTimeGap = TimeSync.getInstance().getTimestamp() - mSTokenGenTime;
        if (Math.abs(sTokenTimeGap) > 1500 * 1000) {
            Logger.e(TAG, "last stoken gen time", mSTokenGenTime, "time gap",sTokenTimeGap);
            refreshSToken();
            OttMonitor.commitSTokenExpire("local");
        }
    }

    /**
     * Static helpers that move LoginData between the content provider, local storage, the legacy
     * account and the live Account, then apply the resulting login state.
     */
    public static final class AccountUtil {

        public static final String TAG                     = "Passport.AUtil";

        /**
         * Runs when another process rewrites the provider entry. The raw JSON is stored locally
         * first so local storage follows the provider; an empty entry or a parse failure changes
         * nothing.
         */
        @WorkerThread
        public static void syncAccountFromCP() {
            Logger.e(TAG, "in syncAccountFromCP ");
            Context   context   = PassportManager.getInstance().getContext();
            String    strSource = PassportProvider.CPHelper.load(context, "account");
            if (!TextUtils.isEmpty(strSource)) {
                LoginData loginData = null;
                try {
                    loginData = LoginData.parse(JSON.parseObject(strSource));
                } catch (Throwable e) {
                    Logger.w(TAG, "sync account from cp error", e.getMessage());
                }
                if(loginData != null) {
                    // 1.LoginData保存到SharePreference
                    // 2.如果是logout态，LoginData传递给旧版账号信息
                    SecurityUtil.saveLoginData(context, strSource);
                    if(loginData.isLogout) {
                        Logger.e("loginData.isLogout");
                        LegacyUtil.updateLegacyAccount(loginData);
                    }else{
                        Logger.e("loginData.isLogout=false");
                    }
                    Account loginAccount  = PassportManager.getInstance().getAccount();
                    boolean oldLogin      = loginAccount.isLogin();
                    boolean newLogin      = loginData.isLogin();
                    String  oldYtid       = loginAccount.loginData.ytid;
                    String  newYtid       = loginData.ytid;
                    // Computed against the live account before any replacement, so a switch
                    // between two logged-in users with different ytids also counts as a change.
                    boolean statusChanged = oldLogin != newLogin || !TextUtils.equals(oldYtid, newYtid);
                    // In-memory data is replaced only when the entry was last written under a
                    // different app id; the status update below uses the parsed data in both
                    // cases.
                    if(!TextUtils.equals(loginData.updateAppId, SysUtil.getAppId())) {
                        loginAccount.loginData = loginData;
                    }
                    updateLoginStatus(loginData, statusChanged);
                }
            }
        }

        /**
         * With clear=true the account data is replaced wholesale, and null stands for a logged-out
         * LoginData; with clear=false fields are merged, and a null argument does nothing.
         */
        public static void updateLoginData(LoginData loginData, boolean clear) {
            if (loginData == null) {
                if (clear) {
                    loginData = new LoginData();
                    loginData.isLogout = true;
                } else {
                    return;
                }
            }
            Account loginAccount = PassportManager.getInstance().getAccount();
            if (loginAccount == null) {
                return;
            }
            final String oldYtid       = loginAccount.loginData.ytid;
            final String newYtid       = loginData.ytid;
            final boolean oldLogin        = loginAccount.isLogin();
            final boolean newLogin        = loginData.isLogin();
            Logger.e(TAG,"updateLoginData curYtid", oldYtid, "newYtid", newYtid);
            if (clear) {
                // 更新Account中的LoginData对象
                if(TextUtils.isEmpty(loginData.loginAppId)) {
                    loginData.loginAppId = SysUtil.getAppId();
                }
                if(loginData.isLogin()) {
                    Logger.e(TAG,"is login=true");
                    final UserInfo userInfo = loginData.getUserInfo();
                    // Records the newly logged-in user on a pool thread so the caller is not
                    // blocked by UserInfoManager.
                    ThreadPool.getInstance().executeParallel(new Runnable() {
                        @Override
                        public void run() {
                            Logger.e(TAG, "islogin, before update logout user");
                            UserInfoManager.getInstance().updateLogoutUser(userInfo);
                        }
                    });
                }else{
                    Logger.e(TAG,"is login=false");
                }
                loginAccount.loginData = loginData;
            } else {
                // 只更新部分属性
                loginAccount.loginData.merge(loginData);
            }
            // 更新sp和cp中的数据
            Context context = PassportManager.getInstance().getContext();
            int     mode    = PassportManager.getInstance().getMode();
            // In mode 2 only full replacements are persisted and merges stay in memory; every
            // other mode persists both.
            if (2 != mode || clear) {
                // 模式2下只在整体替换登录数据时保存
                saveAccount(context, loginAccount.loginData, mode);
            }
            // Compared after the update so a merge that changes ytid or login state is detected;
            // for example oldLogin false with merged data now logged in gives true.
            boolean statusChanged = oldLogin != loginAccount.isLogin() || !TextUtils.equals(oldYtid, loginAccount.loginData.ytid);
            updateLoginStatus(loginAccount.loginData, statusChanged);
        }

        @WorkerThread
        public static Account loadAccount(Context context, int mode) {
            Logger.e("in loadAccount");
            Account    account   = new Account();
            LoginData loginData = null;
            // Without a context the result is an empty, logged-out account, and legacy recovery is
            // skipped.
            if (context == null) {
                Logger.e(TAG, "Load account fail for null params");
                return account;
            }
            String strSource = null;

            if (0 == mode) {
                Logger.e("before CPHelper.load");
                strSource = PassportProvider.CPHelper.load(context, "account");
                Logger.e("after registerObserver( CPHelper.load");

                Logger.cache("cld:" + TextUtils.isEmpty(strSource));
            }
            if (TextUtils.isEmpty(strSource)) {
                strSource = SecurityUtil.loadLoginData(context);
                Logger.cache("lld:" + TextUtils.isEmpty(strSource));
            }
            if (TextUtils.isEmpty(strSource)) {
                strSource = SecurityUtil.readEx(context, "account");
                Logger.cache("sld:" + TextUtils.isEmpty(strSource));
            }
            if (!TextUtils.isEmpty(strSource)) {
                // A parse error leaves loginData null, so the account stays logged out and legacy
                // recovery is attempted below.
                try {
                    loginData = LoginData.parse(JSON.parseObject(strSource));
                } catch (Throwable e) {
                    Logger.e(TAG, "Load account fail for error", e);
                    Logger.cache("loginDataParseError");
                }
            }
            if(loginData != null) {
                Logger.cache("isLogin:" + loginData.isLogin());
                // In mode 2 stored data is adopted only when it is logged in; stored logout data
                // leaves the fresh empty LoginData in place.
                if(2 != mode) {
                    account.loginData = loginData;
                }else if(loginData.isLogin()){
                    LegacyAccount legacyAccount = LegacyUtil.loadLegacyAccount();
                    final boolean sameYtid = legacyAccount != null && TextUtils.equals(legacyAccount.ytid, loginData.ytid);
                    if(sameYtid || !LegacyUtil.isTyidReliable()) {
                        account.loginData = loginData;
                    }else{
                        account.loginData = loginData;
                    }
                }
            }else {
                Logger.cache("loginDataEmpty");
            }
            // 未登录时尝试从旧版账号恢复登录态
            if(!account.isLogin()){
                // Runs after stored data is applied, so recovery from the legacy account happens
                // only when no logged-in data was found.
                LegacyUtil.tryToRecoveryFromLegacyAccount();
            }
            return account;
        }

        /**
         * Mode 0 tries the content provider and writes both local stores only if that save fails;
         * other modes always write locally. The legacy account is updated in every case. An empty
         * updateAppId is stamped with this app's id before serializing, and syncAccountFromCP
         * later compares that value.
         */
        @WorkerThread
        public static void saveAccount(Context context, LoginData loginData, int mode) {
            if (context == null || loginData == null) {
                Logger.e(TAG, "Save account fail for null params");
                return;
            }
            final boolean isLogin  = loginData.isLogin();
            SPHelper.getInstance().setLoginLastTime(isLogin);
            Logger.e(TAG, "isLogin",isLogin,"isLogout", loginData.isLogout);
            if(TextUtils.isEmpty(loginData.updateAppId)){
                loginData.updateAppId = SysUtil.getAppId();
            }
            String strSource = loginData.toJSONObject().toString();
            boolean isCpsave = false;
            if (0 == mode) {
                Logger.e(TAG,"call CpHelper.save");
                isCpsave = PassportProvider.CPHelper.save(context, "account", strSource);
            }
            //cp 不可用情况下，才用本地数据保存
            if (0 != mode || !isCpsave) {
                SecurityUtil.saveLoginData(context, strSource);
                SecurityUtil.saveEx(context, "account", strSource);
            }
            LegacyUtil.updateLegacyAccount(loginData);
        }

        /**
         * Logout stops the refresh task and empties the live account and cookie; login starts the
         * refresh task. Authorization status (2 for logout, 1 for login), member info and the
         * Taobao notification are sent only when loginStatusChanged is true, so repeated calls for
         * the same state trigger only the refresh-task handling.
         */
        public static void updateLoginStatus(LoginData loginData, boolean loginStatusChanged) {
            if (loginData == null) {
                return;
            }
            boolean curLogin = loginData.isLogin();
            Logger.e(TAG, "updateLoginStatus curLogin", curLogin, "loginStatusChanged", loginStatusChanged);
            if (!curLogin) {
                // 更新为logout状态
                PassportManager.getInstance().stopRefreshTask();
                Account loginAccount = PassportManager.getInstance().getAccount();
                // Acts on the live account, which may own the loginData passed in; refreshCookie
                // then broadcasts an empty cookie.
                loginAccount.clear();
                loginAccount.refreshCookie();
                if (loginStatusChanged) {
                    PassportManager.getInstance().updateAuthorizeStatus(2);
                    // 如果状态发生变化时，向淘宝发出登出通知
                    PassportManager.getInstance().logoutTaobao();
                }
            } else {
                // 更新为login状态
                PassportManager.getInstance().startRefreshTask();
                if (loginStatusChanged) {
                    PassportManager.getInstance().updateAuthorizeStatus(1);
                    PassportManager.getInstance().updateMemberInfo();
                    // 如果状态发生变化时，向淘宝发出登出通知
                    PassportManager.getInstance().logoutTaobao();
                }
            }
        }

        /**
         * Persists only when the VIP flag actually changes. It writes only the provider or
         * SecurityUtil.saveLoginData, skipping saveEx and the legacy account, and triggers no
         * login-status update.
         */
        public static void updateMemberInfo(boolean isOttVip) {
            Account account = PassportManager.getInstance().getAccount();
            if (account != null && account.loginData.isOttVip != isOttVip) {
                final LoginData loginData        = account.getLoginData();
                loginData.isOttVip = isOttVip;
                Context         context         = PassportManager.getInstance().getContext();
                int             mode            = PassportManager.getInstance().getMode();
                String          strSource       = loginData.toJSONObject().toJSONString();
                boolean         isCpsave        = false;
                if (0 == mode) {
                    isCpsave = PassportProvider.CPHelper.save(context, "account", strSource);
                }
                //cp 不可用情况下，才用本地数据保存
                if (0 != mode || !isCpsave) {
                    SecurityUtil.saveLoginData(context, strSource);
                }
            }
        }

        /**
         * Updates only the user profile fields and saves through saveAccount in every mode, mode 2
         * included.
         */
        public static void updateUserInfo(OttUserInfo ottUserInfo) {
            if (ottUserInfo != null) {
                Account loginAccount = PassportManager.getInstance().getAccount();
                if (loginAccount == null) {
                    return;
                }
                // 只更新用户信息
                loginAccount.loginData.updateUserInfo(ottUserInfo);
                // 更新sp和cp中的数据
                Context context = PassportManager.getInstance().getContext();
                int mode = PassportManager.getInstance().getMode();
                saveAccount(context, loginAccount.loginData, mode);
            }
        }
    }

    /**
     * Synchronized so generation and the writes to stoken and mSTokenGenTime share one lock with
     * getSToken and refreshCookie.
     */
    private synchronized String genSToken() {
        String stoken = null;
        if (TextUtils.isEmpty(loginData.ptoken)) {
            this.stoken = stoken;
            mSTokenGenTime = 0L;
            Logger.d(TAG, "refreshSToken, ptoken is empty!");
            return stoken;
        }
        String     ptoken    = loginData.ptoken;
        String     ytid      = loginData.ytid;
        String     appKey    = SysUtil.getAppId();
        String     appId     = loginData.loginAppId;
        StringBuilder userInfo = new StringBuilder();
        // The body is pipe-separated: version, login app id, the 16-character ptoken slice, device
        // id, timestamp, ytid, OS name, OS version, this app's id, then the digest.
        userInfo.append("1.0.0").append("|").append(appId).append("|").append(ptoken.substring(PTOKEN_START, PTOKEN_END)).append("|");
        String deviceId = SysUtil.getDeviceId(PassportManager.getInstance().getContext());
        userInfo.append(deviceId).append("|");
        long timestamp = TimeSync.getInstance().getTimestamp();
        userInfo.append(timestamp).append("|").append(ytid).append("|").append(SysUtil.getOSName()).append("|").append(SysUtil.getOSVersion()).append("|").append(appKey).append("|");
        // The digest input repeats the fields without separators but includes the full ptoken, so
        // the token carries a check over the whole ptoken while only a slice appears in the body.
        final String secretKey = "1.0.0" + appId + ytid + deviceId + timestamp + SysUtil.getOSName() +  SysUtil.getOSVersion() + ptoken + appKey;
        String info            = SecurityUtil.encryptMD5(secretKey, true);
        userInfo.append(info);
        try {
            String              userStr           = userInfo.toString();
            // Base64 without line breaks followed by URL encoding makes the value fit in a cookie;
            // if encoding throws, stoken keeps its previous value.
            String              encodStoken = Base64.encodeToString(userStr.getBytes(), Base64.NO_WRAP);
            Base64.decode("", Base64.NO_WRAP);
            this.stoken = URLEncoder.encode(encodStoken, "UTF-8");
            Logger.cache("genSToken");
        } catch (Throwable t) {
            Logger.e(TAG,"sToken generate exception! ", t);
        }
        // Set even when encoding failed, so checkSTokenTime measures from this attempt.
        mSTokenGenTime = timestamp;
        return this.stoken;
    }

    /**
     * An empty result, as when ptoken is missing, returns before any notification or cookie
     * update.
     */
    private void refreshSTokenInner(final boolean refreshCookieNow) {
        Logger.e(TAG, "refreshSToken ,env = " + PassportManager.getInstance().getConfig().env);
        stoken = genSToken();
        if (TextUtils.isEmpty(stoken)) {
            return;
        }
        notifySTokenUpdated();
        if (refreshCookieNow) {
            refreshCookie();
        }
        Logger.e(TAG, "sToken Refreshed!");
    }

    /**
     * 在子线程中同步cookie、发送token刷新广播并设置mtop的session信息
     */
    private void notifySTokenUpdated() {
        // The task reads stoken and loginData when it runs rather than when it is queued, so a
        // newer token may be the one sent.
        ThreadPool.getInstance().executeParallel(new Runnable() {
            @Override
            public void run() {
                Context context = PassportManager.getInstance().getContext();
                CookieUtil.syncCookie(context, stoken);
                // 通过本地广播发送用户信息变更广播
                try {
                    Intent intent = new Intent(IPassport.ACTION_TOKEN_REFRESHED);
                    intent.putExtra(IPassport.EXTRA_STOKEN, stoken);
                    intent.putExtra(IPassport.EXTRA_YTID, loginData.ytid);
                    Logger.e(TAG, "token refreshed broadcast");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // mtop设置session信息
                Log.e(TAG, "registerSessionInfo:" + loginData.ytid);
                // Registers the token and ytid with the inner Mtop instance so its requests carry
                // the new session.
                Mtop.instance(Mtop.Id.INNER, context).registerSessionInfo(stoken, loginData.ytid);
            }
        });
    }

    /**
     * 获取登录数据
     * @return 登录数据 LoginData
     */
    @NonNull
    private LoginData getLoginData() {
        return loginData;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Passes a null URI, which the two-argument version accepts as a match.
        onChange(selfChange, null);
    }

    /**
     * 当存储于content provider中的登录数据变化时进行通知
     * @param selfChange "the content provider that was updated represents the object using the observer"
     * @param uri 哪个URI发生了变化
     */
    @Override
    public void onChange(boolean selfChange, final Uri uri) {
        Logger.e(TAG, "Login data updated observer", mRegisteredTag, "uri",uri);
        if(uri != null && !LOGIN_DATA_URI.equals(uri) ){
            return ;
        }
        try {
            String appKey = MtopUtil.getMtopAppKey(PassportManager.getInstance().getContext());
            // Only builds whose Mtop app key equals one of these two values sync; all others
            // ignore provider changes.
            if ("25108083".equals(appKey) || "23070296".equals(appKey)) {
                // syncAccountFromCP is meant for a worker thread, so it is moved off the
                // observer's callback thread.
                ThreadPool.getInstance().executeParallel(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e(TAG,"read data from cp,here cause ？installed com.yunos.account?");
                        AccountUtil.syncAccountFromCP();
                    }
                });
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Watches the exact URI only, without descendants; a second call is ignored while
     * mRegisteredTag is set.
     */
    public void registerObserver(Context context) {
        if (context == null || !TextUtils.isEmpty(mRegisteredTag)) {
            return;
        }
        mRegisteredTag = SysUtil.getProcessName(context);
        context.getContentResolver().registerContentObserver(LOGIN_DATA_URI, false, this);
    }

    public void unregisterObserver(Context context) {
        if (context == null || TextUtils.isEmpty(mRegisteredTag)) {
            return;
        }
        // Cleared before unregistering so registerObserver can run again later.
        mRegisteredTag = null;
        context.getContentResolver().unregisterContentObserver(this);
    }
}
