// Stand-in for the ANet networking SDK: a step that a request passes through on its way out.
package anetwork.channel.interceptor;

import java.util.concurrent.Future;

import anet.channel.request.Request;

public interface Interceptor {
    Future intercept(Chain chain);

    interface Chain {
        Request request();

        Callback callback();

        Future proceed(Request request, Callback callback);
    }
}
