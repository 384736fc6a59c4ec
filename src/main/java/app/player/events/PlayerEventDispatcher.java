/*
 * Fans out player events, errors and playback info through one process-wide instance. Callers
 * register with addListener, and each dispatch method then walks the shared listener set, calling
 * the matching callback in HashSet order, which is unspecified. PlaybackEvent carries finished,
 * error and message fields alongside the event code.
 */
package app.player.events;

import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.error.IMediaError;

import java.util.HashSet;
import java.util.Set;

public class PlayerEventDispatcher {

    /**
     * Public and mutable. A listener equal to one already held is stored once, and no method here
     * removes entries.
     */
    public Set<PlayerEventListener> listeners = new HashSet<>();

    /**
     * Holder idiom: INSTANCE is built when this nested class is first loaded, which happens on the
     * first getInstance call.
     */
    private static class InstanceHolder {
        public static PlayerEventDispatcher INSTANCE = new PlayerEventDispatcher();

        public static PlayerEventDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public static PlayerEventDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    public void dispatchEvent(int event, PlaybackEvent playbackEvent) {
        for (PlayerEventListener listener : listeners) {
            // Skips nulls, which can only enter through the public field, since addListener drops
            // them.
            if (listener != null) {
                listener.onEvent(event, playbackEvent);
            }
        }
    }

    public void dispatchError(IMediaError errorInfo, PlaybackEvent playbackEvent) {
        for (PlayerEventListener listener : listeners) {
            if (listener != null) {
                listener.onError(errorInfo, playbackEvent);
            }
        }
    }

    public void dispatchVideoInfo(PlaybackInfo playbackInfo) {
        for (PlayerEventListener listener : listeners) {
            if (listener != null) {
                listener.setVideoInfo(playbackInfo);
            }
        }
    }

    public void addListener(PlayerEventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static class PlaybackEvent {
        public boolean isFinished;
        public boolean isError;
        public String message;
    }

    public interface PlayerEventListener {
        void onEvent(int what, PlaybackEvent playbackEvent);

        void onError(IMediaError errorInfo, PlaybackEvent playbackEvent);

        void setVideoInfo(PlaybackInfo playbackInfo);
    }
}
