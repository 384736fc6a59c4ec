/*
 * Keeps a process-wide view of the signed-in user's membership and benefit ("power") data and
 * exposes sync and async queries over it. Sync getters read cached state from the two impl objects
 * and may start background refreshes, while async getters always go through a network request
 * whose answer reaches the caller via a wrapper callback. Login, logout, push messages,
 * broadcasts, activity lifecycle callbacks and a JS bridge all funnel into _innerUpdate, which
 * refreshes user info and powers together. The singleton's constructor wires all these listeners
 * once, and init() must then be called to load the impls and start the first refresh.
 */
package com.youku.vip.info;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.Keep;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.text.TextUtils;
import android.util.Log;

import vip.info.core.impl.BaseCashierFragment;
import vip.info.core.impl.MastheadReceiver;
import vip.info.core.impl.NotPaidDiscountFragment;
import vip.info.core.impl.PowerInfoImpl;
import vip.info.core.impl.PowerCallback;
import vip.info.core.impl.ProductListFragment;
import vip.info.core.impl.QrcodeFragment;
import vip.info.core.impl.RedeemDialog;
import vip.info.core.impl.UserInfoCallback;
import vip.info.core.impl.VipUserListener;
import vip.info.core.impl.EquityCallback;
import vip.info.core.impl.ForegroundCallbacks;
import vip.info.core.impl.BroadcastReceiverImpl;
import vip.info.core.impl.IsVipCallback;
import vip.info.core.impl.MemberNumCallback;
import vip.info.core.impl.NewestInfoCallback;
import vip.info.core.impl.PowerNewestCallback;
import vip.info.core.impl.stats.VipStatistics;
import vip.info.core.impl.env.VipEnvironment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.vip.info.entity.PowerQueryResult;
import com.youku.vip.info.entity.Response;
import com.youku.vip.info.entity.VipUserInfo;
import com.youku.vip.info.helper.AlarmCode;
import com.youku.vip.info.provider.Proxy.AccsProxy;
import com.youku.vip.info.provider.Proxy.PassportProxy;
import com.youku.vip.info.provider.Proxy.WAProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class VipUserService {

    public static final String TAG = "[VIP][MAIN]";

    /**
     * The same list object is handed to both impl constructors below, and registerListener and
     * unregisterListener edit this list.
     */
    public final List<VipUserListener> mListeners = new ArrayList<>();

    /**
     * Field initializers run before the constructor body, so both impls already exist when _init
     * registers listeners that may call back into this service.
     */
    public volatile MastheadReceiver mUserInfoImpl = new MastheadReceiver(mListeners);
    public volatile PowerInfoImpl mPowerInfoImpl = new PowerInfoImpl(mListeners);

    /**
     * Read in _getUserInfo to tell "logged in but no data" apart from a startup state; reset to
     * false on logout and when lost data triggers a refresh.
     */
    public boolean mIsUserInitialized;

    /**
     * Timestamp in milliseconds of the last network change that was handled, used by
     * _notifyNetworkChanged to drop repeats.
     */
    public long mLastNetworkChangedTime;

    static {
        // Class initialization runs before any instance is built, so the environment proxies are
        // ready when the singleton's constructor calls _init.
        VipEnvironment.initialize();
    }

    /**
     * Drops everything the impls hold via clearAll, as opposed to _clearCache, and is used only
     * for the anti-share push.
     */
    private void _clearAllCache() {
        if (VipEnvironment.getAppProxy().isDebug()) {
            Log.d(TAG, "_clearAllCache() called");
        }
        mUserInfoImpl.clearAll();
        mPowerInfoImpl.clearAll();
    }

    private void _clearCache() {
        if (VipEnvironment.getAppProxy().isDebug()) {
            Log.d(TAG, "_clearCache() called");
        }
        mUserInfoImpl.clearCache();
        mPowerInfoImpl.clearCache();
    }

    /**
     * Returns the cached user info without waiting, but may start refreshes as a side effect, so
     * the returned value can be older than what a refresh later delivers to listeners.
     */
    private VipUserInfo _getUserInfo(String from) {
        // A logged-out caller gets null and the caches are emptied so no previous user's data
        // leaks to the next query.
        if (!VipEnvironment.getPassportProxy().isLogin()) {
            _clearCache();
            VipStatistics.alarm(AlarmCode.USER_INFO, AlarmCode.NOT_LOGIN, from);
            return null;
        }
        VipUserInfo userInfo = mUserInfoImpl.getUserInfo();
        if (VipEnvironment.getAppProxy().isDebug()) {
            Log.d(TAG, "_getUserInfo() called with: from = [" + from + "], userInfo = [" + userInfo + "]");
        }
        // For a cached non-VIP user, a fresh async request is started when info_sync_auto_update
        // is on, with a null callback, so the result only lands in the impl.
        if (userInfo != null && !userInfo.isVip()) {
            VipStatistics.alarm(AlarmCode.USER_INFO, AlarmCode.NOT_VIP, from, userInfo.toString());
            if (VipStatistics.config().info_sync_auto_update) {
                if (VipEnvironment.getAppProxy().isDebug()) {
                    Log.d(TAG, "_getUserInfo() called with: info_sync_auto_update");
                }
                _getUserInfoNewest(from, null);
            }
        }
        // Data missing while flagged as initialized suggests the cache was lost; clearing the flag
        // first keeps repeated calls from firing a full update each time until it is set again.
        if (mIsUserInitialized && userInfo == null) {
            VipStatistics.alarm(AlarmCode.USER_INFO, AlarmCode.DATA_NULL, from, "logined but data is null");
            if (VipStatistics.config().info_sync_lose_data_update) {
                mIsUserInitialized = false;
                if (VipEnvironment.getAppProxy().isDebug()) {
                    Log.d(TAG, "_getUserInfo() called with: info_sync_lose_data_update");
                }
                _innerUpdate(from);
            }
        }
        return userInfo;
    }

    /**
     * Fails fast with a not-login response when logged out; otherwise the request result flows
     * through a QrcodeFragment wrapper that gets this service, the source and the caller's
     * callback, which may be null.
     */
    private void _getUserInfoNewest(String from, final UserInfoCallback callback) {
        if (!VipEnvironment.getPassportProxy().isLogin()) {
            _clearCache();
            VipStatistics.alarm(AlarmCode.USER_INFO, AlarmCode.NOT_LOGIN, from);
            if (callback != null) {
                callback.onResult(Response.createParamNotLoginError());
            }
            return;
        }
        mUserInfoImpl.requestUserInfo(from, new QrcodeFragment(this, from, callback));
    }

    /**
     * Checks run in a fixed order: login, id range, then the cached lookup, so invalid input never
     * touches the cache and each branch records its own alarm and trace.
     */
    private PowerQueryResult _getUserPowerById(String from, int id) {
        if (!VipEnvironment.getPassportProxy().isLogin()) {
            _clearCache();
            VipStatistics.alarm(AlarmCode.USER_POWER, AlarmCode.NOT_LOGIN, from, id);
            VipStatistics.trackPowerQuery(AlarmCode.NOT_LOGIN, id, false, mPowerInfoImpl.getAllPowerJson());
            return PowerQueryResult.createUnPass(Response.createParamNotLoginError());
        }
        if (id < 0) {
            VipStatistics.alarm(AlarmCode.USER_POWER, AlarmCode.INVALID_ID, from, id);
            VipStatistics.trackPowerQuery(AlarmCode.INVALID_ID, id, false, mPowerInfoImpl.getAllPowerJson());
            return PowerQueryResult.createUnPass(Response.createParamInvalidId());
        }
        PowerQueryResult powerQueryResult = mPowerInfoImpl.getPowerById(id);
        // With force_power on, a cached result whose retCode is in net_white_list is turned into a
        // pass, e.g. an error code listed there yields isPass true even though the stored result
        // failed; the null check comes later, so it is guarded here too.
        if (VipStatistics.config().force_power && powerQueryResult != null && powerQueryResult.response != null) {
            List<String> net_white_list = VipStatistics.config().net_white_list;
            if (net_white_list != null && net_white_list.contains(powerQueryResult.response.retCode)) {
                VipStatistics.alarm(AlarmCode.USER_POWER, AlarmCode.WHITE_LIST_PASS, from, id, powerQueryResult.response.retMsg);
                VipStatistics.trackPowerQuery(powerQueryResult.response.retCode, id, true, mPowerInfoImpl.getAllPowerJson());
                return PowerQueryResult.createPass();
            }
        }
        if (powerQueryResult == null) {
            VipStatistics.alarm(AlarmCode.USER_POWER, AlarmCode.DATA_NULL, from, id, "logined but data is null");
            VipStatistics.trackPowerQuery(AlarmCode.DATA_NULL, id, false, mPowerInfoImpl.getAllPowerJson());
            return PowerQueryResult.createUnPass(new Response(AlarmCode.DATA_NULL));
        }
        if (powerQueryResult.response != null) {
            // Codes that Response.isMTOPError accepts still get traced below but skip the alarm.
            if (!Response.isMTOPError(powerQueryResult.response.retCode)) {
                VipStatistics.alarm(AlarmCode.USER_POWER, powerQueryResult.response.retCode, from, id, powerQueryResult.response.retMsg);
            }
            VipStatistics.trackPowerQuery(powerQueryResult.response.retCode, id, powerQueryResult.isPass, mPowerInfoImpl.getAllPowerJson());
        }
        // A failed check starts a background refresh of the power data (id 100000, no callback),
        // while this call still returns the failing result it already has.
        if (!powerQueryResult.isPass && VipStatistics.config().power_sync_auto_update) {
            if (VipEnvironment.getAppProxy().isDebug()) {
                Log.d(TAG, "_getUserPowerById() called with: power_sync_auto_update");
            }
            _getUserPowerNewestById(from, 100000, null);
        }
        if (VipEnvironment.getAppProxy().isDebug()) {
            Log.d(TAG, "_getUserPowerById() called with: from = [" + from + "], result = [" + powerQueryResult + "]");
        }
        return powerQueryResult;
    }

    /**
     * Same login and id checks as the sync lookup, but reported through the callback instead of a
     * return value; a null callback is allowed and just skips the report.
     */
    private void _getUserPowerNewestById(final String from, final int id, final NotPaidDiscountFragment callback) {
        if (!VipEnvironment.getPassportProxy().isLogin()) {
            _clearCache();
            VipStatistics.alarm(AlarmCode.USER_POWER, AlarmCode.NOT_LOGIN, from, id);
            VipStatistics.trackPowerQuery(AlarmCode.NOT_LOGIN, id, false, mPowerInfoImpl.getAllPowerJson());
            if (callback != null) {
                callback.onResult(PowerQueryResult.createUnPass(Response.createParamNotLoginError()));
            }
            return;
        }
        if (id < 0) {
            VipStatistics.alarm(AlarmCode.USER_POWER, AlarmCode.INVALID_ID, from, id);
            VipStatistics.trackPowerQuery(AlarmCode.INVALID_ID, id, false, mPowerInfoImpl.getAllPowerJson());
            if (callback != null) {
                callback.onResult(PowerQueryResult.createUnPass(Response.createParamInvalidId()));
            }
            return;
        }
        mPowerInfoImpl.requestPowerById(from, id, new PowerNewestCallback(this, from, callback, id));
    }

    /**
     * Runs once per constructed instance and registers passport, push and JS bridge listeners, the
     * bridge plugin name, broadcast receivers and three activity lifecycle hooks; calling it again
     * would register duplicates.
     */
    private void _init() {
        Log.d(TAG, "_init");
        VipEnvironment.getPassportProxy().registerListener(new PassportListener());
        VipEnvironment.getAccsProxy().registerListener(new AccsListener());
        VipEnvironment.getWAProxy().registerListener(new WAJSBridge());
        VipEnvironment.getWAProxy().registerPlugin("VipUserJSBridge");
        _registerBroadcast();
        _registerForeground();
        _registerTabChanged();
        _registerPlayerEnter();
    }

    /**
     * Silently does nothing when logged out; otherwise refreshes user info and the power data
     * together, both asynchronously.
     */
    private void _innerUpdate(String from) {
        if (!VipEnvironment.getPassportProxy().isLogin()) {
            if (VipEnvironment.getAppProxy().isDebug()) {
                Log.d(TAG, "_innerUpdate() called with: not login, from = [" + from + "]");
            }
            return;
        }
        if (VipEnvironment.getAppProxy().isDebug()) {
            Log.d(TAG, "_innerUpdate() called with: from = [" + from + "]");
        }
        _getUserInfoNewest(from, new NewestInfoCallback(this));
        _getUserPowerNewestById(from, 100000, null);
    }

    /**
     * Anti-share pushes wipe all cached data with clearAll before refetching, unlike the other
     * triggers, which refresh on top of the cache.
     */
    private void _notifyAntiShareChanged() {
        if (VipEnvironment.getAppProxy().isDebug()) {
            Log.d(TAG, "_notifyAntiShareChanged() called");
        }
        _clearAllCache();
        _innerUpdate("9997");
    }

    /**
     * Each of the foreground, player and tab triggers is gated by its own remote config flag, so
     * turning a flag off stops that trigger from refreshing.
     */
    public final void _notifyForegroundChanged() {
        if (VipStatistics.config().foreground) {
            if (VipEnvironment.getAppProxy().isDebug()) {
                Log.d(TAG, "_notifyForegroundChanged() called");
            }
            _innerUpdate("9997");
        }
    }

    public final void _notifyNetworkChanged() {
        long currentTime = System.currentTimeMillis();
        // ignore network changes arriving within one second of the last handled one
        if (currentTime - mLastNetworkChangedTime < 1000) {
            return;
        }
        if (VipEnvironment.getAppProxy().isDebug()) {
            Log.d(TAG, "_notifyNetworkChanged() called");
        }
        _innerUpdate("9997");
        mLastNetworkChangedTime = currentTime;
    }

    public final void _notifyPlayerEnter() {
        if (VipStatistics.config().player_enter) {
            if (VipEnvironment.getAppProxy().isDebug()) {
                Log.d(TAG, "_notifyPlayerEnter() called");
            }
            _innerUpdate("9997");
        }
    }

    /**
     * Called from the push listener for benefit updates; not gated by any config flag.
     */
    public final void _notifyPowerChanged() {
        if (VipEnvironment.getAppProxy().isDebug()) {
            Log.d(TAG, "_notifyPowerChanged() called");
        }
        _innerUpdate("9997");
    }

    public final void _notifyTabChanged() {
        if (VipStatistics.config().tab_changed) {
            if (VipEnvironment.getAppProxy().isDebug()) {
                Log.d(TAG, "_notifyTabChanged() called");
            }
            _innerUpdate("9997");
        }
    }

    /**
     * Two receivers are made: a global one for payment, connectivity and purchase-state actions,
     * and a local one for the purchase-state action only; any registration failure is logged and
     * skipped so construction still completes.
     */
    private void _registerBroadcast() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.youku.action.H5_PAY");
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction("com.yunos.update.buystats");
            RuntimeVariables.androidApplication.registerReceiver(new BroadcastReceiverImpl(this), filter);
            // The app's own purchase pages send the purchase state in the process only.
            LocalBroadcastManager.getInstance(RuntimeVariables.androidApplication).registerReceiver(new BroadcastReceiverImpl(this), new IntentFilter("com.yunos.update.buystats"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each lifecycle hook is registered in its own try block, so one failing does not stop the
     * others.
     */
    private void _registerForeground() {
        try {
            RuntimeVariables.androidApplication.registerActivityLifecycleCallbacks(new ForegroundCallbacks(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void _registerPlayerEnter() {
        try {
            RuntimeVariables.androidApplication.registerActivityLifecycleCallbacks(new ProductListFragment(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void _registerTabChanged() {
        try {
            RuntimeVariables.androidApplication.registerActivityLifecycleCallbacks(new BaseCashierFragment(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazy holder: the instance is created, and _init run, on the first call, with the JVM's class
     * initialization guarding against double creation.
     */
    public static VipUserService getInstance() {
        return VipUserService.SingletonHolder.getInstance();
    }

    public VipUserService() {
        _init();
    }

    /**
     * The impls are initialized before the first refresh so the refresh has somewhere to store
     * results; stamping the network time here also drops a connectivity broadcast arriving within
     * one second.
     */
    public void init() {
        Log.d(TAG, "init");
        mUserInfoImpl.init();
        mPowerInfoImpl.init();
        _innerUpdate("9997");
        mLastNetworkChangedTime = System.currentTimeMillis();
    }

    @Api
    public void getUserInfoNewest(UserInfoCallback callback) {
        _getUserInfoNewest("9999", callback);
    }

    /**
     * A "from" entry in params replaces the default source, even when its value is null; a null
     * params map keeps the default.
     */
    @Api
    public void getUserPowerNewestById(int id, Map<String, String> params, NotPaidDiscountFragment callback) {
        String from = "9999";
        if (params != null && params.containsKey("from")) {
            from = params.get("from");
        }
        _getUserPowerNewestById(from, id, callback);
    }

    @Api
    public void getUserPowerNewestById(int id, String from, NotPaidDiscountFragment callback) {
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        getUserPowerNewestById(id, params, callback);
    }

    /**
     * Passes an empty map, so the default source is used.
     */
    @Deprecated
    @Api
    public void getUserPowerNewestById(int id, NotPaidDiscountFragment callback) {
        getUserPowerNewestById(id, new HashMap<String, String>(), callback);
    }

    /**
     * Always asks the network; the RedeemDialog wrapper receives this service and the caller's
     * callback.
     */
    @Api
    public void isVip(final VipUserListener.VipCallback callback) {
        _getUserInfoNewest("9999", new RedeemDialog(this, callback));
    }

    /**
     * Same source selection as the power lookups; the PowerCallback wrapper also gets the source
     * and id alongside the caller's callback.
     */
    @Api
    public void isPower(int id, Map<String, String> params, final VipUserListener.CashierParams callback) {
        String from = "9999";
        if (params != null && params.containsKey("from")) {
            from = params.get("from");
        }
        _getUserPowerNewestById(from, id, new PowerCallback(this, callback, from, id));
    }

    @Api
    public void isPower(int id, String from, final VipUserListener.CashierParams callback) {
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        isPower(id, params, callback);
    }

    @Deprecated
    @Api
    public void isPower(int id, final VipUserListener.CashierParams callback) {
        isPower(id, new HashMap<String, String>(), callback);
    }

    /**
     * Synchronous check built on the cached lookup, so it may start a background refresh but never
     * waits for it; a null result counts as no power and raises an extra alarm.
     */
    @Api
    public boolean isPower(int id, Map<String, String> params) {
        String from = "9999";
        if (params != null && params.containsKey("from")) {
            from = params.get("from");
        }
        PowerQueryResult powerQueryResult = _getUserPowerById(from, id);
        if (powerQueryResult != null) {
            return powerQueryResult.isPass;
        }
        VipStatistics.alarm(AlarmCode.USER_POWER, AlarmCode.DATA_NULL, from);
        return false;
    }

    @Api
    public boolean isPower(int id, String from) {
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        return isPower(id, params);
    }

    @Deprecated
    @Api
    public boolean isPower(int id) {
        return isPower(id, new HashMap<String, String>());
    }

    /**
     * Yields false both when logged out and when no user info is cached.
     */
    @Api
    public boolean isVip() {
        VipUserInfo userInfo = _getUserInfo("9999");
        if (userInfo != null) {
            return userInfo.isVip();
        }
        return false;
    }

    @Api
    public PowerQueryResult getUserPowerById(int id, Map<String, String> params) {
        String from = "9999";
        if (params != null && params.containsKey("from")) {
            from = params.get("from");
        }
        return _getUserPowerById(from, id);
    }

    @Api
    public PowerQueryResult getUserPowerById(int id, String from) {
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        return getUserPowerById(id, params);
    }

    @Deprecated
    @Api
    public PowerQueryResult getUserPowerById(int id) {
        return getUserPowerById(id, new HashMap<String, String>());
    }

    @Api
    public VipUserInfo getUserInfo() {
        return _getUserInfo("9999");
    }

    /**
     * Falls back to an empty JSON object if the power impl field has been set to null.
     */
    @Api
    public JSONObject getAllPowerJson() {
        if (mPowerInfoImpl != null) {
            return mPowerInfoImpl.getAllPowerJson();
        } else {
            return new JSONObject();
        }
    }

    /**
     * Duplicates are detected with contains, i.e. by equals, and null is ignored; remove takes out
     * one matching entry.
     */
    @Api
    public void registerListener(VipUserListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Api
    public void unregisterListener(VipUserListener listener) {
        if (listener != null) {
            mListeners.remove(listener);
        }
    }

    private static class SingletonHolder {
        public static VipUserService instance = new VipUserService();

        public static VipUserService getInstance() {
            return instance;
        }
    }

    /**
     * Handles calls from web pages through the WAProxy bridge; returning true means the action was
     * taken and the answer will come through the given result callback.
     */
    public static class WAJSBridge implements WAProxy.IWAListener {

        public static final String TAG = "VipUserService.JSBridge";

        public static final String ACTION_GET_USER_MEMBER_ASYNC = "getMemberNum";
        public static final String ACTION_GET_USER_IS_VIP_ASYNC = "getIsVip";
        public static final String ACTION_GET_USER_POWER_BY_ID_ASYNC = "getEquityById";

        public static final String KEY_ID = "eid";

        public WAJSBridge() {
        }

        @Override
        public boolean onExecute(String action, String params, WAProxy.IWAResult callback) {
            Log.d(TAG, "execute() called with: action = [" + action + "], params = [" + params + "], callback = [" + callback + "]");
            // Params must be non-empty for every action, even the two that never read them.
            if (VipUserService.getInstance() == null || TextUtils.isEmpty(action) || TextUtils.isEmpty(params) || callback == null) {
                return false;
            }
            VipUserService userService;
            switch (action.trim()) {
                case ACTION_GET_USER_POWER_BY_ID_ASYNC:
                    // Params must be a JSON object; fastjson's getIntValue yields 0 when "eid" is
                    // absent, so the lookup then uses id 0, and a parse failure here is not
                    // caught.
                    int id = JSON.parseObject(params).getIntValue(KEY_ID);
                    userService = VipUserService.getInstance();
                    // Goes through the overload with no source, so the default one is used.
                    userService.getUserPowerNewestById(id, new EquityCallback(this, callback));
                    return true;
                case ACTION_GET_USER_IS_VIP_ASYNC:
                    userService = VipUserService.getInstance();
                    userService.getUserInfoNewest(new IsVipCallback(this, callback));
                    return true;
                case ACTION_GET_USER_MEMBER_ASYNC:
                    userService = VipUserService.getInstance();
                    userService.getUserInfoNewest(new MemberNumCallback(this, callback));
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Reacts to push payloads whose "data" field is itself a JSON string carrying a "type"; any
     * parse or missing-field failure is caught and logged, and unknown or empty types are ignored.
     */
    private static class AccsListener implements AccsProxy.IAccsListener {

        public static String BENEFIT_UPDATED = "benefit_updated";
        public static String VIP_SEC_ANTI_SHARE = "vip_sec_antishare";

        public AccsListener() {
        }

        @Override
        public void onData(String accsData) {
            Log.d(TAG, "onData() called with: accsData = [" + accsData + "]");
            try {
                JSONObject accsJson = JSON.parseObject(accsData);
                JSONObject dataJson = JSON.parseObject(accsJson.getString("data"));
                String type = dataJson.getString("type");
                Log.d(TAG, "type = [" + type + "]");
                if (!TextUtils.isEmpty(type)) {
                    if (BENEFIT_UPDATED.equals(type)) {
                        VipUserService.getInstance()._notifyPowerChanged();
                    } else if (VIP_SEC_ANTI_SHARE.equals(type)) {
                        VipUserService.getInstance()._notifyAntiShareChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class PassportListener implements PassportProxy.IPassportListener {

        public PassportListener() {
        }

        /**
         * A login only triggers a refresh; the previous user's data was already dropped on logout
         * or by the login checks.
         */
        @Override
        public void onUserLogin() {
            if (VipEnvironment.getAppProxy().isDebug()) {
                Log.d(TAG, "onUserLogin() called");
            }
            VipUserService.getInstance()._innerUpdate("9997");
        }

        @Override
        public void onUserLogout() {
            if (VipEnvironment.getAppProxy().isDebug()) {
                Log.d(TAG, "onUserLogout() called");
            }
            VipUserService.getInstance()._clearCache();
            VipUserService.getInstance().mUserInfoImpl.onLogout();
            VipUserService.getInstance().mPowerInfoImpl.onLogout();
            VipUserService.getInstance().mIsUserInitialized = false;
        }
    }

}
