/*
 * Runs a program or live reservation for one screen. A logged-in user's request goes straight to a
 * worker task that calls an MTop subscribe API. A logged-out user instead triggers checkLogin,
 * which registers a login listener and application-wide activity callbacks and opens login. When
 * the controller's own activity resumes, the request flagged by noLoginProgram or noLoginLive is
 * retried or dropped. The tasks report through StateChangedCallback and FinalReserveCallback and
 * post the result dialog to the context's UI handler; release() unregisters everything and drops
 * the context.
 */
package app.history.cache;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.env.LicenseProxy;
import com.youku.android.mws.provider.mtop.MTopException;
import com.youku.android.mws.provider.mtop.MTopProxy;
import com.youku.android.mws.provider.mtop.MTopRequest;
import com.youku.android.mws.provider.mtop.MTopResult;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.entity.UserReservations;
import com.yunos.tv.ut.ISpm;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * One controller holds a single pending request at a time, because each reserve call overwrites
 * the shared request fields and callback.
 */
public class ReserveController {
    /**
     * Set in the constructor and cleared by release(). Every UI post, the dialog check and the
     * resume check test it for null first, so nothing is shown after release.
     */
    public RaptorContext raptorContext;
    public ReserveDialogHandle dialogHandle;
    /**
     * Live request fields are written by reserveLive and reserveLiveByVideo and read later by
     * LiveReserveTask, so a second call before the task runs replaces them.
     */
    public Map<String, String> extraInfo;
    public String contentId;
    /**
     * Set to 34 by reserveLive and 540 by reserveLiveByVideo, and showReserveDialog skips the
     * dialog when it is 34. reserveProgram leaves it unchanged, so a value from an earlier live
     * call also applies to program dialogs.
     */
    public int mBizId;
    public String contentType;
    public FinalReserveCallback finalReserveCallback;
    public StateChangedCallback stateChangedCallback;
    /**
     * Set by reserveProgram and read by ProgramReserveTask when it runs, so the task uses the
     * value current at run time rather than at scheduling time.
     */
    public UserReservations userReservations;
    /*是否未登录时进行的节目预约操作*/
    public boolean noLoginProgram = false;
    /*是否未登录时进行的直播预约操作*/
    public boolean noLoginLive = false;
    /**
     * The dialog currently held, if any; showReserveDialog dismisses it before creating a new one,
     * and release() dismisses it.
     */
    public ReserveDialog reserveDialog;
    /**
     * Read only by showReserveDialog: false hides the result dialog, but the callbacks still fire.
     */
    public boolean canShowDialog = true;

    /**
     * Non-null only while registered: checkLogin sets it once, and releaseAccount unregisters it
     * and sets it back to null, so repeated checkLogin calls never register it twice.
     */
    public Account.OnAccountStateChangedListener registeredLoginListener = null;
    /**
     * Follows the same rule for the activity lifecycle callbacks, paired with releaseLifecycle.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = null;

    /**
     * Only stores the context; no listener is registered until checkLogin runs.
     */
    public ReserveController(RaptorContext context) {
        if(DebugConfig.DEBUG) {
            Log.d("UserReserveManager", "UserReserveManager context:" + context);
        }
        raptorContext = context;
    }

    /**
     * 外部操作接口
     */
    public interface FinalReserveCallback {
        /**
         * Called with false on the caller's thread when validation or scheduling fails, with the
         * network outcome on the task's thread, and with false from onActivityResumed when a
         * pending login-gated request is dropped.
         */
        void onFinalReserve(boolean isSuccess);
    }

    public interface StateChangedCallback {
        /**
         * Called only when the result code is FULL or CANCEL. isReserve is true when the code
         * equals UserReservations.FULL, and type is TYPE_PROGRAM or TYPE_LIVE.
         */
        void onStateChanged(boolean isReserve, int type);
    }

    /**
     * 预约对话框处理接口
     */
    public static ReserveDialogHandle getDialogHandle(ReserveController owner) {
        return owner.dialogHandle;
    }

    public static RaptorContext getRaptorContext(ReserveController owner) {
        return owner.raptorContext;
    }

    public static StateChangedCallback getStateChangedCallback(ReserveController owner) {
        return owner.stateChangedCallback;
    }

    public static UserReservations getUserReservations(ReserveController owner) {
        return owner.userReservations;
    }

    public static String getContentId(ReserveController owner) {
        return owner.contentId;
    }

    public static void showReserveDialog(ReserveController owner, String textId, int type) {
        owner.showReserveDialog(textId, type);
    }

    public interface ReserveDialogHandle {
        void show();

        void dismiss();
    }

    /**
     * 是否显示预约结果
     */
    public void setCanShowDialog(boolean canShowDialog) {
        this.canShowDialog = canShowDialog;
    }

    /**
     * Returns the screen's TBSInfo only when the context's Context implements ISpm; otherwise it
     * returns null, which is passed on unchanged to ReserveDialog.
     */
    public final TBSInfo getTbsInfo() {
        if(raptorContext != null && raptorContext.getContext() != null && raptorContext.getContext() instanceof ISpm) {
            return ((ISpm)raptorContext.getContext()).getTBSInfo();
        }
        return null;
    }

    /**资源回收*/
    public void release() {
        if(DebugConfig.DEBUG) {
            Log.d("UserReserveManager", "release=");
        }
        releaseAccount();
        releaseLifecycle();
        raptorContext = null;
        if(reserveDialog != null) {
            reserveDialog.dismiss();
            reserveDialog = null;
        }
    }

    /**
     * A second call does nothing, because the field is null after the first.
     */
    public final void releaseAccount() {
        if(DebugConfig.DEBUG) {
            Log.d("UserReserveManager", "releaseAccount=");
        }
        if(registeredLoginListener != null) {
            AccountProxy.getProxy().unregisterLoginChangedListener(registeredLoginListener);
            registeredLoginListener = null;
        }
    }

    /**
     * A second call does nothing, because the field is null after the first.
     */
    public final void releaseLifecycle() {
        if(DebugConfig.DEBUG) {
            Log.d("UserReserveManager", "releaseLife=");
        }
        if(lifecycleCallbacks != null) {
            Raptor.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

    /**
     * Blocks on the network request and returns the server's data.result code, or -1;
     * ProgramReserveTask calls it from its scheduled task.
     */
    public static int createReservation(String contentId) {
        JSONObject json = new JSONObject();
        try {
            json.put("program_id", contentId);
            // Sends an empty string when AccountProxy has no account info.
            json.put("ytid", getAccountId());
            json.put("utdid", DeviceEnvProxy.getProxy().getUtdid());
            json.put("license", LicenseProxy.getProxy().getLicense());
        } catch (Exception e) {
            Log.w("UserReserveManager", "createReservation", e);
        }
        if (DebugConfig.DEBUG) {
            Log.d("UserReserveManager", "createReservation: programId = " + contentId);
        }
        MTopRequest request = new MTopRequest.Builder("mtop.booth.account.subscribe").version("1.0").params(json).post(true).build();
        MTopResult result = MTopProxy.getProxy().requestMTopResult(request);
        String response = null;
        if (result != null) {
            response = result.data;
        }
        // Success requires a non-empty response that contains the fixed success marker text.
        if (!TextUtils.isEmpty(response) && response.contains("SUCCESS::调用成功")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("data")) {
                    // If data is not an object, optJSONObject returns null; the resulting
                    // exception is caught and -1 is returned. A missing result field also gives
                    // -1.
                    return jsonObject.optJSONObject("data").optInt("result", -1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // -1 covers a missing result, a missing success marker, a missing data field and parse
        // errors.
        return -1;
    }

    /**
     * Returns the current account id, or an empty string when AccountProxy has no account info.
     */
    public static String getAccountId() {
        Account.AccountInfo accountInfo = AccountProxy.getProxy().getAccountInfo();
        if (accountInfo != null) {
            return accountInfo.id;
        }
        return "";
    }

    /**
     * 预约节目，用于外部
     */
    public void reserveProgram(UserReservations reservations, FinalReserveCallback callback) {
        Log.d("UserReserveManager", "doReserveProgram:");
        userReservations = reservations;
        finalReserveCallback = callback;
        if (userReservations == null) {
            Log.e("UserReserveManager", "mUserReservations return:");
            if(finalReserveCallback != null) {
                finalReserveCallback.onFinalReserve(false);
            }
            return;
        }

        if (TextUtils.isEmpty(userReservations.id)) {
            Log.e("UserReserveManager", "mUserReservations id return:");
            if(finalReserveCallback != null) {
                finalReserveCallback.onFinalReserve(false);
            }
            return;
        }

        if (!AccountProxy.getProxy().isLogin()) {
            noLoginProgram = true;
            checkLogin();
        } else {
            scheduleReserveProgram(false);
        }
    }

    /**
     * isNoLogin chooses the delay: true gives 1000 ms and false gives 0 ms, so the retry after
     * login waits one second.
     */
    public final void scheduleReserveProgram(boolean isNoLogin) {
        Log.d("UserReserveManager", "ReserveProgram isNoLogin=" + noLoginProgram + ",needDelay="+isNoLogin);
        int delta = isNoLogin ? 1000 : 0;
        try {
            ThreadProviderProxy.getProxy().schedule(new ProgramReserveTask(), delta, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            if(finalReserveCallback != null) {
                finalReserveCallback.onFinalReserve(false);
            }
        } finally {
            // Cleared whether scheduling succeeded or threw, so a later resume does not schedule
            // the same reservation again.
            if(noLoginProgram) {
                noLoginProgram = false;
            }
        }
    }

    /**
     * 预约直播，用于外部
     */
    public void reserveLive(String contentId, Map<String, String> extraInfo, FinalReserveCallback callback) {
        Log.d("UserReserveManager", "doReserveLive:");
        this.contentId = contentId;
        mBizId = 34;
        contentType = "LIVE";
        this.extraInfo = extraInfo;
        finalReserveCallback = callback;
        if (TextUtils.isEmpty(contentId)) {
            Log.e("UserReserveManager", "contentId null return:");
            if(finalReserveCallback != null) {
                finalReserveCallback.onFinalReserve(false);
            }
            return;
        }

        if (!AccountProxy.getProxy().isLogin()) {
            noLoginLive = true;
            checkLogin();
        } else {
            executeReserveLive();
        }
    }

    /**
     * 预约直播，已知vid的接口
     */
    public void reserveLiveByVideo(String contentId, Map<String, String> extraInfo, FinalReserveCallback callback) {
        Log.d("UserReserveManager", "doReserveLiveByVideo:");
        this.contentId = contentId;
        mBizId = 540;
        contentType = "LIVE_VID";
        this.extraInfo = extraInfo;
        finalReserveCallback = callback;
        if (TextUtils.isEmpty(contentId)) {
            Log.e("UserReserveManager", "contentId null return:");
            return;
        }

        if (!AccountProxy.getProxy().isLogin()) {
            noLoginLive = true;
            checkLogin();
        } else {
            executeReserveLive();
        }
    }

    /**
     * Reads userReservations when it runs and does nothing if the field is null by then.
     */
    private class ProgramReserveTask implements Runnable {
        @Override
        public void run() {
            UserReservations reservations = userReservations;
            if (reservations == null) return;

            UserReservations.ReservationState state = reservations.reservationState;
            boolean updateRet = false;
            // Because FULL is the starting value, a state other than HAS_RESERVATION or
            // NO_RESERVATION counts as success with isReserve true, and no network call is made.
            int reserve = UserReservations.FULL;
            // An existing reservation maps to CANCEL here, and this task sends no request for it.
            if(state == UserReservations.ReservationState.HAS_RESERVATION) {//已预约
                reserve = UserReservations.CANCEL;
            } else if(state == UserReservations.ReservationState.NO_RESERVATION) {//未预约
                // Network call that returns the server's data.result or -1.
                reserve = createReservation(reservations.id);
            }

            if(reserve == UserReservations.FULL || reserve == UserReservations.CANCEL) {
                updateRet = true;
            }

            if (!updateRet) {//预约失败
                Log.w("UserReserveManager", "Reservation failed");
            } else {//预约成功
                if(stateChangedCallback != null) {
                    stateChangedCallback.onStateChanged(reserve == UserReservations.FULL, UserReservations.TYPE_PROGRAM);
                }
                Log.w("UserReserveManager", "Reservation success");
            }

            // The dialog is requested for every code, failures included, and showReserveDialog
            // decides whether it appears.
            postShowReserveDialog(reservations.id, reserve);

            // This callback and stateChangedCallback run on the thread that runs this task, not
            // through the UI handler.
            if(finalReserveCallback != null) {
                finalReserveCallback.onFinalReserve(updateRet);
            }
        }
    }

    /**
     * Runs LiveReserveTask with no delay, even for the retry after login, and the finally block
     * clears noLoginLive so a later resume does not resend it.
     */
    public final void executeReserveLive() {
        Log.d("UserReserveManager", "ReserveLive isNoLogin=" + noLoginLive);
        try {
            ThreadProviderProxy.getProxy().execute(new LiveReserveTask());
        } catch (Exception e) {
            e.printStackTrace();
            if(finalReserveCallback != null) {
                finalReserveCallback.onFinalReserve(false);
            }
        } finally {
            if(noLoginLive) {
                noLoginLive = false;
            }
        }
    }

    private class LiveReserveTask implements Runnable {
        @Override
        public void run() {
            // The dialog is given the contentId read at the start of run.
            String id = contentId;

            int reserve = requestLiveReservation(contentId, mBizId, contentType, extraInfo);

            // Uses the same success rule as ProgramReserveTask: only FULL or CANCEL count.
            boolean updateRet = (reserve == UserReservations.FULL || reserve == UserReservations.CANCEL);
            if (!updateRet) {//预约失败
                Log.w("UserReserveManager", "Reservation failed");
            } else {//预约成功
                if(stateChangedCallback != null) {
                    stateChangedCallback.onStateChanged(reserve == UserReservations.FULL, UserReservations.TYPE_LIVE);
                }
                Log.w("UserReserveManager", "Reservation success");
            }

            postShowReserveDialog(id, reserve);

            if(finalReserveCallback != null) {
                finalReserveCallback.onFinalReserve(updateRet);
            }
        }
    }

    /**
     * Registered application-wide by checkLogin, so it sees every activity. Only onActivityResumed
     * does any work, and only for the controller's own activity.
     */
    private class ReserveLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (DebugConfig.DEBUG) {
                Log.d("UserReserveManager", "onActivityCreated=");
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (DebugConfig.DEBUG) {
                Log.d("UserReserveManager", "onActivityStarted=");
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (DebugConfig.DEBUG) {
                Log.d("UserReserveManager", "onActivityResumed=");
            }
            boolean isCanShow = isCanShowDialog();
            // Proceeds when the screen is not stopped, or when a dialog is held even though the
            // screen is stopped.
            if(isCanShow || reserveDialog != null) {
                RaptorContext context = ReserveController.this.raptorContext;
                if(context != null && context.getContext() instanceof Activity &&
                        context.getContext() == activity) {
                    if (DebugConfig.DEBUG) {
                        Log.d("UserReserveManager", "onActivityResumed activity="+activity+",isCanShow="+isCanShow);
                    }
                    // A pending program reservation is retried with the 1000 ms delay, and a
                    // pending live one is sent right away.
                    if(isCanShow && noLoginProgram) {
                        scheduleReserveProgram(true);
                    } else if(isCanShow && noLoginLive) {
                        executeReserveLive();
                    } else {
                        if(DebugConfig.DEBUG) {
                            Log.d("UserReserveManager", "onActivityResumed noLogin == false");
                        }
                        // With a pending flag this is reached only when isCanShowDialog is false,
                        // since a true value with a flag takes an earlier branch. The request is
                        // dropped: a failure result with code -1 is posted, the callback gets
                        // false, and both flags are cleared. Without a callback, the flags stay
                        // set.
                        if(finalReserveCallback != null && (noLoginProgram || noLoginLive)) {
                            postOnUiHandler(false, false, -1);

                            finalReserveCallback.onFinalReserve(false);
                            noLoginProgram = false;
                            noLoginLive = false;
                        }
                    }
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (DebugConfig.DEBUG) {
                Log.d("UserReserveManager", "onActivityPaused=");
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (DebugConfig.DEBUG) {
                Log.d("UserReserveManager", "onActivityStopped=");
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            if (DebugConfig.DEBUG) {
                Log.d("UserReserveManager", "onActivitySaveInstanceState=");
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (DebugConfig.DEBUG) {
                Log.d("UserReserveManager", "onActivityDestroyed=");
            }
        }

        /**
         * True when the context exists and is not stopped. A Context that does not implement ISpm
         * always counts as not stopped, and a missing context gives false.
         */
        private boolean isCanShowDialog() {
            RaptorContext context = ReserveController.this.raptorContext;
            if(context != null && context.getContext() != null) {
                boolean mark = false;
                if(context.getContext() instanceof ISpm) {
                    mark = ((ISpm)context.getContext()).isActivityHasStop();
                }
                return !mark;
            }
            return false;
        }
    }

    /**
     * Registers the lifecycle callbacks and the login listener at most once each, then starts
     * login with TYPE_RESERVE. Login uses the screen's Context when there is one, else the
     * application Context, and both registrations last until release or the matching release
     * method.
     */
    public final void checkLogin() {
        Log.d("UserReserveManager", "checkLogin=");
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new ReserveLifecycleCallbacks();
            Raptor.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        if (registeredLoginListener == null) {
            registeredLoginListener = loginListener;
            AccountProxy.getProxy().registerLoginChangedListener(registeredLoginListener);
        }

        RaptorContext context = ReserveController.this.raptorContext;
        if (context != null && context.getContext() != null) {
            Log.d("UserReserveManager", "checkLogin has");
            AccountProxy.getProxy().login(context.getContext(), TYPE_RESERVE);
        } else {
            Log.d("UserReserveManager", "checkLogin else");
            AccountProxy.getProxy().login(Raptor.getAppCxt(), TYPE_RESERVE);
        }
    }

    /**
     * Built during construction like every field initializer, even though it is declared after the
     * methods that use it; checkLogin registers this same object.
     */
    public Account.OnAccountStateChangedListener loginListener = new ReserveLoginListener(this);

    /**
     * The login type that checkLogin passes to AccountProxy.login.
     */
    private static final String TYPE_RESERVE = "yuyue";

    public void setStateChangedCallback(StateChangedCallback callback) {
        this.stateChangedCallback = callback;
    }

    /**
     * Builds the request from account, device and license data plus extraInfo serialized as a JSON
     * string. A match_type key switches both the id field and the API: {match_type: x} sends
     * live_id to subscribeLiveId 1.0, and any other map sends video_id to subscribeLive 2.0.
     */
    public static int requestLiveReservation(String contentId, int mBizId, String contentType, Map<String, String> extraInfo) {
        JSONObject json = new JSONObject();
        boolean isMatch = false;
        try {
            json.put("ytid", getAccountId());
            json.put("utdid", DeviceEnvProxy.getProxy().getUtdid());
            json.put("license", LicenseProxy.getProxy().getLicense());
            // A null or empty map still sends extra_info, as {"programId":"0"}.
            if (extraInfo == null || extraInfo.size() <= 0) {
                Log.w("UserReserveManager", "createLiveReservation: extra null = ");
                JSONObject extra = new JSONObject();
                extra.put("programId", "0");
                json.put("extra_info", extra.toString());
            } else {
                JSONObject extra = new JSONObject();
                Iterator<String> iterator = extraInfo.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Values are copied as they are, and org.json removes the key when the value
                    // put is null.
                    extra.put(key, extraInfo.get(key));
                    if("match_type".equals(key)) {
                        isMatch = true;
                    }
                }
                json.put("extra_info", extra.toString());
            }

            if(isMatch) {
                json.put("live_id", contentId);
            } else {
                json.put("video_id", contentId);
            }
        } catch (Exception e) {
            Log.w("UserReserveManager", "createLiveReservation", e);
        }
        if (DebugConfig.DEBUG) {
            Log.d("UserReserveManager", "createLiveReservation: contentId = " + contentId + ", bizId = " + mBizId + ", contentType = " + contentType + ", extraInfo = " + extraInfo+",isMatch="+isMatch);
        }
        String apiName = "";
        String apiVersion = "";
        if(isMatch) {
            apiName = "mtop.booth.account.subscribeLiveId";
            apiVersion = "1.0";
        } else {
            apiName = "mtop.booth.account.subscribeLive";
            apiVersion = "2.0";
        }
        MTopRequest request = new MTopRequest.Builder(apiName).version(apiVersion).params(json).post(true).build();
        MTopResult result = MTopProxy.getProxy().requestMTopResult(request);
        String response = null;
        if (result != null) {
            response = result.data;
        }
        if (!TextUtils.isEmpty(response) && response.contains("SUCCESS::调用成功")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("data")) {
                    return jsonObject.optJSONObject("data").optInt("result", -1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(result != null) {
            MTopException exception = result.error;
            if(exception != null) {
                String message = exception.getErrorMessage();
                if("CONTENT_ID_BEEN_RESERVERED".equals(message)) {//已预约
                    Log.w("UserReserveManager", "CONTENT_ID_BEEN_RESERVERED also");
                    return 0;
                }
            }
        }
        return -1;
    }

    /**
     * Posts a ReserveResultToast with the given flags to the context's weak handler; with no
     * context, or no Context inside it, the result is dropped without notice.
     */
    public final void postOnUiHandler(final boolean isSuccess, final boolean isReserveAction, final int reserveCode) {
        if(raptorContext == null || raptorContext.getContext() == null) return;
        raptorContext.getWeakHandler().post(new ReserveResultToast(this, reserveCode, isSuccess, isReserveAction));
    }

    /**
     * Moves dialog creation onto the context's handler, since the reserve tasks call this from the
     * thread they run on; with no context, nothing is posted.
     */
    private void postShowReserveDialog(final String textId, final int type) {
        RaptorContext context = raptorContext;
        if(context == null) return;
        context.getWeakHandler().post(new Runnable() {
            @Override
            public void run() {
                showReserveDialog(textId, type);
            }
        });
    }

    /**
     * Shows nothing when canShowDialog is false, mBizId is 34, the context is gone, or the config
     * key close_reserve_dialog has any non-empty value. Otherwise it replaces the held dialog, so
     * at most one is kept, and fills it from textId and the result code.
     */
    public final void showReserveDialog(final String textId, final int type) {
        if (DebugConfig.DEBUG) {
            Log.d("UserReserveManager", "showReserveDialog id=" + textId + ",type=" + type + ",isCanShowDialog=" + canShowDialog+",mBizId="+mBizId);
        }
        if(!canShowDialog || mBizId == 34 || raptorContext == null) {
            Log.w("UserReserveManager", "showReserveDialog isCanShowDialog return=");
            return;
        }
        String config = ConfigProxy.getProxy().getValue("close_reserve_dialog", "");
        if(!TextUtils.isEmpty(config)) {
            Log.w("UserReserveManager", "showReserveDialog isCanShowDialog return=");
            return;
        }
        if(reserveDialog != null) {
            reserveDialog.dismiss();
            reserveDialog = null;
        }
        reserveDialog = new ReserveDialog(raptorContext, getTbsInfo());
        reserveDialog.setOnDismissListener(new ReserveDismissListener(this));
        reserveDialog.setOnShowListener(new ReserveShowListener(this));
        reserveDialog.setContent(textId, type);
        reserveDialog.show();
    }
}
