/*
 * Fetches images synchronously with OkHttp for the image loader and reports the result through the
 * loader's callback. The calling thread blocks on execute, so the callback has already run when
 * load returns null. The job's mForceReliableClient flag picks the client on every call.
 */
package app.boot.init;

import android.text.TextUtils;

import com.calbetra.boottask.ImageLoaderInitJob;
import com.taobao.phenix.loader.network.HttpCodeResponseException;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.common.http.HttpRequestManager;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.imageloader.data.StreamResponse;
import app.imageloader.network.ImageHttpLoader;
import app.history.cache.HttpClientFactory;

public class ImageLoaderHttpClient implements ImageHttpLoader {


    public final ImageLoaderInitJob initJob;


    public ImageLoaderHttpClient(ImageLoaderInitJob job) {
        this.initJob = job;
    }


    @Override
    public Future<?> load(String url, Map<String, String> headers, ImageHttpLoader.Callback listener) {
        try {
            if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
                url = "http:" + url;
            }

            OkHttpClient httpClient = initJob.mForceReliableClient
                    ? HttpClientFactory.createClient(true)
                    : HttpRequestManager.getDefaultHttpClient();
            Request.Builder builder = new Request.Builder().url(url);
            Response response = httpClient.newCall(builder.build()).execute();
            int code = response.code();
            // Only status 200 counts as success. The open stream and its length go to onFinished,
            // and a body of unknown length reports -1.
            if (code == HttpURLConnection.HTTP_OK) {
                listener.onFinished(new StreamResponse(response.body().byteStream(),
                        (int) response.body().contentLength()));
            } else {
                response.close();
                YLog.e("ImageLoader", "load image for " + url + " error: "
                        + code);
                listener.onError(new HttpCodeResponseException(code));
            }
        } catch (Exception e) {
            // Any failure, including an exception thrown by onFinished itself, is reported through
            // onError rather than thrown.
            YLog.e("ImageLoader", "load image for " + url + " error: ", e);
            listener.onError(e);
        }
        return null;
    }

    @Override
    public void setPriority(int priority) {
    }

    @Override
    public void setSecondaryPriority(int priority) {
    }


}
