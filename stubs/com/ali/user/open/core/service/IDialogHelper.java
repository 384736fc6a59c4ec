// Stand-in for the member (sign-in) SDK: the app's way of showing its progress dialog.
package com.ali.user.open.core.service;

import android.app.Activity;
import android.content.DialogInterface;

public interface IDialogHelper {
    void showProgressDialog(Activity activity, String msg, boolean cancelable, DialogInterface.OnCancelListener cancelListener);

    void dismissProgressDialog(Activity activity);
}
