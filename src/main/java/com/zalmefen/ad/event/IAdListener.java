package com.zalmefen.ad.event;

/**
 * Listener that ISDKAdControl.setAdListener takes for the player ads' events.
 */
public interface IAdListener {
}
