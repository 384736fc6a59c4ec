/*
 * Creates the page player view and controller, wires them into the shared player context, and then
 * drives the controller from bus events. The constructor builds the layout, adds it to the
 * plugin's layer, registers the context's event poster on the controller and posts a sticky init
 * event carrying it. Activity, prepare, turn and key events become controller calls. A reading
 * flag file marks the book directory from preparing until stop, error or destroy, and
 * lastReadTipsShowing lets the left key act on the last-read tips first.
 */
package player.plugin.core;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.rensaro.control.MastheadReceiver;
import app.rensaro.control.PlayerModel;
import c.o.l.c.callback.PlayerController;
import c.o.l.c.config.PluginConfig;
import app.book.player.core.listener.PageTurnListener;
import app.rensaro.core.reader.listener.PlayerCallback;
import app.rensaro.core.reader.listener.StateListener;
import app.util3.Logger2;

import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.pbplayer.player.RensaRoContext;
import com.youku.rensaro.player.plugin.AbsPlugin;
import com.youku.rensaro.player.view.PbFrameLayout;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 负责播放调度
 */
public class PlayerCorePlugin extends AbsPlugin {

    /**
     * Name of the empty marker file created inside the book root while a book is prepared and
     * read.
     */
    public static final String READING_FLAG_FILENAME = "reading_flag";

    public PlayerController player;

    /**
     * Set only when preparing finds an existing book directory; while null, deleteReadingFlag does
     * nothing.
     */
    public File readingFlagFile;

    /**
     * True between the showed and hide notifications for the last-read tips; the left key also
     * clears it.
     */
    public boolean lastReadTipsShowing;

    public PlayerCorePlugin(RensaRoContext playerContext, PluginConfig config) {
        super(playerContext, config);
        // The check runs only after the super call has already received the context.
        if (playerContext == null) {
            throw new IllegalArgumentException("Constructor param instance cannot be null");
        }
        PbFrameLayout playerLayout = createPlayerLayout(playerContext.getActivity());
        // If the layer lookup fails, only the stack trace is printed: mHolderView and
        // mAttachToParent are not set, yet the controller is still built on the detached layout.
        try {
            ViewGroup uiContainer = (ViewGroup) playerContext
                    .getLayerManager()
                    .getLayerById(config.getClassName(), mContext)
                    .getUIContainer();
            uiContainer.addView(playerLayout);
            mHolderView = playerLayout;
            mAttachToParent = true;
        } catch (LMLayerDataSourceException e) {
            e.printStackTrace();
        }
        // The same layout is passed in all three view roles.
        player = new MastheadReceiver(playerContext, playerLayout, playerLayout, playerLayout);
        // The event poster must implement all three listener interfaces, or these casts throw
        // ClassCastException.
        player.addPlayerCallback((PlayerCallback) playerContext.getEventPoster());
        player.addStateListener((StateListener) playerContext.getEventPoster());
        player.addPluginMarker((PageTurnListener) playerContext.getEventPoster());
        // Context, layout and controller are cross-linked, so other plugins reach the controller
        // through the context's getPlayer.
        playerContext.setVideoView(playerLayout);
        playerContext.setPlayer(player);
        playerLayout.setPlayer(player);
        // Stays registered until onActivityDestroy unregisters it.
        mPlayerContext.getEventBus().register(this);
        playerLayout.setOnClickListener(new PlayerViewClickListener(this));
        // Posted sticky so subscribers that register later still receive the controller in
        // event.data.
        Event event = new Event("kubus://pb_player/notification/init_player");
        event.data = player;
        mPlayerContext.getEventBus().postSticky(event);
    }

    /**
     * Gives the click listener access to the inherited player context.
     */
    public static RensaRoContext playerContextOf(PlayerCorePlugin plugin) {
        return plugin.mPlayerContext;
    }

    @Subscribe(eventType = {"kubus://detail/notification/on_last_read_tips_showed",
            "kubus://detail/notification/on_last_read_tips_hide"})
    public void handleLastReadTipsShowOrHide(Event event) {
        // Any other event type leaves the flag unchanged.
        if ("kubus://detail/notification/on_last_read_tips_showed".equals(event.type)) {
            lastReadTipsShowing = true;
        } else if ("kubus://detail/notification/on_last_read_tips_hide".equals(event.type)) {
            lastReadTipsShowing = false;
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy")
    public void onActivityDestroy(Event event) {
        // Teardown order: release the controller, remove the reading flag, then stop receiving bus
        // events.
        if (player != null) {
            player.release();
        }
        deleteReadingFlag();
        mPlayerContext.getEventBus().unregister(this);
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_start")
    public void onActivityStart(Event event) {
        player.start();
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_stop")
    public void onActivityStop(Event event) {
        player.pause();
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_key_up")
    public void onKeyUp(Event event) {
        // Acts only while the player layout holds focus and the data is a map whose key_code entry
        // is an Integer.
        if (mHolderView.hasFocus() && event.data instanceof HashMap) {
            int keyCode = (Integer) ((HashMap) event.data).get("key_code");
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Right key: a false isPrepared result posts on_no_next_page; the event is
                // released in both outcomes.
                boolean prepared = player.isPrepared();
                if (!prepared) {
                    mPlayerContext.getEventBus().post(new Event("kubus://pb_player/notification/on_no_next_page"));
                }
                mPlayerContext.getEventBus().release(event);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left key: while the last-read tips show, it calls hasFeature(0) and clears the
                // flag instead of going back a page; otherwise a false showPreviousPage result
                // posts on_no_previous_page. Other key codes leave the event untouched.
                if (lastReadTipsShowing) {
                    player.hasFeature(0);
                    lastReadTipsShowing = false;
                } else {
                    boolean playing = player.showPreviousPage();
                    if (!playing) {
                        mPlayerContext.getEventBus().post(new Event("kubus://pb_player/notification/on_no_previous_page"));
                    }
                }
                mPlayerContext.getEventBus().release(event);
            }
        }
    }

    @Subscribe(eventType = "kubus://pb_player/notification/on_player_error")
    public void onPlayerError(Event event) {
        deleteReadingFlag();
    }

    @Subscribe(eventType = "kubus://pb_player/notification/on_player_prepared", priority = 100, threadMode = ThreadMode.MAIN)
    public void onPlayerPrepared(Event event) {
        // Starts playback on the main thread as soon as the player reports prepared.
        player.start();
    }

    @Subscribe(eventType = "kubus://pb_player/notification/on_player_preparing", threadMode = ThreadMode.MAIN)
    public void onPlayerPreparing(Event event) {
        // Only a PlayerModel with a non-empty bookRoot goes on to create the flag.
        if (event.data == null || !(event.data instanceof PlayerModel)) {
            return;
        }
        PlayerModel model = (PlayerModel) event.data;
        if (model == null || TextUtils.isEmpty(model.bookRoot)) {
            return;
        }
        try {
            File f = new File(model.bookRoot);
            // A file path or a missing path leaves readingFlagFile as it was.
            if (f.exists() && f.isDirectory()) {
                readingFlagFile = new File(f, READING_FLAG_FILENAME);
                // createNewFile returns false without error if the flag already exists;
                // deleteOnExit also deletes it at normal JVM exit.
                readingFlagFile.createNewFile();
                readingFlagFile.deleteOnExit();
            }
        } catch (IOException e) {
            // Failures are logged, not rethrown, so preparing continues without a flag.
            Logger2.error("PlayerCorePlugin", e.getMessage());
        }
    }

    @Subscribe(eventType = "kubus://pb_player/notification/on_player_stopped", threadMode = ThreadMode.MAIN)
    public void onPlayerStopped(Event event) {
        deleteReadingFlag();
    }

    @Subscribe(eventType = "kubus://pb_player/notification/reload_cuurent_page")
    public void reloadPage(Event event) {
        // Reload passes the controller's getDuration value back into hasFeature.
        player.hasFeature(player.getDuration());
    }

    @Subscribe(eventType = "kubus://pb_player/notification/turn_to_next")
    public void turnToNext(Event event) {
        // Same isPrepared call as the right key, but a false result posts nothing here.
        player.isPrepared();
    }

    @Subscribe(eventType = "kubus://pb_player/notification/turn_to_page_no")
    public void turnToPage(Event event) {
        // Missing or non-Integer data is ignored; the number goes straight to hasFeature.
        if (event.data != null && event.data instanceof Integer) {
            int pageNo = (Integer) event.data;
            player.hasFeature(pageNo);
        }
    }

    @Subscribe(eventType = "kubus://pb_player/notification/turn_to_previous")
    public void turnToPrevious(Event event) {
        player.showPreviousPage();
    }

    /**
     * 创建播放器容器
     */
    public PbFrameLayout createPlayerLayout(Context context) {
        // Fills its parent and is focusable in touch mode too, so it can hold the focus that
        // onKeyUp requires.
        PbFrameLayout playerLayout = new PbFrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        playerLayout.setLayoutParams(params);
        playerLayout.setBackgroundColor(Color.WHITE);
        playerLayout.setFocusable(true);
        playerLayout.setFocusableInTouchMode(true);
        return playerLayout;
    }

    /**
     * Can be called any number of times: a null or already removed flag is skipped, and any
     * exception is logged.
     */
    public final void deleteReadingFlag() {
        try {
            if (readingFlagFile != null && readingFlagFile.exists()) {
                readingFlagFile.delete();
            }
        } catch (Exception e) {
            Logger2.error("PlayerCorePlugin", e.getMessage());
        }
    }
}
