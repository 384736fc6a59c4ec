/*
 * Two values that mark which of the pause view's buttons was clicked.
 */
package com.yunos.tv.player.ad.video;

/**
 * The tag put on a clicked button of the pause view, so that the pause callbacks know which one
 * it was: the trial text or the VIP button.
 */
public enum ClickTag {
    click_trial_text,
    click_trial_vip
}
