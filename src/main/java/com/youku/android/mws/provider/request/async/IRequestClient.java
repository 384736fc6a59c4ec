/*
 * Instances come from AsyncClientFactory, typed on the param and result classes. The second
 * execute also takes a ParserAction that turns the answer text into T2.
 */
package com.youku.android.mws.provider.request.async;

/**
 * Sends one kind of async request: params go in, the listener hears the result.
 */
public abstract class IRequestClient<T1 extends BizBaseInParams, T2 extends BizOutDo> {

    public abstract void execute(RequestSystemParams sysParams, T1 params, RequestListener<T2> listener);

    public abstract void execute(RequestSystemParams sysParams, T1 params, RequestListener<T2> listener,
                                 ParserAction<T2> parser);

    public abstract void cancel();
}
