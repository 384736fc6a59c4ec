/*
 * Declares no methods of its own, only nested types: an empty serializable OpenIDInfo and two
 * listeners. One listener is handed an OpenIDInfo; the other is only told that the state changed.
 */
package com.youku.android.mws.provider.openid;

import java.io.Serializable;

/**
 * The open ids of the logged-in user.
 */
public interface OpenID {

    /**
     * The open id of the logged-in user for one channel.
     */
    class OpenIDInfo implements Serializable {
    }

    interface OnOpenIDRequestListener {
        void onOpenIDRequest(OpenIDInfo info);
    }

    interface OnOpenIDStateChangedListener {
        void onOpenIDStateChanged();
    }
}
