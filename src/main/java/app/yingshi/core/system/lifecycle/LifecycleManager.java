/*
 * The single instance is registered on the Application by init. From then on the activity
 * callbacks keep a count of started activities, which gives isForeground, and a weak reference to
 * the last resumed activity, which gives getTopActivity. sendInitInfo and sendAllianceInfo both go
 * through sendInfo. It copies the device's system info into the event properties and sends one
 * tracking event under the "app_lifecycle" page.
 */
package app.yingshi.core.system.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.ut.UTParams;
import com.youku.android.mws.provider.ut.UTProxy;
import com.youku.tv.uiutils.magicbox.MagicBoxDeviceUtils;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Follows the app's activities: whether the app is in the foreground and which activity is on top;
 * and reports the device's system info once the app has started.
 */
public class LifecycleManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Set only once registration has succeeded, so a failed init can be retried.
     */
    public volatile boolean inited = false;
    /**
     * Read and changed only in synchronized methods.
     */
    public int startedCount = 0;
    /**
     * A weak reference, so a stopped activity can still be collected even while it is the top one.
     */
    public WeakReference<Activity> topActivity;

    /**
     * The holder class creates the instance on first use, and class loading makes that creation
     * thread-safe.
     */
    public static LifecycleManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized void init(Context context) {
        // A second call does nothing, so callbacks are never registered twice.
        if (inited || context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        // If the application context is not an Application, nothing registers and inited stays
        // false.
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(this);
            inited = true;
        }
    }

    /**
     * Reports the device's system info as the app starts.
     */
    public void sendInitInfo() {
        // An empty map is passed, so the event carries only the system info.
        sendInfo("app_init_info", new HashMap<String, String>());
    }

    /**
     * Reports the device's system info with its alliance device type, on alliance devices.
     */
    public void sendAllianceInfo() {
        Map<String, String> props = new HashMap<>();
        String type = MagicBoxDeviceUtils.getDeviceTypeMeta(OneService.getAppCxt());
        // The device type is added only when the device reports one.
        if (type != null) {
            props.put("device_type", type);
        }
        sendInfo("alliance_info", props);
    }

    /**
     * Fills the caller's map in place. System info keys overwrite any property of the same name,
     * including device_type.
     */
    public final void sendInfo(String eventId, Map<String, String> props) {
        JSONObject info = DeviceEnvProxy.getProxy().getSystemInfo();
        if (info != null) {
            Iterator<String> keys = info.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value becomes a string; a JSON null becomes the text "null".
                props.put(key, String.valueOf(info.opt(key)));
            }
        }
        UTProxy.getProxy().sendEvent(new UTParams().eventId(eventId).pageId("app_lifecycle").props(props));
    }

    public synchronized boolean isForeground() {
        // The app counts as foreground while any activity is started and not yet stopped. For
        // example, A starts (1), B starts (2) and A stops (1), and the app is still foreground.
        return startedCount > 0;
    }

    public Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Not cleared on pause, so the last resumed activity stays on top until it is destroyed.
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // Stops that arrive without a matching start, such as those of activities started before
        // init, cannot drive the count below zero.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the top activity's own destruction clears the reference; other destroyed activities
        // leave it alone.
        if (getTopActivity() == activity) {
            topActivity = null;
        }
    }

    private static class InstanceHolder {
        public static final LifecycleManager INSTANCE = new LifecycleManager();
    }
}
