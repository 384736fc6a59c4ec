/*
 * Does the same work for pre-roll ads with a PreAdCallback, reusing HomePageAdResponseHandler's
 * parsing and its parse error code.
 */
package sdk.external.ad.request;

import android.os.SystemClock;

import com.alimm.xadsdk.base.model.AdvInfo;
import com.alimm.xadsdk.base.utils.LogUtils;

import app.xad.sdk.base.net.RequestCallback;
import sdk.external.ad.callback.PreAdCallback;

/**
 * Turns the answer to a pre-roll (paster) ad request into the callback's success or failure and
 * logs how long the request took, measured from startTime (elapsedRealtime).
 */
public class PasterAdResponseHandler implements RequestCallback {
    public static final String TAG = "PasterAdResponseHandler";

    public final PreAdCallback callback;
    public final long startTime;

    public PasterAdResponseHandler(PreAdCallback callback, long startTime) {
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(Object response, Object request, String content) {
        // The cost is an elapsedRealtime difference: a request started at 1000 ms and answered at
        // 1350 ms logs cost = 350.
        LogUtils.d(TAG, "onSuccess: cost = " + (SystemClock.elapsedRealtime() - startTime));
        // Parse errors are logged under this class's tag. An empty or bad body becomes onFail with
        // ERROR_PARSE (-1).
        AdvInfo advInfo = HomePageAdResponseHandler.parse(TAG, content);
        if (callback == null) {
            return;
        }
        if (advInfo == null) {
            callback.onFail(HomePageAdResponseHandler.ERROR_PARSE, "no ad in the answer");
        } else {
            callback.onSuccess(advInfo);
        }
    }

    @Override
    public void onFailed(int errorCode, String msg) {
        // Failure durations are logged too, with the error code, before the callback is told.
        LogUtils.d(TAG, "onFailed: cost = " + (SystemClock.elapsedRealtime() - startTime) + ", errorCode = " + errorCode);
        if (callback != null) {
            callback.onFail(errorCode, msg);
        }
    }
}
