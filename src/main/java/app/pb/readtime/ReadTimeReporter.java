/*
 * Measures how long the activity stays started and reports that time, in whole seconds, as watch
 * time for the book being played. The start event stores a monotonic timestamp and the stop event
 * turns the time since then into seconds and sends it. Nothing is sent unless a user is logged in.
 * The destroy event unregisters the plugin from the event bus it joined when it was built.
 */
package app.pb.readtime;

import android.os.SystemClock;

import app.account.AccountManager;
import app.core.log.LogFacade;
import app.core.mtop.ChildMtopApi;
import c.o.l.c.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.pbplayer.player.RensaRoContext;
import com.youku.rensaro.player.plugin.AbsPlugin;

import java.util.HashMap;
import java.util.Map;

public class ReadTimeReporter extends AbsPlugin {
    /**
     * Value of SystemClock.elapsedRealtime() taken at the last activity start; it stays 0 until
     * the first start event.
     */
    public long startTime;

    public ReadTimeReporter(RensaRoContext context, PluginConfig config) {
        super(context, config);
        mAttachToParent = true;
        context.getEventBus().register(this);
    }

    public final void reportReadDuration() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            LogFacade.debug("VVPlugin", "isLogin: false, cannot report picbook read duration");
            return;
        }
        // elapsedRealtime keeps counting through deep sleep and clock changes, so the difference
        // is a real span.
        long readDuration = SystemClock.elapsedRealtime() - startTime;
        // Integer division drops the fraction: 1999 ms becomes 1 s, and anything under 1000 ms
        // becomes 0 and is not reported.
        readDuration = readDuration / 1000;
        if (readDuration > 0) {
            Map<String, Object> query = new HashMap<>();
            query.put("duration", readDuration);
            query.put("type", "daltenix");
            // The book id is sent as a string.
            query.put("did", String.valueOf(mPlayerContext.getExtras().getLong("playing_book_id")));
            ChildMtopApi.reportWatchTime(query);
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_start")
    public void onActivityStart(Event event){
        startTime = SystemClock.elapsedRealtime();
    }
    
    @Subscribe(eventType = "kubus://activity/notification/on_activity_stop")
    public void onActivityStop(Event event){
        reportReadDuration();
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy")
    public void onActivityDestroy(Event event){
        mPlayerContext.getEventBus().unregister(this);
    }



}
