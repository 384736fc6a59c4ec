/*
 * Contract for driving a player: start, pause, stop and release playback, adjust rate, volume,
 * muting, looping and visible layers, and attach page-turn, state and player callback listeners.
 * getState reports one of the STATE_ constants below. Methods marked @UiThread are to be called on
 * the main thread.
 */
package c.o.l.c.callback;

import android.support.annotation.UiThread;

import app.rensaro.control.PlayerModel;

import app.book.player.core.listener.PageTurnListener;
import app.rensaro.core.reader.listener.PlayerCallback;
import app.rensaro.core.reader.listener.StateListener;

import com.youku.pbplayer.player.RensaRoContext;

/**
 * Basic controller support for player
 */
public interface PlayerController {
    /**
     * States returned by getState, numbered from 0 for idle through 6 for released.
     */
    int STATE_IDLE = 0;
    int STATE_PREPARING = 1;
    int STATE_PREPARED = 2;
    int STATE_STARTED = 3;
    int STATE_PAUSED = 4;
    int STATE_STOPED = 5;
    int STATE_RELEASED = 6;

    @UiThread
    void start();

    @UiThread
    void stop();

    @UiThread
    void pause();

    @UiThread
    boolean isPlaying();

    @UiThread
    void release();

    void setRate(float r);

    void setVolume(float v);

    float getVolume();

    void setMuted(boolean set);

    float getSpeed();

    @UiThread
    void setLayer(int layer);

    @UiThread
    void setLayerVisible(int layer, boolean visible);

    @UiThread
    boolean isPrepared();

    @UiThread
    boolean hasFeature(int key);

    void setLooping(boolean looping);

    int getDuration();

    void addPluginMarker(PageTurnListener pageTurnListener);

    void addStateListener(StateListener stateListener);

    /**
     * The parameter is the PlayerCallback imported from the reader listener package, not the
     * interface of the same name in this package.
     */
    void addPlayerCallback(PlayerCallback playerCallback);

    boolean showPreviousPage();

    int getState();

    RensaRoContext getContext();

    PlayerModel getLayerManager();
}
