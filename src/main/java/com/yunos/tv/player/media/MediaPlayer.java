/*
 * Only a holder for the Type enum. Indices start at 1, with no 0 entry, and no lookup from an
 * index back to a Type is provided.
 */
package com.yunos.tv.player.media;

/**
 * The kinds of player that a video view may play on, with the index stored in the settings.
 */
public class MediaPlayer {

    public enum Type {
        SYSTEM_PLAYER(1),
        DNA_PLAYER(2),
        GO_LIVE_PLAYER(3);

        private final int index;

        Type(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
