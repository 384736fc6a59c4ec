/*
 * Both checks answer false on any Throwable, so a failed check means no correction needed and no
 * server time known. start opens the page by its action with the launch intent attached.
 * applyCorrectionTime records the result in static volatile fields.
 */
package app.iot.startup;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.mtop.MTopProxy;

/**
 * On IoT devices whose clock is not set from the network, the device's time page corrects it from
 * the server's time before the app opens.
 */
public class CorrectionHelper {
    public static final String TAG = "CorrectionHelper";
    public static final String ACTION_CORRECTION = "com.yunos.tv.iot.action.TIME_CORRECTION";
    public static final String EXTRA_LAUNCH_INTENT = "launch_intent";
    public static volatile boolean correctionDone = false;
    public static volatile long correctionTime = 0;

    /**
     * The clock is not kept by the network.
     */
    public static boolean needsCorrection() {
        try {
            // AUTO_TIME is read with a default of 1, so a device without the setting counts as
            // network-timed; only an explicit 0 asks for a correction.
            return Settings.Global.getInt(OneService.getAppCxt().getContentResolver(), Settings.Global.AUTO_TIME, 1) == 0;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The server's time is known.
     */
    public static boolean isTimeReady() {
        try {
            return MTopProxy.getProxy().getCorrectionTime() > 0;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void start(Activity activity, Intent launchIntent) {
        Intent intent = new Intent(ACTION_CORRECTION);
        if (launchIntent != null) {
            intent.putExtra(EXTRA_LAUNCH_INTENT, launchIntent);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no time correction page", e);
        }
    }

    /**
     * The server time that the correction uses; once given, the correction counts as done.
     */
    public static void applyCorrectionTime(long time) {
        // The time is written before the flag, so a thread that reads correctionDone as true
        // through the volatile read also sees this time.
        correctionTime = time;
        correctionDone = true;
    }
}
