/*
 * Implements the Account interface by handing most calls to the PassportManager and LoginManager
 * singletons and converting their data and callbacks into Account types. The constructor
 * subscribes to LoginManager account changes and to AccountManager init results. Those events come
 * back through LoginStateListener and PassportInitCallback and are passed on to the listeners
 * registered here. Each of the two listener sets has its own lock, and each notification loops
 * over a copy of its set. Asynchronous operations wrap the caller's callback in a small adapter
 * class, and quick login runs as a QuickLoginTask on the default thread pool.
 */
package app.account.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.passport.AccountManager;
import app.passport.ThreadPoolHelper;

import com.youku.android.mws.provider.account.Account;
import com.youku.passport.PassportManager;
import com.youku.passport.UserInfo;
import com.youku.passport.param.PartnerParam;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.app.tools.LoginInterceptorManager;
import com.yunos.tv.app.tools.LoginManager;
import com.yunos.tv.dmode.AliTvConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AccountProvider implements Account {

    private static final String TAG = "LoginManager";

    /**
     * Listeners told the passport init result. Read and written only while holding initLock.
     * Because it is a HashSet, registering the same listener twice still gets it notified once.
     */
    public HashSet<OnInitListener> initListeners = new HashSet<Account.OnInitListener>();
    public Object initLock = new Object();
    /**
     * Account-change listeners, guarded by loginLock. Duplicates collapse the same way as in
     * initListeners.
     */
    public HashSet<OnAccountStateChangedListener> loginListeners = new HashSet<Account.OnAccountStateChangedListener>();
    public Object loginLock = new Object();
    /**
     * Carries LoginManager change events back into notifyAccountStateListeners through the static
     * notifyLoginChanged.
     */
    public LoginManager.OnAccountStateChangedListener accountStateListener = new LoginStateListener(this);


    public AccountProvider() {
        LoginManager.instance().registerLoginChangedListener(accountStateListener);
        // The init result arrives later through PassportInitCallback.onSuccess or onFailure, which
        // call notifyInitResult with true or false.
        AccountManager.addInitListener(new PassportInitCallback(this));
    }

    public final void notifyInitSucceeded(boolean initSucceed) {
        // Listeners run while initLock is held, so a listener that blocks stalls later
        // notifications. Registration takes this lock too, and listeners are called from a copy.
        synchronized(initLock) {
            
            // The size check skips copying the set when nobody is registered.
            if (initListeners != null && initListeners.size() > 0) {
                for (OnInitListener listener: new ArrayList<OnInitListener>(initListeners)) {
                    if (listener != null) {
                        if (Log.isLoggable(Log.INFO)) {
                            Log.i(TAG, "notifyInitSucceed succeed = " + initSucceed);
                        }
                        // Every listener gets the same initSucceed value. An exception thrown by
                        // one listener ends the loop and reaches whoever called
                        // notifyInitSucceeded.
                        listener.onInitSuccess(initSucceed);
                    }
                }
            }
        }
    }

    public final void notifyAccountStateListeners() {
        // As with init, callbacks run while loginLock is held. Another thread that registers or
        // unregisters waits until the loop ends. A listener on the same thread can still do so
        // because Java monitors are reentrant.
        synchronized(loginLock) {
            if (loginListeners != null&&loginListeners.size()>0) {
                // Iterates a copy of the HashSet, so a listener may register or unregister during
                // its own callback.
                for (OnAccountStateChangedListener listener: new ArrayList<OnAccountStateChangedListener>(loginListeners)) {
                    if (listener != null) {
                        if (Log.isLoggable(Log.INFO)) {
                            Log.i(TAG, "onAccountStateChanged");
                        }
                        listener.onAccountStateChanged();
                    }
                }
            }
        }
    }

    @Override
    public List<UserHisInfo>  getAccountHisList() {
        try {
            // Each history entry is mapped by toUserHisInfo. Any exception while fetching or
            // mapping returns null instead of a partial list, so callers must handle null as well
            // as an empty list.
            List<UserInfo> mUserList = PassportManager.getInstance().getLoginHistory();
            List<UserHisInfo> hisInfoList = new ArrayList<UserHisInfo>();
            for (UserInfo mInfo : mUserList) {
                hisInfoList.add(toUserHisInfo(mInfo));
            }
            return hisInfoList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @NonNull
    @Override
    public AccountInfo getAccountInfo() {
        // A logged-out user gets the empty AccountInfo without getUserInfo being called. A
        // Throwable from the fetch, including one from reading fields of a null userInfo, also
        // falls through to the empty value, so the @NonNull return holds.
        if(isLogin()) {
          try {
              UserInfo userInfo = PassportManager.getInstance().getUserInfo();
              return new AccountInfo(userInfo.ytid, userInfo.nickname, userInfo.email, userInfo.mobile, userInfo.avatarUrl);
          } catch (Throwable e) {
              Log.w(TAG, "getAccountInfo failed", e);
          }
        }
        return emptyAccountInfo();
    }

    /**
     * Five empty strings rather than nulls, so callers can read the fields without null checks.
     */
    public final AccountInfo emptyAccountInfo() {
        return new AccountInfo("", "", "", "", "");
    }

    @Override
    public String getHavanaToken() {
        return LoginManager.instance().getPeekToken();
    }

    @Override
    public String getSToken() {
        return PassportManager.getInstance().getSToken();
    }

    @Override
    public void handleCookieError(int errorCode) {
        PassportManager.getInstance().handleCookieError(errorCode);
    }

    @Override
    public boolean isInited() {
        return PassportManager.getInstance().isInit();
    }

    @Override
    public boolean isLogin() {
        // Starts as false, so an exception from PassportManager is reported as logged out.
        boolean loginState = false;
        try {
            loginState = PassportManager.getInstance().isLogin();
        } catch (Exception e) {
            Log.w(TAG, "isLogin failed", e);
        }
        return loginState;
    }

    @Override
    public  boolean isOldLogin(){
        return PassportManager.getInstance().isOldLogin();
    }
    @Override
    public boolean isOttVip() {
        return LoginManager.instance().isOttVip();
    }

    @Override
    public boolean isTaobaoAccount(PartnerData data) {
        // True only for non-null data whose tlsite equals the same literal getTaobaoTlSite
        // returns. The comparison is case-sensitive, so a differently cased value gives false.
        if (data != null && !TextUtils.isEmpty(data.tlsite) && data.tlsite.equals("taobao")) {
            return true;
        }
        return false;
    }

    @Override
    public void launchLoginUiForResult(Context context, int requestCode, String mFrom) {
        PassportManager.getInstance().launchLoginUiForResult(context, requestCode, mFrom);
    }

    @Override
    public void login(Context context, String from) {
        // On an operator channel the interceptor gets the first chance. If requestLogin returns
        // true, it has taken over and the passport login UI is not opened. Because &&
        // short-circuits, requestLogin is never called on other channels; there, or when it
        // returns false, the passport UI opens.
        if(AliTvConfig.getInstance().isOperatorChannel()&& LoginInterceptorManager.instance().requestLogin(context)) {
            if (Log.isLoggable(Log.DEBUG)) {
                Log.i(TAG, "LoginInterceptorManager requestLogin");
            }
        } else {
            try {
                if (Log.isLoggable(Log.DEBUG)) {
                    Log.i(TAG, "launchLoginUI from: " + from);
                }
                PassportManager.getInstance().launchLoginUI(context, from);
            } catch (Exception e) {
                Log.w(TAG, "login", e);
            }
        }
    }

    @Override
    public void logout(Context context, String from) {
        // A failure to open the logout UI is logged and swallowed, so the caller gets no signal of
        // it.
        try {
            if (Log.isLoggable(Log.DEBUG)) {
                Log.i(TAG, "launchLogoutUI from: " + from);
            }
            PassportManager.getInstance().launchLogoutUI(context, from);
        } catch (Exception e) {
            Log.w(TAG, "logout", e);
        }
    }

    @Override
    public void queryPartnerInfo(String ytid, AccountBindCallBack callBack) {
        // The answer reaches callBack through BindCheckCallback, which passes converted
        // PartnerData on success and null on failure.
        PassportManager.getInstance().queryPartnerInfo(createPartnerParam(ytid), new BindCheckCallback(this, callBack));
    }

    @Override
    public void quickLogin(QuickLoginInfo info, QuickLoginCallBack callback) {
        // Returns at once and the Future from submit is not kept. The outcome is reported only
        // through callback, either by QuickLoginTask itself or later by PartnerLoginCallback.
        ThreadPoolHelper.getDefaultExecutor().submit(new QuickLoginTask(this, info, callback));
    }

    @Override
    public void refreshSToken() {
        PassportManager.getInstance().refreshSToken();
    }

    @Override
    public void registerInitListener(OnInitListener listener) {
        // Null listeners are ignored. A listener added after init has finished is not called until
        // notifyInitSucceeded runs again.
        if (listener != null) {
            synchronized(initLock) {
                initListeners.add(listener);
            }
        }
    }

    @Override
    public void registerLoginChangedListener(OnAccountStateChangedListener listener) {
        // Adds under loginLock, so registration does not race with a notification in progress.
        synchronized(loginLock) {
            loginListeners.add(listener);
        }
        if (Log.isLoggable(Log.INFO)) {
            Log.i(TAG, "registerLoginChangedListener, size:" + loginListeners.size());
        }
    }

    @Override
    public void setBindQrCodeVisible(boolean visible) {
        PassportManager.getInstance().setBindQrCodeVisible(visible);
    }

    @Override
    public void setLoginGuideDrawable(Drawable drawable) {
        PassportManager.getInstance().setLoginGuideDrawable(drawable);
    }

    @Override
    public void setLogoDrawable(Drawable drawable) {
        PassportManager.getInstance().setLogoDrawable(drawable);
    }

    @Override
    public void setVip(boolean isVip) {
        LoginManager.instance().setVip(isVip);
    }

    @Override
    public void startQrcodeScan(ScanBindListener listener) {
        // Raw passport status codes are turned into SCAN_BIND_STATUS values by ScanBindAdapter
        // before they reach listener.
        PassportManager.getInstance().startQrBind(new ScanBindAdapter(this, listener));
    }

    @Override
    public void stopQrcodeScan() {
    }

    @Override
    public void unregisterInitListener(OnInitListener listener) {
        if (listener != null) {
            synchronized(initLock) {
                initListeners.remove(listener);
            }
        }
    }

    @Override
    public void unregisterLoginChangedListener(OnAccountStateChangedListener listener) {
        synchronized(loginLock) {
            loginListeners.remove(listener);
        }
        if (Log.isLoggable(Log.INFO)) {
            Log.i(TAG, "unregisterLoginChangedListener, size:" + loginListeners.size());
        }
    }

    @Override
    public void verifyCookie(verifyCallback callback) {
        // VerifyCookieCallback passes on the code and message from the passport Result.
        PassportManager.getInstance().verifyCookie(new VerifyCookieCallback(this, callback));
    }

    @Override
    public String getTaobaoTlSite() {
        return "taobao";
    }

    /**
     * Static entry points that LoginStateListener and PassportInitCallback use to reach this
     * instance's notifiers.
     */
    public static void notifyLoginChanged(AccountProvider provider) {
        provider.notifyAccountStateListeners();
    }

    public static void notifyInitResult(AccountProvider provider, boolean initSucceed) {
        provider.notifyInitSucceeded(initSucceed);
    }

    /**
     * Delegates to copyPartnerData. BindCheckCallback converts each bind-query item through this
     * method.
     */
    public static Account.PartnerData convertPartnerData(com.youku.passport.data.PartnerData source) {
        return copyPartnerData(source);
    }

    /**
     * Copies five fields one by one. A null source throws NullPointerException on the first read.
     */
    public static Account.PartnerData copyPartnerData(com.youku.passport.data.PartnerData source) {
        Account.PartnerData data = new Account.PartnerData();
        data.ytid = source.ytid;
        data.hiddenMobile = source.hiddenMobile;
        data.thirdpartyNickname = source.thirdpartyNickname;
        data.tlsite = source.tlsite;
        data.tuid = source.tuid;
        return data;
    }

    /**
     * Only ytid is set; every other PartnerParam field keeps its default.
     */
    public static PartnerParam createPartnerParam(String ytid) {
        PartnerParam param = new PartnerParam();
        param.ytid = ytid;
        return param;
    }

    /**
     * Only these five fields are copied from UserInfo into the history entry.
     */
    public static UserHisInfo toUserHisInfo(UserInfo userInfo) {
        UserHisInfo hisInfo = new UserHisInfo();
        hisInfo.tlsite = userInfo.tlsite;
        hisInfo.tuid = userInfo.tuid;
        hisInfo.avatarUrl = userInfo.avatarUrl;
        hisInfo.mobile = userInfo.mobile;
        hisInfo.nickname = userInfo.nickname;
        return hisInfo;
    }
}
