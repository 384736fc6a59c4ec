/*
 * Lets the ad request code report success or failure to its caller through a single interface.
 */
package app.xad.sdk.base.net;

/**
 * The answer to an ad request: the response and request objects with the body text, or the error.
 */
public interface RequestCallback {

    /**
     * The response and request come as plain Object, so an implementation must cast them to the
     * types its request code uses.
     */
    void onSuccess(Object response, Object request, String content);

    void onFailed(int errorCode, String msg);
}
