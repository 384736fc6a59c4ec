// Stand-in for the member (sign-in) SDK: shows its progress dialog through the app's dialog
// helper (ConfigManager.setDialogHelper), else through a plain AUProgressDialog.
package com.ali.user.open.core.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.ali.user.open.core.config.ConfigManager;
import com.ali.user.open.core.service.IDialogHelper;
import com.ali.user.open.core.webview.AUProgressDialog;

public class DialogHelper {
    private static final DialogHelper INSTANCE = new DialogHelper();

    private IDialogHelper appHelper;
    private AUProgressDialog progressDialog;

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    private synchronized IDialogHelper appHelper() {
        Class<? extends IDialogHelper> cls = ConfigManager.getInstance().getDialogHelper();
        if (appHelper == null && cls != null) {
            try {
                appHelper = cls.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + cls, e);
            }
        }
        return appHelper;
    }

    public void showProgressDialog(Activity activity, String msg, boolean cancelable,
                                   DialogInterface.OnCancelListener cancelListener) {
        IDialogHelper helper = appHelper();
        if (helper != null) {
            helper.showProgressDialog(activity, msg, cancelable, cancelListener);
            return;
        }
        progressDialog = new AUProgressDialog(activity);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(cancelListener);
        progressDialog.show();
    }

    public void dismissProgressDialog(Activity activity) {
        IDialogHelper helper = appHelper();
        if (helper != null) {
            helper.dismissProgressDialog(activity);
        } else if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
