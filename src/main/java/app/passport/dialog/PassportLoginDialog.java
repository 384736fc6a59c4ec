/*
 * Login popup that shows a scan-to-login QR code alongside title, description, guide text and an
 * optional button taken from a PopupItem. The QR image is started in the constructor with a
 * StatusCallback. Each scan status comes back through that callback, which reports it and posts a
 * StatusCheckTask to the main-thread handler; the task then uses the static accessors here to show
 * success or the error state. show() and dismiss() set and clear a shared KeyValueCache flag
 * marking that a popup is on screen, and both skip when the activity is finishing or destroyed.
 * Through IMessageDialog the message system can show, dismiss and query it.
 */
package app.passport.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.message.ui.entity.MsgLoginItem;
import com.youku.message.ui.entity.PopupItem;
import com.youku.message.ui.view.PassportQrcodeImage;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.resource.widget.YKToast;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.map.KeyValueCache;
import com.youku.tv.uiutils.map.MapUtils;
import com.yunos.tv.ut.TBSInfo;

import java.util.concurrent.ConcurrentHashMap;

import app.message.config.MessageConfig;
import app.message.entity.MessageTime;
import app.message.util.PushPopLogger;
import app.res.drawable2.DrawableIds;
import app.res.drawable2.LayoutRes2;
import app.res.drawable2.StyleRes;
import app.res.drawable2.ViewIds;

/**
 * 登录弹窗
 *
 */
public class PassportLoginDialog extends Dialog implements IMessageDialog {

    /**
     * Cache key set true while this dialog is shown and false on dismiss, so other code can tell
     * that a popup is up.
     */
    public static final String KEY_POP_SHOW = "fly_pop_show";
    public static final String TAG = "PassportLoginDialog";
    public Activity activity;
    /**
     * Supplies the texts and the spm analytics value; when it is null the layout's own texts
     * remain.
     */
    public PopupItem popupItem;
    public String fromPage;
    public TBSInfo tbsInfo;

    public FrameLayout layout;

    public TextView titleView;
    public TextView guideTitleView;
    public TextView errorText;
    public ImageView taobaoLogoImage;
    public PassportQrcodeImage qrcodeImage;
    public ImageView errorImage;

    public TextView descView;
    public TextView buttonView;
    public FrameLayout loginContainer;
    public MessageTime messageItem;

    /**
     * 主线程Handler, 用于扫码状态回调后更新界面
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Field initializers run before the constructor body, so this callback already exists when
     * initViews hands it to the QR image.
     */
    public PassportQrcodeImage.QrCodeCallback qrcodeCallback = new StatusCallback(this);

    /**
     * Reports a scan status for the dialog; together with the static getters below, it is how
     * StatusCallback and StatusCheckTask reach this dialog.
     */
    public static void forwardStatus(PassportLoginDialog dialog, int status) {
        dialog.reportResult(status);
    }

    public static ImageView getTaobaoLogoImage(PassportLoginDialog dialog) {
        return dialog.taobaoLogoImage;
    }

    public static ImageView getErrorImage(PassportLoginDialog dialog) {
        return dialog.errorImage;
    }

    public static Handler getHandler(PassportLoginDialog dialog) {
        return dialog.handler;
    }

    public PassportLoginDialog(Activity activity, PopupItem popupItem, String fromPage) {
        super(activity, StyleRes.OperationDialogStyle);
        this.activity = activity;
        this.popupItem = popupItem;
        this.fromPage = fromPage;

        // Only a BaseActivity provides TBSInfo; otherwise the reports carry none.
        if (this.activity != null && this.activity instanceof BaseActivity) {
            tbsInfo = ((BaseActivity) this.activity).getTBSInfo();
        }

        // Content is set here rather than in onCreate, so the views and the QR code are ready
        // before show() fills them.
        initViews();
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "PassportLoginDialog:");
        }
    }

    @Override
    public void dismiss() {
        Log.d(TAG, "dialog dismiss");
        // If the activity is already gone, both the window dismissal and the flag reset are
        // skipped, leaving KEY_POP_SHOW true.
        if (!isActivityInvalid(activity)) {
            KeyValueCache.putValue(KEY_POP_SHOW, false);
            super.dismiss();
        }
    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "keycode=" + keyCode + ",action=" + action);
        }
        // Keys act on ACTION_DOWN only: confirm keys start login with source "LoginDialog" and
        // close, back keys close, direction and menu keys are swallowed and others go unconsumed.
        // Every non-down event is consumed by the final return.
        if (action == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:  //确认键
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_SPACE:
                    AccountProxy.getProxy().login(activity, "LoginDialog");
                    reportClick("click_login");
                    dismiss();
                    return true;
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    reportClick("click_back");
                    dismiss();
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_MENU:
                    return true;
                default:
                    return false;
            }
        }
        return true;
    }

    public final void initViews() {
        setContentView(LayoutRes2.dialog_msg_passport_login);

        loginContainer = (FrameLayout) findViewById(ViewIds.login_container);

        Log.d(TAG, "mLoginContainer=" + loginContainer);

        qrcodeImage = (PassportQrcodeImage) findViewById(ViewIds.passport_login_qrcode);
        qrcodeImage.setCallbacks(qrcodeCallback);
        // The QR code starts as soon as the dialog is built, before show(); StatusCheckTask calls
        // onStop on it after a successful scan.
        qrcodeImage.onStart(true);
        taobaoLogoImage = (ImageView) findViewById(ViewIds.qrcode_image_taobao);
        guideTitleView = (TextView) findViewById(ViewIds.qrcode_guide_title);

        errorText = (TextView) findViewById(ViewIds.qrcode_text_error);
        errorImage = (ImageView) findViewById(ViewIds.qrcode_image_error);

        layout = (FrameLayout) findViewById(ViewIds.passport_layout_dialog);
        titleView = (TextView) findViewById(ViewIds.passport_title);
        descView = (TextView) findViewById(ViewIds.passport_desc);
        buttonView = (TextView) findViewById(ViewIds.passport_button);

        layout.requestFocus();

        // Touch or IoT-type devices get tap-anywhere-to-dismiss on the root layout; elsewhere
        // closing goes through the back keys.
        if (DModeProxy.getProxy().isIOTType() || layout.isInTouchMode()) {
            layout.setOnClickListener(new DismissOnClickListener(this));
        }
        // With the logo style switched on, the logo is shown; on a failed scan StatusCheckTask
        // hides it again.
        if (MessageConfig.isQrcodeImageLogoOpen()) {
            // Note: 开启淘宝二维码样式
            taobaoLogoImage.setImageResource(DrawableIds.passport_ic_taobao_logo);
            taobaoLogoImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        if (isActivityInvalid(activity)) {
            // activity无效，不予显示
            return;
        }

        // Exposure is reported before the content is filled and before the window shows.
        reportExposure();

        // The button and guide title keep their layout visibility unless their text is non-empty.
        // Title and subtitle are set whenever msgLoginItem exists, even when those fields are
        // null.
        if (popupItem != null && popupItem.msgLoginItem != null) {
            MsgLoginItem msgLoginItem = popupItem.msgLoginItem;
            if (!TextUtils.isEmpty(msgLoginItem.btnTitle)) {
                buttonView.setVisibility(View.VISIBLE);
                buttonView.setText(popupItem.msgLoginItem.btnTitle);
            }
            if (!TextUtils.isEmpty(popupItem.msgLoginItem.guideTitle)) {
                guideTitleView.setVisibility(View.VISIBLE);
                guideTitleView.setText(popupItem.msgLoginItem.guideTitle);
            }
            titleView.setText(popupItem.title);
            descView.setText(popupItem.msgLoginItem.subTitle);
        }

        // 设置key, 表示有dialog显示
        KeyValueCache.putValue(KEY_POP_SHOW, true);

        super.show();
    }

    /**
     * Exposure event with fromPage, spm when popupItem exists, and the TBS fields; failures are
     * printed and swallowed.
     */
    public final void reportExposure() {
        try {
            Log.d(TAG, "tbsExp:" + "name==");
            ConcurrentHashMap<String, String> utParam = new ConcurrentHashMap<>();
            MapUtils.putValue(utParam, "fromPage", fromPage);
            if (popupItem != null) {
                MapUtils.putValue(utParam, "spm", popupItem.spm);
            }
            TBSInfo.getUTFromMap(utParam, tbsInfo);
            UTReporter.getGlobalInstance().reportExposureEvent("exp_passport_dialog_login", utParam,
                    "passportLoginDialog", tbsInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Click event with the action type, fromPage and spm, sent with tbsInfo.
     */
    public final void reportClick(String name) {
        try {
            Log.d(TAG, "tbsClickTrack:" + "name==" + name);
            ConcurrentHashMap<String, String> utParam = new ConcurrentHashMap<>();
            MapUtils.putValue(utParam, "type", name);
            MapUtils.putValue(utParam, "fromPage", fromPage);
            if (popupItem != null) {
                MapUtils.putValue(utParam, "spm", popupItem.spm);
            }
            UTReporter.getGlobalInstance().reportClickEvent("click_passport_dialog_login", utParam, "passportLoginDialog", tbsInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PassportQrcodeImage getQrcodeImage(PassportLoginDialog dialog) {
        return dialog.qrcodeImage;
    }

    /**
     * The IMessageDialog methods below map onto the Dialog's own showing state, dismiss and show.
     */
    @Override
    public boolean isDialogShowing() {
        return isShowing();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void showDialog() {
        show();
    }

    @Override
    public void setTimeout(long timeoutMillis) {

    }

    @Override
    public void setMessageItem(MessageTime messageItem) {
        this.messageItem = messageItem;
    }

    @Override
    public void setKeyEnabled(boolean enable) {

    }

    @Override
    public ViewGroup getDecorView() {
        // getWindow can return null; that case is logged and null is returned, so callers must
        // check the result.
        Window window = getWindow();
        if (window == null) {
            PushPopLogger.logError(TAG, "getDecorView: window is null.");
            return null;
        }
        return (ViewGroup) window.getDecorView();
    }

    /**
     * isDestroyed is only checked from API 17.
     */
    public final boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }

    /**
     * Customized event carrying the raw scan status, e.g. status 0 gives "result:0"; failures are
     * printed and swallowed.
     */
    public final void reportResult(int status) {
        try {
            Log.d(TAG, "tbsResult:" + "name==");
            ConcurrentHashMap<String, String> utParam = new ConcurrentHashMap<>();
            MapUtils.putValue(utParam, "fromPage", fromPage);
            MapUtils.putValue(utParam, "status", "result:" + String.valueOf(status));
            TBSInfo.getUTFromMap(utParam, tbsInfo);
            if (popupItem != null) {
                MapUtils.putValue(utParam, "spm", popupItem.spm);
            }
            UTReporter.getGlobalInstance().reportCustomizedEvent("passport_dialog_login_status", utParam, "passportLoginDialog", tbsInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Long-duration toast built from the dialog's context; StatusCheckTask uses it for the success
     * message.
     */
    public void showToast(String content) {
        new YKToast.YKToastBuilder().setContext(getContext()).setDuration(YKToast.LENGTH_LONG)
                .addText(content).build().show();
    }
}
