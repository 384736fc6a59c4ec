package com.youku.android.mws.provider.request;

import com.youku.android.mws.provider.request.async.BizBaseInParams;
import com.youku.android.mws.provider.request.async.BizOutDo;
import com.youku.android.mws.provider.request.async.IRequestClient;

/**
 * Makes the clients of async mtop requests.
 */
public interface AsyncClientFactory {

    <T1 extends BizBaseInParams, T2 extends BizOutDo> IRequestClient<T1, T2> creatAsyncMtopClient(
            Class<T1> paramsClass, Class<T2> resultClass);
}
