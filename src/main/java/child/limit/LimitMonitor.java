/*
 * Singleton that carries out the limit actions ChildDurationManager triggers, and lets an optional
 * LimitListener override them. onTimeUp finishes the current single usage and, unless intercepted,
 * opens the limit_desk route. remind shows a five-minute warning as a long toast and speaks it
 * through TTS. With no listener set, every default runs and isBlocking returns false.
 */
package child.limit;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.childmode.PlayDurationInfo;
import app.core.context.AppContext;
import app.core.context.SkinResources;
import app.router.Route;
import app.router.RouteHelper;
import app.tts.TtsManager;

import BaseCore.StringIds;

import child.lifecycle.AppConfig;

import com.youku.child.tv.info.LimitType;

public class LimitMonitor {

    /**
     * Null until setListener is called; setting null again restores all default actions.
     */
    public LimitListener listener = null;

    private static final class MonitorHolder {

        public static final LimitMonitor instance = new LimitMonitor();

        public static LimitMonitor get() {
            return instance;
        }
    }

    public static LimitMonitor getInstance() {
        return MonitorHolder.get();
    }

    public void startLimitPage(LimitType type) {
        if (listener != null && listener.interceptLimitPage(type)) {
            return;
        }

        Uri uri = RouteHelper.uriForAuthority("limit_desk");
        if (AppConfig.debug)
            Log.d("LimitMonitor", "start limit page, url: " + uri.toString());
        // Started from the application context, not from an activity.
        Route.fromUri(uri).start(AppContext.getContext());
    }

    public void notifyFlexibleDelay() {
        Log.d("LimitMonitor", "onFlexibleDelay");
        if (listener != null) {
            listener.onFlexibleDelay();
        }
    }

    public void remind() {
        Log.d("LimitMonitor", "onRemind");
        if (listener != null && listener.interceptRemind()) {
            return;
        }
        // Inserts the number 5 into the localized tip text.
        String tip = String.format(SkinResources.getString(StringIds.child_frib_5min_tip), 5);
        Toast.makeText(AppContext.getContext(), tip, Toast.LENGTH_LONG).show();

        // The toast is shown even for empty text, but speech happens only for non-empty text.
        if (!TextUtils.isEmpty(tip)) {
            TtsManager.getInstance().playText(tip);
        }
    }

    public void setListener(LimitListener listener) {
        this.listener = listener;
    }

    public void onTimeUp(LimitType type) {
        Log.d("LimitMonitor", "onTimeUp");
        // Runs before the listener is asked, so the usage is finished even when the listener
        // intercepts.
        PlayDurationInfo.getInstance().finishSingleUsage();

        if (listener == null || !listener.interceptTimeUp( type)) {
            startLimitPage(type);
        }
    }

    public boolean isBlocking() {
        return listener != null && listener.isBlocking();
    }
}
