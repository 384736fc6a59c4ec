/*
 * Two user-action callbacks: an ad click with its target ids and url, and a VIP purchase click.
 */
package com.yunos.tv.player.listener;

/**
 * Told when the user acts on an ad shown by the player.
 */
public interface IAdActionListener {
    void onAdClick(int webId, String url, int naivgaterType, int id);

    void onBuyVipClick(String scm);
}
