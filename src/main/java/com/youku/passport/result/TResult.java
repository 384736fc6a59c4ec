/*
 * A generic result with one public data field of the call's type.
 */
package com.youku.passport.result;

/**
 * A result that carries data.
 */
public class TResult<T> extends Result {
    public T data;
}
