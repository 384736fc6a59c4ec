/*
 * Abstract base for VIP cashier dialogs: it inflates the subclass layout, runs two once-a-second
 * countdowns on handlers bound to registry loopers, and opens the cashier page on a confirm key.
 * The constructor wires up the handlers, the account listener and the show listener. onShow fires
 * callback code 0 and registers application lifecycle callbacks, which dismiss removes. The
 * countdown tasks change remainingSeconds and totalSeconds on their handlers and post UI work to
 * mainHandler, where the subclass's setTimeText and setDisplaySeconds run. Pausing an activity,
 * stopping the dialog or hiding it halts both countdowns.
 */
package app.vip.cashier.message;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.history.cache.ServiceRegistry;
import app.vip.cashier.VipCashierHelper;
import app.vip.detail.entity.VipBusinessEntity;
import app.vip.util.VipUtils;

import com.calbetra.agileplugin.redirect.Activity;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.uikit.router.ActivityJumperUtils;
import com.youku.passport.PassportManager;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.ut.TBSInfo;

import vip.component.ComponentCallback;

/**
 * 收银台基础弹窗
 */
public abstract class VipBaseDialog extends Dialog implements Application.ActivityLifecycleCallbacks,
        Account.OnAccountStateChangedListener, DialogInterface.OnShowListener {

    /**
     * content view
     */
    public View contentView=null;

    /**
     * Seconds left on the second countdown, decremented by RightCountDownTask; the constructor
     * overwrites the 180 default with getCountDownSeconds(), or with 10 in mock mode.
     */
    public int totalSeconds=180;

    /**
     * 主线程Handler
     */
    public Handler mainHandler=new Handler(Looper.getMainLooper());
    /**
     * 倒计时Handler
     */
    public WeakHandler countDownHandler=null;
    /**
     * 倒计时Handler
     */
    public WeakHandler rightCountDownHandler=null;

    /**
     * app instance
     */
    public Application application=null;

    /**
     * 倒计时 限制
     */
    public static int countDownLimit=10;

    /**
     * spm值
     */
    public String spm="";

    /**
     * scm值
     */
    public String scm="";

    /**
     * 倒计时总时长(秒)
     */
    public long remainingSeconds;

    /**
     * 倒计时
     */
    public Runnable countDownRunnable=new CountDownTask(this);

    /**
     * 倒计时
     */
    public Runnable rightCountDownRunnable=new RightCountDownTask(this);

    public VipBusinessEntity data;

    /**
     * callback
     */
    public ComponentCallback callback;

    /**
     * getCountDownSeconds() runs inside this constructor, before the subclass's own field
     * initializers, so its override can only use values available at that point.
     */
    public VipBaseDialog(@NonNull Context context, int themeResId) {
        super(context,themeResId);
        Log.d("VipBaseDialog","VipBaseDialog");
        // Ticks for each countdown run on the looper registered under the given name; the tasks
        // forward UI changes through mainHandler.
        countDownHandler = new WeakHandler(ServiceRegistry.get("VipCashierCountDown").getLooper(), new CashierHandler(this));
        rightCountDownHandler = new WeakHandler(ServiceRegistry.get("VipRightCountDown").getLooper(), new RightHandler(this));
        // Unregistered in dismiss(); account changes reach the subclass through
        // onAccountChanged().
        AccountProxy.getProxy().registerLoginChangedListener(this);
        setOnShowListener(this);

        if (VipUtils.isMockAlertEnabled()) {
            totalSeconds =10;
            // countDownLimit is static, so mock mode lowers it to 5 for every dialog created
            // afterwards in the process.
            countDownLimit=5;
        } else {
            totalSeconds =getCountDownSeconds();
        }
    }


    /**
     * Countdown queues are not cleared here; Dialog dismissal calls onStop, which clears them.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // application is set only by registerLifecycle, so a dialog dismissed before it was shown
        // skips this step.
        if (application!=null){
            application.unregisterActivityLifecycleCallbacks(this);
        }
        AccountProxy.getProxy().unregisterLoginChangedListener(VipBaseDialog.this);
        PassportManager.getInstance().setQrCodeVisible(false);
        VipCashierHelper.release();
    }

    /**
     * 触发确认键后，页面跳转到收银台
     */
    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        Log.d("VipBaseDialog","keycode:"+event.getKeyCode());
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back and Escape run the subclass hook on key down and still fall through to super,
            // so default back handling also sees the event.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                onBackKeyPressed();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                    || event.getKeyCode() == KeyEvent.KEYCODE_SPACE || event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                Log.d("VipBaseDialog","keycode ok!");
                // Confirm keys launch the cashier, dismiss the dialog and consume the key down;
                // key-up events and all other keys go to super.
                jumpToBuy();
                dismiss();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * 触发确认键之后，拉起收银台
     */
    public final void jumpToBuy(){
        // Builds <scheme>://vip_cashier_desk_vip_buy?en_spm=<spm>&en_scm=<scm>; spm and scm are
        // empty strings unless something sets them.
        Uri uri = new Uri.Builder().scheme(DModeProxy.getProxy().getAppScheme())
                .authority("vip_cashier_desk_vip_buy")
                .appendQueryParameter("en_spm",spm)
                .appendQueryParameter("en_scm",scm)
                .build();

        ActivityJumperUtils.startActivityByUri(getContext(),
                uri.toString(), new TBSInfo(),true);
        // onFinish() runs after the activity start is requested; when a confirm key triggered the
        // jump, dispatchKeyEvent dismisses afterwards.
        onFinish();
    }

    public final void registerLifecycle(){
        // Needs setOwnerActivity before show. Without an owner, no lifecycle callbacks are
        // registered, and activity pauses do not stop the countdowns.
        if (getOwnerActivity() != null) {
            application = Activity.getApplication(getOwnerActivity());
            if (application!=null){
                application.registerActivityLifecycleCallbacks(this);
            }
        }
    }

    @Override
    public void onAccountStateChanged() {
        Log.d("VipBaseDialog","onAccountStateChanged++++++++");
        onAccountChanged();
    }

    /**
     * Application callbacks fire for every activity in the process, so pausing any of them clears
     * both countdown queues; neither countdown restarts here.
     */
    @Override
    public void onActivityPaused(android.app.Activity activity) {
        if (DebugConfig.DEBUG) {
            Log.d("VipBaseDialog","onActivityPaused++++++");
        }
        if (countDownHandler != null) {
            countDownHandler.removeCallbacksAndMessages(null);
        }
        if (rightCountDownHandler != null) {
            rightCountDownHandler.removeCallbacksAndMessages(null);
        }
        PassportManager.getInstance().setQrCodeVisible(false);
        onOwnerActivityPaused();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("VipBaseDialog","onAttachedToWindow");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d("VipBaseDialog","onCreate");
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // 清空decorView后把布局直接加到其中
                ViewGroup group = (ViewGroup) decorView;
                // Whatever the window placed in the decor view is removed before the layout is
                // added into it.
                group.removeAllViews();
                contentView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(getContext()),
                        getLayoutId(), group, true);
            }
        }
        // Fallback when the window or decor view is missing: the layout is inflated unattached and
        // set as the content.
        if (contentView == null) {
            contentView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(getContext()),
                    getLayoutId(), null, false);
            setContentView(contentView);
        }
        // If inflation still produced nothing, the dialog dismisses itself and initViews() is
        // skipped.
        if (contentView == null) {
            dismiss();
            return;
        }
        initViews();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Code 0 goes to the callback; a CashierCallback posts it as a send-buy result when the
        // page tag matches.
        if (callback != null) {
            callback.onCallback(0);
        }
        registerLifecycle();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("VipBaseDialog","onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the dialog, including during dismissal, drops any pending ticks of both
        // countdowns.
        if (countDownHandler != null) {
            countDownHandler.removeCallbacksAndMessages(null);
        }
        if (rightCountDownHandler != null) {
            rightCountDownHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * mTimeDuration is in milliseconds: 3,725,400 ms gives 3725 s, shown at once, with the first
     * tick 1000 ms later. Clear countDownHandler before calling again, because each pending copy
     * of the runnable keeps reposting itself.
     */
    public void startCountDown(long mTimeDuration){
        remainingSeconds=(int)(mTimeDuration / 1000L);
        Log.d("VipBaseDialog","mTimeDuration:"+remainingSeconds);
        setTimeText(VipUtils.formatDuration(remainingSeconds),false);
        if (countDownHandler != null) {
            Log.d("VipBaseDialog","startCountDown+++++++");
            countDownHandler.postDelayed(countDownRunnable, 1000);
        }
    }


    /**
     * True only when both strings are non-empty and differ: ("a","b") gives true, while ("a","a")
     * and ("","b") give false.
     */
    public boolean isDifferentSpm(String rightSpm,String rightScm) {
        if (!TextUtils.isEmpty(rightSpm) && !TextUtils.isEmpty(rightScm)) {
            // 两个值都不为空，才去作比较
            return !rightSpm.equals(rightScm);
        } else {
            // 两个值存在空，则不作比较
            return false;
        }
    }

    /**
     * Called on the main thread by the countdown tasks; in this code isFinish is true only
     * together with the "00:00:00" text.
     */
    public abstract void setTimeText(String text, boolean isFinish);
    public abstract void onBackKeyPressed();
    /**
     * Called by jumpToBuy() after the cashier activity start is requested.
     */
    public abstract void onFinish();
    public abstract int getCountDownSeconds();
    /**
     * Receives totalSeconds, and finally 0, from CountdownEndTask and ZeroCountTask on the main
     * thread.
     */
    public abstract void setDisplaySeconds(int seconds);
    /**
     * Resource id inflated in onCreate; initViews runs only after inflation succeeds.
     */
    public abstract int getLayoutId();
    public abstract void initViews();
    /**
     * Called from onActivityPaused after both countdown queues are cleared and the QR code is
     * hidden.
     */
    public abstract void onOwnerActivityPaused();
    public abstract void onAccountChanged();

    /**
     * The remaining lifecycle callbacks do nothing; only pauses matter to this dialog.
     */
    @Override
    public void onActivityCreated(android.app.Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(android.app.Activity activity) {
    }

    @Override
    public void onActivityResumed(android.app.Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(android.app.Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(android.app.Activity activity) {
    }

    @Override
    public void onActivityStopped(android.app.Activity activity) {
    }
}
