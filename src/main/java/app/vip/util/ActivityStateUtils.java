/*
 * Every check reduces to isFinishing and isDestroyed, which treat null as gone. The remaining
 * methods are other names for the same answers. openUri starts a view intent for a link and
 * reports whether an activity took it.
 */
package app.vip.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Whether an activity can still take UI work, and opening a link from one. A null activity counts
 * as gone.
 */
public class ActivityStateUtils {
    public static final String TAG = "ActivityStateUtils";

    public static boolean isFinishing(Activity activity) {
        // Null counts as finishing, so callers need no null check of their own.
        return activity == null || activity.isFinishing();
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    /**
     * True when the activity is null, finishing or destroyed.
     */
    public static boolean isInvalid(Activity activity) {
        // A null activity is decided by isFinishing alone; isDestroyed is not reached.
        return isFinishing(activity) || isDestroyed(activity);
    }

    /**
     * This method and the four alias methods below only delegate. Each gives exactly the answer of
     * the method it calls.
     */
    public static boolean isActivityFinishing(Activity activity) {
        return isFinishing(activity);
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return isDestroyed(activity);
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isInvalid(activity);
    }

    public static boolean isFinished(Activity activity) {
        return isInvalid(activity);
    }

    public static boolean isFinishingOrDestroyed(Activity activity) {
        return isInvalid(activity);
    }

    /**
     * Opens the link in the activity that answers it; false when the activity is gone, the link is
     * empty or nothing answers it.
     */
    public static boolean canOpenLink(Activity activity, String link) {
        // Nothing is started when the activity is gone or the link is empty.
        if (isInvalid(activity) || TextUtils.isEmpty(link)) {
            return false;
        }
        // Because an activity is passed, openUri starts the link without a new task.
        return openUri(activity, link);
    }

    public static boolean openUri(Context context, String uri) {
        // Unlike canOpenLink, only null and empty input are checked; the state of an activity is
        // not.
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            if (!(context instanceof Activity)) {
                // Starting an activity from a context that is not an activity needs a new task, so
                // application or service contexts get this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + uri);
            return false;
        }
    }
}
