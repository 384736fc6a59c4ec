/*
 * isAgreed reads a boolean from a private preferences file and treats a missing value as not
 * accepted. showAgreement opens the page by its action, with the launch intent attached as an
 * extra.
 */
package app.iot.startup;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * On IoT devices the user accepts the service agreement in the device's agreement page before the
 * app opens; the page gets the launch intent to go on with, and this app keeps that it was
 * accepted.
 */
public class AgreementHelper {
    public static final String TAG = "AgreementHelper";
    public static final String ACTION_AGREEMENT = "com.yunos.tv.iot.action.AGREEMENT";
    public static final String EXTRA_LAUNCH_INTENT = "launch_intent";
    public static final String SP_NAME = "iot_agreement";
    public static final String KEY_AGREED = "agreed";

    public static boolean isAgreed(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    public static void showAgreement(Activity activity, Intent launchIntent) {
        // An implicit intent: whichever activity declares this action opens, and if none is
        // installed, ActivityNotFoundException is thrown.
        Intent intent = new Intent(ACTION_AGREEMENT);
        if (launchIntent != null) {
            intent.putExtra(EXTRA_LAUNCH_INTENT, launchIntent);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If the page is missing, the launch is only logged and the caller carries on as if
            // the page had been shown.
            Log.w(TAG, "no agreement page", e);
        }
    }
}
