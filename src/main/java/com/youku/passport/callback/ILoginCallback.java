package com.youku.passport.callback;

import com.youku.passport.result.Result;

/**
 * A login callback; login calls take this type so that a caller can tell them apart.
 */
public interface ILoginCallback<T extends Result> extends ICallback<T> {
}
