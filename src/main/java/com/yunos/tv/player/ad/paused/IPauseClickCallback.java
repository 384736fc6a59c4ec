/*
 * Lets a pause callback hear clicks on the pause view, with the clicked view.
 */
package com.yunos.tv.player.ad.paused;

import android.view.View;

/**
 * Told when the pause view (or its ad) is clicked.
 */
public interface IPauseClickCallback extends IPauseCallback {
    void onClicked(View v);
}
