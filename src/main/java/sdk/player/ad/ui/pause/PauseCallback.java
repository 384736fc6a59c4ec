// Stand-in for the ad SDK's player part (no ad service in this build).
package sdk.player.ad.ui.pause;

/**
 * The caller's side of the pause ad: what ISDKAdControl.initPauseListener hands its pause events
 * to. No ad control is built here, so it names no event.
 */
public interface PauseCallback {
}
