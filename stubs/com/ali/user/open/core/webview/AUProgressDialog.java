// Stand-in for the member (sign-in) SDK's progress dialog: Android's ProgressDialog, whose
// spinner can be hidden.
package com.ali.user.open.core.webview;

import android.app.ProgressDialog;
import android.content.Context;

public class AUProgressDialog extends ProgressDialog {
    private boolean progressVisible = true;

    public AUProgressDialog(Context context) {
        super(context);
    }

    public void setProgressVisiable(boolean visible) {
        progressVisible = visible;
        setIndeterminate(visible);
    }

}
