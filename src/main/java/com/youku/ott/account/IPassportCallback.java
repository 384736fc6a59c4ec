/*
 * Four login events; only onTokenRefreshed carries data, the new token and the ytid.
 */
package com.youku.ott.account;

/**
 * Told of the passport's login state changes, as LoginStateBroadcaster hears them.
 */
public interface IPassportCallback {
    void onUserLogin();

    void onUserLogout();

    void onExpireLogout();

    void onTokenRefreshed(String newSToken, String ytid);
}
