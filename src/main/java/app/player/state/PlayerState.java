/*
 * Reads the current PlayerStatus from the PlayStateManager singleton and exposes single values
 * from it as static queries. Each method fetches the status again on every call. When no status is
 * available, each method returns 0 or false rather than throwing.
 */
package app.player.state;

import app.player.core.PlayStateManager;
import app.player.core.PlayerStatus;

public class PlayerState {
    /**
     * The position is passed through without conversion. A result of 0 therefore means either that
     * no status exists or that the status reports position 0.
     */
    public static long getPlaybackTime() {
        PlayerStatus playerStatus = PlayStateManager.getInstance().getPlayerStatus();
        if (playerStatus != null) {
            return playerStatus.getPosition();
        }
        return 0;
    }

    public static boolean isPlaying() {
        PlayerStatus playerStatus = PlayStateManager.getInstance().getPlayerStatus();
        if (playerStatus != null) {
            return playerStatus.isBuffering();
        }
        return false;
    }

    public static boolean isPaused() {
        PlayerStatus playerStatus = PlayStateManager.getInstance().getPlayerStatus();
        if (playerStatus != null) {
            return playerStatus.isPaused();
        }
        return false;
    }

    public static boolean isLive() {
        PlayerStatus playerStatus = PlayStateManager.getInstance().getPlayerStatus();
        if (playerStatus != null) {
            return playerStatus.isPlaying();
        }
        return false;
    }
}
