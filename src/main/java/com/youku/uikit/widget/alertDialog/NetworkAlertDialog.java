/*
 * Static entry points that hand showing and hiding the network alert to NetworkAlertDialog2; this
 * class keeps no state of its own.
 */
package com.youku.uikit.widget.alertDialog;

import android.content.Context;

import child.lock.dialog.NetworkAlertDialog2;

/**
 * The alert shown when the network is gone, with a button to the system settings; at most one is
 * open at a time.
 */
public class NetworkAlertDialog {

    public static void showDialog(Context context) {
        NetworkAlertDialog2.show(context);
    }

    public static void hideDialog() {
        NetworkAlertDialog2.hide();
    }
}
