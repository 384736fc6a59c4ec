/*
 * Holds one shared PlayerStatus for the process through a lazily created singleton;
 * getPlayerStatus returns null until some caller sets it.
 */
package app.player.core;

public class PlayStateManager {

    public PlayerStatus playerStatus;

    private static class PlayStateHolder{
        public static PlayStateManager instance = new PlayStateManager();
        public static PlayStateManager getInstance(){
            return instance;
        }
    }

    public static PlayStateManager getInstance(){
        return PlayStateHolder.getInstance();
    }

    public PlayerStatus getPlayerStatus() {
        return playerStatus;
    }

    public void setPlayerStatus(PlayerStatus playerStatus) {
        this.playerStatus = playerStatus;
    }


}
