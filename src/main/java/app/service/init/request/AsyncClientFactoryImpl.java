/*
 * Each call returns a fresh MtopRequestClient for the given parameter and result classes; nothing
 * is cached, so a caller that wants to reuse a client must keep its own.
 */
package app.service.init.request;

import com.youku.android.mws.provider.request.AsyncClientFactory;
import com.youku.android.mws.provider.request.async.BizBaseInParams;
import com.youku.android.mws.provider.request.async.BizOutDo;
import com.youku.android.mws.provider.request.async.IRequestClient;

import app.monitor.MtopRequestClient;

/**
 * Makes the clients that send async requests through mtop.
 */
public class AsyncClientFactoryImpl implements AsyncClientFactory {

    @Override
    public <T1 extends BizBaseInParams, T2 extends BizOutDo> IRequestClient<T1, T2> creatAsyncMtopClient(Class<T1> paramsClass, Class<T2> resultClass) {
        return new MtopRequestClient<T1, T2>(paramsClass, resultClass);
    }
}
