/*
 * Owns the token-expiry dialog and the activity it is shown on. showPassportDialog replaces any
 * earlier dialog, builds a new one and starts PassportCheckTask. That task calls showPassDialog,
 * which posts PassportShowTask to the main-thread handler. Without an activity, the message JSON
 * is saved through MessageTimeUtils instead.
 */
package app.exit;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.passport.dialog.PassportDialog;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.tv.uiutils.DebugConfig;
import message.popup.time.MessageTimeUtils;

//token失效弹窗
public class PassportDialogManager {

    public Activity activity;
    public PassportDialog dialog;
    public Handler handler;   //主线程

    public PassportDialogManager() {
        handler = new Handler(Looper.getMainLooper());
        Log.d("PassportDialogManager", "PassportDialogManager init==");
    }

    /**
     * Dropped when the activity has been cleared meanwhile, for example by a dismiss before the
     * background check finishes.
     */
    public final void showPassDialog(String itemJson) {
        Log.d("PassportDialogManager", "showPassDialog");
        if(!TextUtils.isEmpty(itemJson) && activity != null)
            handler.post(new PassportShowTask(this, itemJson));
        else
            Log.e("PassportDialogManager", "showPassDialog data null return ");
    }

    public void showPassportDialog(String itemJson, Activity context) {
        if(DebugConfig.DEBUG) Log.d("PassportDialogManager", "showPassportDialog="+itemJson);
        // Clears the previous dialog and activity first, so only the activity passed here is kept.
        dismissDialog();
        activity = context;
        if(!TextUtils.isEmpty(itemJson)) {
            if (activity != null) {
                // Clears any saved data now that an activity can host the dialog.
                MessageTimeUtils.savePassportData("");
                dialog = new PassportDialog(activity, itemJson);
                dialog.setOnDismissListener(new PassportDismissListener(this));
                ThreadProviderProxy.getProxy().execute(new PassportCheckTask(this, itemJson));
            } else {
                Log.d("PassportDialogManager", "showPassportDialog activity null save=");
                MessageTimeUtils.savePassportData(itemJson);
            }
        }
    }

    public void dismissDialog() {
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        activity = null;
    }

}
