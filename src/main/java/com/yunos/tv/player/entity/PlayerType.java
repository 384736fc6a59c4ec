/*
 * Maps the stored int to a player choice and back. The name field holds display text and is
 * separate from the enum's own name(), which still returns the constant, such as AUTO.
 */
package com.yunos.tv.player.entity;

/**
 * The player that the user chose: automatic choice, Android's own, the private (DNA) player or the
 * software-decoding one. The index is the value stored in the settings.
 */
public enum PlayerType {
    AUTO(0, "Automatic"),
    SYSTEM(1, "System player"),
    PRIVATE(2, "Private player"),
    SOFT(3, "Software player");

    private final int index;
    private final String name;

    PlayerType(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /**
     * The type stored under the index; an unknown index gives the automatic choice.
     */
    public static PlayerType getPlayerType(int index) {
        // Example: 2 gives PRIVATE, while 7 or -1 match nothing and give AUTO, so a bad stored
        // value never fails the lookup.
        for (PlayerType type : values()) {
            if (type.index == index) {
                return type;
            }
        }
        return AUTO;
    }
}
