/*
 * When run, hands the stored preload result's success flag, data, request and error to the
 * callback's four-argument onResult.
 */
package app.core.mtop;

import preload.mtop.MtopPreloadResult;

public class CallbackRunnable implements Runnable {
    public final MtopRequestCallback callback;
    public final MtopPreloadResult result;

    public CallbackRunnable(MtopRequestCallback callback, MtopPreloadResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null) {
            callback.onResult(result.success, result.data, result.request, result.error);
        } else {
            // A null result becomes a failure with null data, request and error.
            callback.onResult(false, null, null, null);
        }
    }
}
