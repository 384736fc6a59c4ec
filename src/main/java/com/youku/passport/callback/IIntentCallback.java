package com.youku.passport.callback;

/**
 * Set by the host app on the passport manager (setIntentCallback) so that the login flow can hand
 * intents back to it.
 */
public interface IIntentCallback {
}
