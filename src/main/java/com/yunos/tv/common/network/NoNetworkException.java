/*
 * Exception for a request made while offline, with code -1. Its handle forwards to one
 * process-wide handler that NetworkManager.init installs.
 */
package com.yunos.tv.common.network;

import android.content.Context;

/**
 * A request made without a network; handle lets the app's no-network handler tell the user.
 */
public class NoNetworkException extends BaseException {
    public static final long serialVersionUID = 1L;

    /**
     * Tells the user that there is no network; returns whether it did.
     */
    public interface NoNetworkHanler {
        boolean handle(Context context);
    }

    /**
     * One handler for the whole process, replaced by each setHandler call.
     */
    private static NoNetworkHanler sHandler;

    public static void setHandler(NoNetworkHanler handler) {
        sHandler = handler;
    }

    public NoNetworkException() {
        super(-1, "no network");
    }

    @Override
    public boolean handle(Context context) {
        // Copying to a local first means a concurrent setHandler(null) cannot clear the field
        // between the null check and the call.
        NoNetworkHanler handler = sHandler;
        // With no handler installed, the error counts as not handled.
        return handler != null && handler.handle(context);
    }
}
