/*
 * Process-wide registry that holds one implementation of each player collaborator interface,
 * created on the first getInstance call. Each setter simply replaces the stored reference, so a
 * later call overrides an earlier one and passing null clears it. Every field starts null.
 * FloatWindowHelper and PelvaRaConfig fetch the float-window and video controls from here. Their
 * state checks return false until the matching control is registered.
 */
package app.player.core;

public class PlayerManager {
    public PlayerDelegate playerDelegate;
    public PlayerPlugin playerPlugin;
    public PlayerHook playerHook;
    public AdPrevController adPrevController;
    public PlayerCallback playerCallback;
    public VideoPlayerControl videoPlayerControl;
    public FloatWindowControl floatWindowControl;
    public PlayerEventListener playerEventListener;

    /**
     * The JVM initializes this holder class on first access from getInstance, which makes creation
     * lazy and happen once even with concurrent callers.
     */
    private static class PlayerManagerHolder {
        public static PlayerManager instance = new PlayerManager();

        public static PlayerManager getInstance() {
            return instance;
        }
    }

    public static PlayerManager getInstance() {
        return PlayerManagerHolder.getInstance();
    }

    public AdPrevController getAdPrevController() {
        return adPrevController;
    }

    public FloatWindowControl getFloatWindowControl() {
        return floatWindowControl;
    }

    public VideoPlayerControl getVideoPlayerControl() {
        return videoPlayerControl;
    }

    public void setAdPrevController(AdPrevController adPrevController) {
        this.adPrevController = adPrevController;
    }

    public void setVideoPlayerControl(VideoPlayerControl videoPlayerControl) {
        this.videoPlayerControl = videoPlayerControl;
    }

    public void setPlayerPlugin(PlayerPlugin playerPlugin) {
        this.playerPlugin = playerPlugin;
    }

    public void setPlayerDelegate(PlayerDelegate playerDelegate) {
        this.playerDelegate = playerDelegate;
    }

    public void setPlayerHook(PlayerHook playerHook) {
        this.playerHook = playerHook;
    }

    public void setPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    public void setFloatWindowControl(FloatWindowControl floatWindowControl) {
        this.floatWindowControl = floatWindowControl;
    }

    public void setPlayerEventListener(PlayerEventListener playerEventListener) {
        this.playerEventListener = playerEventListener;
    }
}
