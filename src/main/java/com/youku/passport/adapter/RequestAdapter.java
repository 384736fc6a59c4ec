/*
 * onResponse is the single entry: it makes the result with createResult, sorts the answer, and
 * ends in exactly one of onSuccess or onFailure. Subclasses override createResult to give their
 * result type and onContent to read the content and update shared state. Some also override
 * onSuccess or onFailure and then call super. With a null callback, only the side effects of
 * onContent happen.
 */
package com.youku.passport.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.youku.passport.callback.ICallback;
import com.youku.passport.result.Result;
import com.youku.passport.utils.RequestUtil;

/**
 * Turns a passport API answer (see RequestUtil) into a result for the callback: resultCode 0 and a
 * content that onContent() takes is success; otherwise the failure carries the answer's code and
 * message, or -101 when there was no answer. This base takes any successful answer. The callback
 * is told on the main thread.
 */
public class RequestAdapter<R extends Result> {
    /**
     * Used for no answer, a rejected content, and an exception thrown in onContent.
     */
    public static final int FAIL = -101;
    /**
     * Built on the main looper when the class loads and shared by all adapters.
     */
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final ICallback<R> mCallback;

    public RequestAdapter() {
        this(null);
    }

    public RequestAdapter(ICallback<R> callback) {
        mCallback = callback;
    }

    /**
     * The unchecked cast holds only when R is Result itself; every subclass with a narrower R
     * overrides this.
     */
    @SuppressWarnings("unchecked")
    protected R createResult() {
        return (R) new Result();
    }

    /**
     * Fills the result from the answer's content; false when the content is not usable.
     */
    protected boolean onContent(JSONObject content, @NonNull R result) {
        return true;
    }

    public void onResponse(JSONObject data) {
        R result = createResult();
        if (data == null) {
            result.setResultCode(FAIL);
            onFailure(result);
            return;
        }
        // fastjson's getIntValue gives 0 for a missing key, so an answer without a result code
        // goes on to onContent.
        int code = data.getIntValue(RequestUtil.KEY_RESULT_CODE);
        // The message is kept on failures too, including the -101 case below.
        result.setResultMsg(data.getString(RequestUtil.KEY_RESULT_MSG));
        if (code == 0) {
            boolean accepted;
            try {
                accepted = onContent(data.getJSONObject(RequestUtil.KEY_CONTENT), result);
            } catch (Throwable e) {
                accepted = false;
            }
            if (accepted) {
                result.setResultCode(0);
                onSuccess(result);
                return;
            }
            // Example: resultCode 0 with content that onContent rejects reports -101 with the
            // answer's message, while resultCode 5 skips onContent and reports 5.
            code = FAIL;
        }
        result.setResultCode(code);
        onFailure(result);
    }

    /**
     * Runs on the worker thread that got the answer; the callback is told on the main thread.
     */
    protected void onSuccess(final R result) {
        if (mCallback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onSuccess(result);
                }
            });
        }
    }

    protected void onFailure(final R result) {
        if (mCallback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onFailure(result);
                }
            });
        }
    }
}
