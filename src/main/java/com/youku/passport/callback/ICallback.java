/*
 * Both methods get the same result type; on failure it carries a non-zero code.
 */
package com.youku.passport.callback;

import android.support.annotation.NonNull;

import com.youku.passport.result.Result;

/**
 * Told of the outcome of an asynchronous passport call.
 */
public interface ICallback<T extends Result> {
    void onSuccess(@NonNull T result);

    void onFailure(@NonNull T result);
}
