/*
 * Serves VIP membership details for the signed-in account to bound clients, and starts a
 * background quick login when it is started with login parameters. Binding with one of two
 * accepted actions returns a stub whose getUserInfo fetches member info synchronously and returns
 * it as a JSON string. Starting the service parses the "loginParams" extra and passes it to
 * quickLogin, which submits a QuickLoginTask to a shared executor. After that, onStartCommand
 * resets the retry counter. The retry counter, the handler built around this service and the
 * static wrappers let outside code track retries, cancel queued retry messages and record login
 * stats.
 */
package com.yunos.tv.yingshi.server;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import app.passport.ThreadPoolHelper;
import account.login.LoginHandler;
import account.login.QuickLoginTask;
import app.vip.cashier.helpers.SourceMTopDao;
import vip.cashier.config.CashierApiConfig;
import app.stats.TrackerManager;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.ott.ottarchsuite.booter.api.BooterApiBu;
import com.youku.uikit.helpers.AccountHelper;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.ut.TBSInfo;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.vip.cashier.entity.TboMemberInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class AccountYktkService extends Service {

    public final String yktkAction = "com.yunos.tv.getyktk";
    public final String kumiaoAction = "com.yunos.tv.kumiaovip";
    /**
     * Set in the constructor to the simple class name and used as the tag for every log line here.
     */
    public String logTag;
    /**
     * Created once per service instance in the constructor, so every client that binds with an
     * accepted action gets the same stub.
     */
    public final IBinder binder;
    /**
     * Set back to 0 by onStartCommand after each login submission, and read and bumped through the
     * static wrappers.
     */
    public int retryCount = 0;
    public Handler handler = new LoginHandler(this);
    /**
     * Message code that cancelPendingMessages removes from handler; getMessageWhat also exposes
     * it.
     */
    public static int retryMessageWhat = 0x2FD1;

    public AccountYktkService() {
        logTag = com.calbetra.agileplugin.redirect.Class.getSimpleName(AccountYktkService.class);
        binder = new IBoardADDInterface.Stub() {
            @Override
            public String getUserInfo() throws RemoteException {
                Log.d(logTag, "AccountYktkService get...");

                JSONObject result =  new JSONObject();
                // A logged-out user gets "{}" without any member lookup.
                if(!AccountProxy.getProxy().isLogin()){
                    Log.d(logTag, "AccountYktkService get no login...");
                    return result.toString();
                }

                TboMemberInfo memberInfo = null;
                try{
                    // The fetch runs on the calling client's binder thread, so that client waits
                    // for it. A failure leaves memberInfo null, and the result stays "{}".
                    memberInfo = SourceMTopDao.getUserVipInfo();
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(memberInfo != null){
                    try{
                        result.put("isVip", String.valueOf(memberInfo.isVip));
                        String endTime = "";
                        String startTime = "";
                        String end_Time = "";
                        // For a non-VIP member the three time fields are still put, as empty
                        // strings, rather than being left out.
                        if(memberInfo.isVip){
                            endTime = String.valueOf(memberInfo.gmtEnd);
                            startTime = memberInfo.starttime;
                            end_Time = memberInfo.exptime;
                        }
                        result.put("gmtEnd", endTime);
                        result.put("starttime", startTime);
                        result.put("endtime", end_Time);
                        result.put("name", AccountHelper.getUserName());
                        result.put("avatar", memberInfo.avatar);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    if(CashierApiConfig.isDebugMode){
                        Log.d(logTag, "AccountYktkService memberInfo..." + result.toString());
                    }
                }
                Log.d(logTag, "AccountYktkService memberInfo result..");
                return result.toString();
            }
        };
    }

    public static int getRetryCount(AccountYktkService service) {
        return service.retryCount;
    }

    // Returns the count before incrementing it.
    public static int incrementRetryCount(AccountYktkService service) {
        return service.retryCount++;
    }

    public static void cancelPendingMessagesFor(AccountYktkService service) {
        service.cancelPendingMessages();
    }

    public static void quickLoginOf(AccountYktkService service, JSONObject jsonObject) {
        service.quickLogin(jsonObject);
    }

    public static void sendLoginStatsOf(AccountYktkService service, int retryCount, String name, JSONObject jsonObject) {
        service.sendLoginStats(retryCount, name, jsonObject);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null is returned for a missing intent, a missing action or any unrecognised action,
        // which refuses the binding.
        if (null == intent) {
            return null;
        }

        String action = intent.getAction();
        if (null == action) {
            return null;
        }
        if (action.equals(yktkAction) || action.equals(kumiaoAction)) {
            return this.binder;
        } else {
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(logTag, "AccountYktkService:onCreate.forcePreFirstActivity == start");
        // The system always calls onCreate before onBind or onStartCommand, so this runs before
        // any client is served.
        BooterApiBu.api().booter().forcePreFirstActivity();
        Log.i(logTag, "AccountYktkService:onCreate.forcePreFirstActivity == end");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(logTag, "onStartCommand AccountYktkService=");
        // With START_STICKY the system may restart the service and call this with a null intent,
        // so that case is skipped.
        if (intent != null) {
            String loginParams = intent.getStringExtra("loginParams");
            if (!TextUtils.isEmpty(loginParams)) {
                try {
                    JSONObject jsonObject = new JSONObject(loginParams);
                    quickLogin(jsonObject);
                    // The counter resets as soon as the task is submitted, even though the login
                    // may still be queued. If parsing loginParams throws, the reset is skipped.
                    this.retryCount = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(logTag, "onStartCommand loginParams null=");
            }
        }
        // Asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public static int getMessageWhat(){
        return retryMessageWhat;
    }

    public final void cancelPendingMessages(){
        if(handler != null){
            handler.removeMessages(retryMessageWhat);
            // Passing null clears every pending message and runnable on the handler, not only the
            // retry code removed on the line above.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void quickLogin(JSONObject jsonObject) {
        Log.d(logTag, "quickLogin =");
        if (jsonObject == null) {
            Log.d(logTag, "quickLogin jsonObject null return=");
            return;
        }
        try {
            String tlsite = jsonObject.optString("tlsite");
            String tuid = jsonObject.optString("tuid");
            String deviceUid = jsonObject.optString("deviceUid");
            if (BusinessConfig.DEBUG) {
                Log.d(logTag, "quickLogin tlsite=" + tlsite + ",tuid=" + tuid + ",deviceUid=" + deviceUid);
            }
            // All three fields must be non-empty. deviceUid is only checked here and reaches the
            // task inside jsonObject. For example, {"tlsite":"a","tuid":"b"} without deviceUid is
            // logged and dropped.
            if (!TextUtils.isEmpty(tlsite) && !TextUtils.isEmpty(tuid) &&!TextUtils.isEmpty(deviceUid)) {
                ExecutorService executor = ThreadPoolHelper.getDefaultExecutor();
                QuickLoginTask task = new QuickLoginTask(this,tlsite,tuid,jsonObject);
                // The login runs on the shared executor, so the caller is not blocked; for
                // onStartCommand that caller is the main thread.
                executor.submit(task);
            } else {
                Log.e(logTag, "onStartCommand tlsite tuid null=");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void sendLoginStats(int retryCount, String name, JSONObject jsonObject){
        try {
            Map<String, String> maps = new HashMap<>();
            // The retryCount parameter goes into the control name, so name "x" with 2 gives
            // "x_stats_2", while retry_count is read from the field.
            maps.put("ControlName", name + "_stats_" + retryCount);
            maps.put("retry_count", String.valueOf(this.retryCount));
            if(jsonObject == null){
                maps.put("data", "null");
            }else{
                maps.put("data", jsonObject.toString());
            }
            maps.put("uuid", SystemProUtils.getUUID());
            maps.put("device_model", Build.MODEL);
            TBSInfo tbsInfoNew = new TBSInfo();
            // Any failure while building or sending the event is swallowed, so stats never
            // interrupt the login flow.
            TrackerManager.getInstance().sendEvent("third_login_stats", "third_login",maps, tbsInfoNew);
        }catch (Exception e){
        }
    }
}
