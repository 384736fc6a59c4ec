package com.yunos.tv.yingshi.boutique;

import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.utils.SystemProUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.Random;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 重试okhttp拦截器，okhttp3支持该拦截器
 */
@Deprecated
public class OrangeControlRetryOKHttpInterceptor implements Interceptor {

    /**
     * Shared by every call to intercept on this instance; java.util.Random is thread-safe, so
     * concurrent calls may draw from it.
     */
    public final Random random;

    public OrangeControlRetryOKHttpInterceptor() {
        this.random = new Random(System.currentTimeMillis());
    }

    public final void sleepRandomDelay() {
        // [0, 300) ms
        final long delay = random.nextInt(300);
        try {
            Thread.sleep(delay);
        } catch (InterruptedException ignored) {
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        //  获取最大重试次数
        final String default_count = "3";
        // The value arrives as a string. If it is empty, the default of 3 is kept, and a negative
        // number also leaves 3. Larger values are clamped, so "25" gives 10, while "0" turns
        // retries off.
        final String maxRetryCount = ConfigProxy.getProxy().getValue("yingshi_video_data_connect_retry_count", default_count);
        int maxRetryCnt = 3;
        if (!TextUtils.isEmpty(maxRetryCount)) {
            final int count = Integer.parseInt(maxRetryCount);
            if (count >= 0) {
                // max=10
                maxRetryCnt = Math.min(10, count);
            }
        }

        // 获取是否使用备用线路
        String alternateUrlSetting = ConfigProxy.getProxy().getValue("yingshi_ups_use_alternate_url", "false");
        // In debug builds the system property is read, with the remote config value as its
        // fallback.
        if (DebugConfig.DEBUG) {
            alternateUrlSetting = SystemProperties.get("debug.ups.use_alternate", alternateUrlSetting);
            if (LogProviderProxy.isLoggable(Log.INFO)) {
                LogProviderProxy.i("OrangeOKHttpInterceptor", " debug ups alternate: " + alternateUrlSetting);
            }
        }

        if (LogProviderProxy.isLoggable(Log.INFO)) {
            LogProviderProxy.i("OrangeOKHttpInterceptor", "maxRetryCnt=" + maxRetryCnt);
        }

        // 本地url的话
        if (request != null && request.url() != null) {
            String url = request.url().toString();
            if (!TextUtils.isEmpty(url) && url.startsWith("http://127.0.0.1:") && maxRetryCnt > 0) {
                if (LogProviderProxy.isLoggable(Log.INFO)) {
                    LogProviderProxy.i("OrangeOKHttpInterceptor", "local url!!! no retry!!! maxRetryCnt=0");
                }
                maxRetryCnt = 0;
            }
        }

        int cur_count = 0;

        Response rsp = null;
        // Each pass makes one attempt. With maxRetryCnt 3 and only unsuccessful responses,
        // cur_count reads 1, 2, 3 and 4 after the attempts, so the loop stops after four calls
        // (one plus three retries) and returns the fourth response. With 0 it makes exactly one
        // call.
        do {
            try {

                Request newRequest = request;
                if ("true".equals(alternateUrlSetting)) {
                    if (cur_count > 0) {
                        // The original request is always passed in, so the host check in
                        // getReplaceRequest sees the original host, and the retry number alone
                        // picks the replacement.
                        newRequest = getReplaceRequest(request, cur_count);
                    }
                    if (LogProviderProxy.isLoggable(Log.ERROR)) {
                        LogProviderProxy.e("OrangeOKHttpInterceptor", "newRequest:" + newRequest.url().toString());
                    }
                }

                // close prev
                try {
                    // Closes the previous unsuccessful response's body before proceeding again, so
                    // it is not left open when rsp is replaced.
                    if (null != rsp && null != rsp.body()) {
                        rsp.body().close();
                    }
                } catch (Throwable ignore) {
                }

                rsp = chain.proceed(newRequest);
                // Counted only when proceed returns; when it throws, the catch blocks below do the
                // counting.
                ++cur_count;

                if (!rsp.isSuccessful()) {
                    if (LogProviderProxy.isLoggable(Log.ERROR)) {
                        LogProviderProxy.e(
                                "OrangeOKHttpInterceptor",
                                String.format(Locale.ENGLISH, "retry::Request cur_count: %d URL:%s", cur_count, request.url().toString())
                        );
                    }
                    sleepRandomDelay();
                } else {
                    if (LogProviderProxy.isLoggable(Log.INFO)) {
                        LogProviderProxy.i("OrangeOKHttpInterceptor", "proceed success");
                    }
                    break;
                }

            } catch (SocketTimeoutException e1) {

                // SocketTimeoutException extends IOException, so this catch must stay above the
                // IOException one; both apply the same retry rule.
                if (LogProviderProxy.isLoggable(Log.ERROR)) {
                    LogProviderProxy.e("OrangeOKHttpInterceptor", "SocketTimeoutException when http request: " + request.url().toString() + " ", e1);
                }

                // With maxRetryCnt 3 and an exception on every attempt, cur_count rises 0→1→2→3,
                // and the failure at 3 is rethrown. That gives four attempts, as on the response
                // path.
                if (cur_count < maxRetryCnt) {
                    ++cur_count;
                    sleepRandomDelay();
                } else {
                    throw e1;
                }
            } catch (IOException e2) {

                if (LogProviderProxy.isLoggable(Log.ERROR)) {
                    LogProviderProxy.e("OrangeOKHttpInterceptor", "error when http request: " + request.url().toString() + " ", e2);
                }

                if (cur_count < maxRetryCnt) {
                    ++cur_count;
                    sleepRandomDelay();
                } else {
                    throw e2;
                }
            } catch (Throwable other) {
                // any other failure ends the retries with the last response
                return rsp;
            }
            if (LogProviderProxy.isLoggable(Log.DEBUG)) {
                LogProviderProxy.d("OrangeOKHttpInterceptor", "tryCount=" + cur_count + " maxRetryCnt=" + maxRetryCnt);
            }
        } while (cur_count <= maxRetryCnt);

        return rsp;
    }

    /**
     * 获取备用请求
     *
     * @param paramRequest 现在的请求
     * @param nRetryCount  重试次数
     * @return 备用的请求
     */
    public final Request getReplaceRequest(Request paramRequest, final int nRetryCount) {
        if (paramRequest == null) {
            if (LogProviderProxy.isLoggable(Log.ERROR)) {
                LogProviderProxy.e("OrangeOKHttpInterceptor", "getReplaceRequest request null");
            }
            return null;
        }

        // Only server type 0 with a host equal to the compliance form of the UPS domain can be
        // rewritten; every other request comes back unchanged.
        if (BusinessConfig.SERVER_TYPE != 0) {// 不是线上环境不处理
            if (LogProviderProxy.isLoggable(Log.ERROR)) {
                LogProviderProxy.e("OrangeOKHttpInterceptor", "getReplaceRequest env ont online ,do nothing");
            }
            return paramRequest;
        }

        String host = paramRequest.url().host();
        if (!host.equals(SystemProUtils.getComplianceDomain("ups.youku.com"))) {
            if (LogProviderProxy.isLoggable(Log.ERROR)) {
                LogProviderProxy.e("OrangeOKHttpInterceptor", "getReplaceRequest not ups domain ,do nothing");
            }
            return paramRequest;
        }

        Request.Builder builder = paramRequest.newBuilder();
        String replaceHost = null;
        // Odd retry numbers move to a host picked by license (1 or 7; any other license leaves the
        // request unchanged). Even numbers go to the standard host, so with license 1 retries 1, 2
        // and 3 alternate between the license host and the standard one.
        if (nRetryCount % 2 == 1) {
            if (1 == BusinessConfig.getLicense()) {
                replaceHost = "ups.cp31.ott.braletor.net";
            } else if (7 == BusinessConfig.getLicense()) {
                replaceHost = "ups.cp12.wasu.tv";
            } else {
                if (LogProviderProxy.isLoggable(Log.ERROR)) {
                    LogProviderProxy.e("OrangeOKHttpInterceptor", "getReplaceRequest neither wasu licence nor cibn license");
                }
            }
        } else {
            replaceHost = "ups.youku.com";
        }
        // newBuilder keeps the method, headers and body, and only the URL host is replaced.
        paramRequest = null == replaceHost ? paramRequest : builder.url(paramRequest.url().newBuilder().host(replaceHost).build()).build();
        return paramRequest;
    }
}
