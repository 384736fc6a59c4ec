/*
 * Sends each request on with a NobelTrackCallback so the nobel-track header reaches
 * ExperimentManager.
 */
package app.track;

import anetwork.channel.interceptor.Interceptor;

import java.util.concurrent.Future;

/**
 * @描述 用 NobelTrackCallback 包装请求回调, 以读取服务端下发的nobel-track字段
 */
public class NobelTrackInterceptor implements Interceptor {


    @Override
    public Future intercept(Interceptor.Chain chain) {

        // Proceeds with a fresh build of the same request and returns the chain's Future.
        return chain.proceed(chain.request().newBuilder().build(), new NobelTrackCallback(this,chain));
    }
}
