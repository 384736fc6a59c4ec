/*
 * Issues blocking HTTP GET requests through the OkHttp client supplied by the provider registry,
 * sending the map as request headers. Any non-success status becomes an IOException whose cause
 * carries the status code.
 */
package com.yunos.tv.bizrequest.http;

import android.util.Log;

import app.fenrenix.spi.ProviderRegistry;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * http dao
 */
public class BizHttpDao {

    /**
     * Returns null when no HTTP provider is registered. The registry is queried twice, once for
     * the check and once for the client.
     */
    public static OkHttpClient getOkHttpClient(){
        OkHttpClient client=null;
        if(ProviderRegistry.getHttpProvider()!=null){
            client=ProviderRegistry.getHttpProvider().getHttpClient();
        }

        return client;
    }



    public static Response doGet(OkHttpClient okHttpClient, String url, HashMap<String, String> parms)   throws IOException{
        // A missing client is logged with a stack trace and yields null rather than an exception,
        // so callers must handle both outcomes.
        if(null==okHttpClient){
            Log.v("OkHttp", "OkHttpClient not init error", new Exception());
            return null;
        }

        Request.Builder builder = new Request.Builder();

        // The map becomes request headers, not query parameters.
        if (null != parms){
            builder.headers(Headers.of(parms));
        }

        builder.url(url);
        builder.get();
        Call call = okHttpClient.newCall(builder.build());
        Response response =call.execute();

        // Responses outside 2xx are closed before throwing, so only successful responses reach the
        // caller, who then owns and must close them.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException(response.message(), new HttpRequestFailReason(response.code()));
        }

        return response;
    }

    /**
     * Carries the HTTP status as the IOException cause, so callers can read it through getCode.
     */
    public static class HttpRequestFailReason extends Throwable {
        public int mCode = -1;
        public HttpRequestFailReason(int code) {
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }
    }

}
