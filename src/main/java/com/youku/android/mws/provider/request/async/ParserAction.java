/*
 * Used by IRequestClient.execute to produce the result type from raw answer text.
 */
package com.youku.android.mws.provider.request.async;

/**
 * Turns the text of an answer into its result.
 */
public interface ParserAction<T> {

    T parser(String content);
}
