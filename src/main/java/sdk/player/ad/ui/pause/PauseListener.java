// Stand-in for the ad SDK's player part (no ad service in this build).
package sdk.player.ad.ui.pause;

/**
 * The ad control's side of the pause ad, as ISDKAdControl.initPauseListener returns it. No ad
 * control is built here, so it names no event.
 */
public interface PauseListener {
}
