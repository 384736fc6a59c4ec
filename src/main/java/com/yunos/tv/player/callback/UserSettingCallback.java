/*
 * One method, handed the PlayerType the user now prefers.
 */
package com.yunos.tv.player.callback;

import com.yunos.tv.player.entity.PlayerType;

/**
 * Told when the user's choice of player changes.
 */
public interface UserSettingCallback {
    void setPayerType(PlayerType playerType);
}
