package app.rensaro.control;

import android.view.KeyEvent;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.util.HashMap;
import java.util.Map;

import app.rensaro.core.control.callback.ActivityLifeCycleListener;
import app.book.player.core.listener.PageTurnListener;
import app.rensaro.core.reader.listener.StateListener;
import app.rensaro.core.reader.listener.PlayerCallback;

/**
 * 观察者模式中的发布者
 */
public class PlayerEventPublisher implements PlayerCallback, StateListener, PageTurnListener, ActivityLifeCycleListener {
    /**
     * Bus every callback posts to; it is public and non-final, so reassigning it redirects all
     * later events.
     */
    public EventBus eventBus;

    public PlayerEventPublisher(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void onPlayerPrepared(PlayerModel data, boolean cacheHit, boolean bFirst) {
        // The payload is a map with from_cache always set; is_open_first and open_time appear only
        // when bFirst is true, so subscribers must treat their absence as a non-first open.
        Event event = new Event("kubus://pb_player/notification/on_player_prepared");
        Map<String, Object> flags = new HashMap<>();
        flags.put("from_cache", cacheHit);
        if (bFirst) {
            flags.put("is_open_first", true);
            // open_time is the wall-clock time in milliseconds at which this notification is
            // built, not when preparation began.
            flags.put("open_time", System.currentTimeMillis());
        }
        event.data = flags;
        eventBus.post(event);
    }

    @Override
    public void onTurnedToNext(final boolean bFromAuto) {
        Event event = new Event("kubus://pb_player/notification/on_turned_to_next");
        Map<String, Object> flags = new HashMap<>();
        // Turn and no-page events share the key auto_turn_page, holding whether the turn came from
        // automatic paging.
        flags.put("auto_turn_page", bFromAuto);
        event.data = flags;
        eventBus.post(event);
    }

    @Override
    public void onTurnedToPrevious(final boolean bFromAuto) {
        Event event = new Event("kubus://pb_player/notification/on_turned_to_previous");
        Map<String, Object> flags = new HashMap<>();
        flags.put("auto_turn_page", bFromAuto);
        event.data = flags;
        eventBus.post(event);
    }

    @Override
    public void onError(final int errorCode, final String info) {
        // Unlike most events here, the error code goes directly in event.data as a boxed Integer
        // and the text in event.message, not in a map.
        Event event = new Event("kubus://pb_player/notification/on_player_error");
        event.data = errorCode;
        event.message = info;
        eventBus.post(event);
    }

    @Override
    public void onPlayerStarted(PlayerModel data, int pageIndex) {
        Event event = new Event("kubus://pb_player/notification/on_player_started");
        Map<String, Object> flags = new HashMap<>();
        // Started, paused and stopped carry the same map shape: the model under object and the
        // page index under currentPosition.
        flags.put("object", data);
        flags.put("currentPosition", pageIndex);
        event.data = flags;
        eventBus.post(event);
    }

    @Override
    public void onPlayerPaused(PlayerModel data, int pageIndex) {
        Event event = new Event("kubus://pb_player/notification/on_player_paused");
        Map<String, Object> flags = new HashMap<>();
        flags.put("object", data);
        flags.put("currentPosition", pageIndex);
        event.data = flags;
        eventBus.post(event);
    }

    @Override
    public void onPlayerStopped(PlayerModel data, int pageIndex) {
        Event event = new Event("kubus://pb_player/notification/on_player_stopped");
        Map<String, Object> flags = new HashMap<>();
        flags.put("object", data);
        flags.put("currentPosition", pageIndex);
        event.data = flags;
        eventBus.post(event);
    }

    @Override
    public void onPlayerReleased(PlayerModel data) {
        // Released and preparing put the model itself in event.data; preparing does not send its
        // index argument.
        Event event = new Event("kubus://pb_player/notification/on_player_released");
        event.data = data;
        eventBus.post(event);
    }

    @Override
    public void onPlayerPreparing(PlayerModel data, int index) {
        Event event = new Event("kubus://pb_player/notification/on_player_preparing");
        event.data = data;
        eventBus.post(event);
    }

    @Override
    public void onNoPreviousPage(final boolean bFromAuto) {
        Event event = new Event("kubus://pb_player/notification/on_no_previous_page");
        Map<String, Object> flags = new HashMap<>();
        flags.put("auto_turn_page", bFromAuto);
        event.data = flags;
        eventBus.post(event);
    }

    @Override
    public void onNoNextPage(final boolean bFromAuto) {
        Event event = new Event("kubus://pb_player/notification/on_no_next_page");
        Map<String, Object> flags = new HashMap<>();
        flags.put("auto_turn_page", bFromAuto);
        event.data = flags;
        eventBus.post(event);
    }

    @Override
    public void onTurnPageActionDetected(boolean next) {
        Event event = new Event("kubus://pb_player/notification/on_turn_page_action_detected");
        // The direction flag is posted bare as a Boolean: true means a turn toward the next page.
        event.data = next;
        eventBus.post(event);
    }

    @Override
    public void onPageLoaded(PlayerModel data, int index) {
        Event event = new Event("kubus://pb_player/notification/on_page_loaded");
        // Only the page index is sent; the model argument is not included in the event.
        event.data = index;
        eventBus.post(event);
    }

    @Override
    public void onActivityMultiWindowModeChanged(boolean inMultiWindowMode) {
        // Both window-mode events wrap the new flag under the key value.
        Event event = new Event("kubus://activity/notification/on_activity_multi_window_mode_changed");
        Map<String, Object> flags = new HashMap<>();
        flags.put("value", inMultiWindowMode);
        event.data = flags;
        eventBus.post(event);
    }

    @Override
    public void onActivityPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        Event event = new Event("kubus://activity/notification/on_activity_picture_in_picture_mode_changed");
        Map<String, Object> flags = new HashMap<>();
        flags.put("value", isInPictureInPictureMode);
        event.data = flags;
        eventBus.post(event);
    }

    @Override
    public void onActivityResume() {
        // Lifecycle events carry no data; only the path tells them apart.
        Event event = new Event("kubus://activity/notification/on_activity_resume");
        eventBus.post(event);
    }

    @Override
    public void onActivityPause() {
        Event event = new Event("kubus://activity/notification/on_activity_pause");
        eventBus.post(event);

    }

    @Override
    public void onActivityCreate() {
        Event event = new Event("kubus://activity/notification/on_activity_create");
        eventBus.post(event);
    }

    @Override
    public void onActivityDestroy() {
        Event event = new Event("kubus://activity/notification/on_activity_destroy");
        eventBus.post(event);
    }

    @Override
    public void onActivityStart() {
        Event event = new Event("kubus://activity/notification/on_activity_start");
        eventBus.post(event);
    }

    @Override
    public void onActivityStop() {
        Event event = new Event("kubus://activity/notification/on_activity_stop");
        eventBus.post(event);
    }

    @Override
    public boolean onBackPressed() {
        Event event = new Event("kubus://activity/notification/on_activity_back_press");
        eventBus.post(event);
        // Reads the consumed flag right after post returns, so only a subscriber that marks the
        // event consumed during posting can make this return true.
        return event.isConsumed();
    }

    @Override
    public boolean onKeyUp(int secondaryCode, KeyEvent keyEvent) {
        Event event = new Event("kubus://activity/notification/on_activity_key_up");
        Map<String, Object> data = new HashMap<>();
        // Key events pass both the raw code and the KeyEvent under separate keys, so subscribers
        // can inspect either.
        data.put("key_code", secondaryCode);
        data.put("key_event", keyEvent);
        event.data = data;
        eventBus.post(event);
        return event.isConsumed();
    }

    @Override
    public boolean onKeyDown(int secondaryCode, KeyEvent keyEvent) {
        Event event = new Event("kubus://activity/notification/on_activity_key_down");
        Map<String, Object> data = new HashMap<>();
        data.put("key_code", secondaryCode);
        data.put("key_event", keyEvent);
        event.data = data;
        eventBus.post(event);
        // Key-down uses the same payload as key-up; only the path differs, and the return again
        // reports consumption.
        return event.isConsumed();
    }
}
