/*
 * Single shared holder of the live type the ads read. liveType is a plain public field, written
 * directly.
 */
package app.ad.core.config;

/**
 * What the ads know of the player: the live type of what plays (1 for a live room, 0 otherwise).
 */
public class PlayerConfig {
    private static final PlayerConfig INSTANCE = new PlayerConfig();

    public int liveType;

    public static PlayerConfig getInstance() {
        return INSTANCE;
    }

    public int getLiveType() {
        return liveType;
    }
}
