/*
 * Login prompt dialog driven by a JSON string: show() parses it and displays only when a "title"
 * key exists, filling title and description from it and reporting an exposure. Keys are handled in
 * dispatchKeyEvent: confirm keys start the account login and dismiss, back keys dismiss, and
 * direction and menu keys are swallowed, with each click sent to the analytics reporter. Views are
 * looked up in onCreate, which the platform runs on the first show, so show() writes text only
 * after super.show(). Both dismiss() and show() skip when the owning activity is finishing or
 * destroyed.
 */
package app.passport.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.map.MapUtils;
import com.yunos.tv.ut.TBSInfo;
import com.yunos.tv.utils.ResUtils;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.res.drawable2.ColorRes2;
import app.res.drawable2.LayoutRes2;
import app.res.drawable2.StyleRes;
import app.res.drawable2.ViewIds;

/**
 * 登录弹窗
 */
public class PassportDialog extends Dialog {

    private static final String TAG = "PassportDialog";
    public Activity activity;
    /**
     * Raw JSON with title, content and subContent keys; null keeps the dialog from showing.
     */
    public String data;
    /**
     * Taken from the activity only when it is a BaseActivity; otherwise it stays null and the
     * exposure report goes without it.
     */
    public TBSInfo tbsInfo;

    public FrameLayout layout;
    public TextView titleView;
    public TextView descView;
    public TextView buttonView;

    public PassportDialog(Activity activity, String data) {
        super(activity, StyleRes.OperationDialogStyle);
        this.activity = activity;
        if (activity != null && activity instanceof BaseActivity) {
            tbsInfo = ((BaseActivity) activity).getTBSInfo();
        }
        this.data = data;
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "data:" + data);
        }
    }


    /**
     * Sends a customized analytics event tagged with the given type; any exception is printed and
     * swallowed, so reporting failures never reach the caller.
     */
    public static void reportTrack(String name) {
        try {
            Log.d(TAG, "tbsTrack:name==" + name);
            ConcurrentHashMap<String, String> utParam = new ConcurrentHashMap<>();
            MapUtils.putValue(utParam, "type", name);
            UTReporter.getGlobalInstance().reportCustomizedEvent("passport_account_type", utParam, "passportDialog", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * isDestroyed exists only from API 17, so older devices are judged by isFinishing alone.
     */
    public final boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }

    @Override
    public void dismiss() {
        // When the activity is finishing or destroyed the window dismissal is skipped and the
        // dialog keeps its current state.
        if (!isActivityInvalid(activity)) {
            super.dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "keycode=" + keyCode + ",action=" + action);
        }
        // Only ACTION_DOWN drives actions, so one press triggers once; the matching up event falls
        // to the final return.
        if (action == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:  //确认键
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_SPACE:
                    AccountProxy.getProxy().login(activity, "flypig");
                    reportClick("click_login");
                    dismiss();
                    return true;
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    reportClick("click_back");
                    dismiss();
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                // Consumed without any action, so these keys never reach the dialog's views.
                case KeyEvent.KEYCODE_MENU:
                    return true;
                default:
                    // Other key-downs are reported as unhandled, without calling
                    // super.dispatchKeyEvent.
                    return false;
            }
        }
        //拦截
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.dialog_passport);
        Drawable drawable = ResUtils.getDrawable(ColorRes2.color_black_60);
        if (drawable != null) {
            getWindow().setBackgroundDrawable(drawable);
        }

        layout = (FrameLayout) findViewById(ViewIds.passport_layout_dialog);
        titleView = (TextView) findViewById(ViewIds.passport_title);
        descView = (TextView) findViewById(ViewIds.passport_desc);
        buttonView = (TextView) findViewById(ViewIds.passport_button);

        layout.requestFocus();

        // Click handling is added only on IoT-type devices or when the layout is in touch mode;
        // otherwise the dialog is driven by the keys above.
        if (DModeProxy.getProxy().isIOTType() || layout.isInTouchMode()) {
            layout.setOnClickListener(new PassportDialogClickListener(this));
        }
    }

    @Override
    public void show() {
        // Example: {"title":"Hi","content":"A"} shows with title "Hi" and description "A\n", since
        // optString yields an empty string for the missing subContent. Malformed JSON or a missing
        // title leaves the dialog hidden, with the exception printed.
        if (!isActivityInvalid(activity) && data != null) {
            try {
                JSONObject json = new JSONObject(data);
                if (json.has("title")) {
                    // super.show() must come first: on the first show it runs onCreate, which
                    // finds the text views; before that they are null.
                    super.show();
                    titleView.setText(json.optString("title"));
                    descView.setText(json.optString("content") + "\n" + json.optString("subContent"));
                    reportExposure();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Exposure event carrying the raw JSON plus the activity's TBS fields; failures are printed
     * and swallowed.
     */
    public void reportExposure() {
        try {
            Log.d(TAG, "tbsExp:" + "name==");
            ConcurrentHashMap<String, String> utParam = new ConcurrentHashMap<>();
            MapUtils.putValue(utParam, "data", data);
            TBSInfo.getUTFromMap(utParam, tbsInfo);
            UTReporter.getGlobalInstance().reportExposureEvent("exp_passport_account", utParam,
                    "passportDialog", tbsInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Click event tagged with the action name; unlike the exposure event it passes no TBSInfo.
     */
    public final void reportClick(String name) {
        try {
            Log.d(TAG, "tbsClickTrack:" + "name==" + name);
            ConcurrentHashMap<String, String> utParam = new ConcurrentHashMap<>();
            MapUtils.putValue(utParam, "type", name);
            UTReporter.getGlobalInstance().reportClickEvent("click_passport_account", utParam, "passportDialog", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
