/*
 * Shows and dismisses two kinds of dialog on an Activity's UI thread: a custom alert held in
 * mDialog and a progress dialog held in mProgressDialog. The alert and progress show paths post
 * their work through runOnUiThread and skip it when the activity is finishing. Each dismiss path
 * checks the dialog, posts a runnable, checks again on the UI thread, and clears the field in a
 * finally block so the next show starts fresh. alert first dismisses any current alert so only one
 * is held at a time, while showProgressDialog returns early when a progress dialog is already
 * showing.
 */
package com.youku.passport.ext.ucc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.ali.user.open.core.service.IDialogHelper;
import com.ali.user.open.core.trace.SDKLogger;
import com.ali.user.open.core.webview.AUProgressDialog;
import com.youku.passport.ext.R;

public class OttCustomizedDialogHelper implements IDialogHelper {

    /**
     * Last alert built by alert or alertSimpleDialog; reset to null once dismissed through
     * dismissAlertDialog.
     */
    public UccOttGameCustomDialog mDialog;
    public AlertDialog mProgressDialog;

    /**
     * title is not used; msg becomes the dialog's title text and falls back to the network-error
     * string when null or empty. Each button appears only for a non-empty label, and the dialog is
     * marked as the bind-conflict kind, which adds tracking events on view and on each press.
     */
    public void alert(final Activity activity, final String title, final String msg, final String positive, final DialogInterface.OnClickListener positionBtnListener, final String nagetive, final DialogInterface.OnClickListener nagetiveBtnListener) {
        if (activity == null) {
            return;
        }
        // The dismissal is posted before the show runnable below, so on the UI thread the old
        // alert closes before mDialog is overwritten.
        dismissAlertDialog(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread because the activity may start finishing between
                // posting and running.
                if (activity != null && !activity.isFinishing()) {
                    String finalMsg = msg;
                    if(TextUtils.isEmpty(finalMsg)) {
                        finalMsg = activity.getString(R.string.passport_sdk_network_error);
                    }
                    mDialog = new UccOttGameCustomDialog.Builder(activity)
                            .setTitle(finalMsg)
                            .setNegativeButton(nagetive, nagetiveBtnListener)
                            .setPositiveButton(positive, positionBtnListener)
                            .setBindConflictType()
                            .create();
                    mDialog.show();
                }
            }
        });
    }

    /**
     * Unlike alert, this builds and shows on the calling thread and does not dismiss an earlier
     * alert first; title becomes the text with the same fallback, and only a negative button is
     * offered.
     */
    public void alertSimpleDialog(Activity activity, String title, String nagetive, DialogInterface.OnClickListener nagetiveBtnListener) {
        if(activity == null) {
            return;
        }
        String finalMsg = title;
        if(TextUtils.isEmpty(finalMsg)) {
            finalMsg = activity.getString(R.string.passport_sdk_network_error);
        }
        mDialog = new UccOttGameCustomDialog.Builder(activity)
                .setTitle(finalMsg)
                .setNegativeButton(nagetive, nagetiveBtnListener)
                .create();
        mDialog.show();
    }

    public void dismissAlertDialog(Activity activity) {
        if(activity == null) {
            return;
        }
        // Checked once to avoid posting needlessly and again inside the runnable, since another
        // posted dismissal may already have cleared mDialog.
        if(mDialog != null && mDialog.isShowing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mDialog != null && mDialog.isShowing()) {
                        try {
                            mDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Cleared even if dismiss throws, so no stale reference remains for
                            // later calls.
                            mDialog = null;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void dismissProgressDialog(Activity mActivity) {
        if(mProgressDialog != null && mProgressDialog.isShowing()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mProgressDialog != null && mProgressDialog.isShowing()) {
                        try {
                            mProgressDialog.dismiss();
                        } catch (Exception e) {
                            SDKLogger.w("passport.LoginDataHelper", "dismissProgressDialog");
                        } finally {
                            mProgressDialog = null;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showProgressDialog(final Activity mActivity, final String msg, final boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        // A showing progress dialog is kept as it is rather than stacked; a new message or cancel
        // listener takes effect only after a dismiss.
        if(mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null && !mActivity.isFinishing()) {
                    mProgressDialog = new AUProgressDialog(mActivity);
                    mProgressDialog.setMessage(msg);
                    ((AUProgressDialog) mProgressDialog).setProgressVisiable(true);

                    // cancelable decides whether a back press can cancel the dialog, which then
                    // calls cancelListener.
                    if (cancelable) {
                        mProgressDialog.setCancelable(true);
                    } else {
                        mProgressDialog.setCancelable(false);
                    }

                    mProgressDialog.setOnCancelListener(cancelListener);
                    try {
                        mProgressDialog.show();
                    } catch (Exception e) {

                    }

                    // Touches outside never cancel the dialog, even when cancelable is true.
                    mProgressDialog.setCanceledOnTouchOutside(false);
                }
            }
        });
    }
}
