/*
 * Seven callbacks. Start and stop carry whether the item is an ad and its type.
 * onDefinitionChanging receives a DefinitionChangingInfo for each step of a definition change.
 */
package com.yunos.tv.player.listener;

import com.yunos.tv.player.entity.DefinitionChangingInfo;

/**
 * Told of the player's start and stop of each video or ad, its pause ad and definition changes.
 */
public interface IVideoListener {
    void onVideoStart(boolean isad, int adType);

    void onVideoStop(boolean isad, int adType);

    void onPauseAdShow();

    void onPauseAdHide();

    void onInsertAdWillPlay();

    void onInsertAdPlay();

    void onDefinitionChanging(DefinitionChangingInfo info);
}
