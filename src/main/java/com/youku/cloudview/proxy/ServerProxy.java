/*
 * Passes blocking network requests and connectivity checks to an adapter, and times and logs
 * requests in debug builds. With no adapter, isNetworkConnected reports false and requests return
 * null.
 */
package com.youku.cloudview.proxy;

import android.util.Log;

import com.youku.cloudview.CVConfig;

/**
 * Desc : 自定义网络请求代理类
 */
public class ServerProxy {
    public static final String TAG = "CloudView-ServerProxy";
    public ServerProxy.IServerAdapter mServerAdapter;

    public interface IServerAdapter {
        String syncRequestServer(String url);

        boolean isNetworkConnected();
    }

    public void setServerAdapter(ServerProxy.IServerAdapter mServerAdapter) {
        this.mServerAdapter = mServerAdapter;
    }

    public boolean isNetworkConnected() {
        if (mServerAdapter != null) {
            return mServerAdapter.isNetworkConnected();
        }
        return false;
    }

    /**
     * Blocks the calling thread for as long as the adapter call takes, and a null result is passed
     * straight back. The debug log divides elapsed nanoseconds by 1,000,000 to get milliseconds,
     * so 2,500,000 ns logs as 2.5.
     */
    public String syncRequestServer(String url) {
        if (mServerAdapter != null) {
            // The clock is read only in debug builds, so release builds skip timing.
            long startTime = 0L;
            if (CVConfig.DEBUG) {
                startTime = System.nanoTime();
            }
            String result = mServerAdapter.syncRequestServer(url);
            if (CVConfig.DEBUG) {
                long endTime = System.nanoTime();
                Log.d(TAG, "syncRequestServer, cost time: " + (endTime - startTime) * 1.0 / 1000000 + ", length: " + (result != null ? result.length() : "null"));
                Log.d(TAG, "url = " + url);
                Log.d(TAG, "ret = " + result);
            }
            return result;
        }
        return null;
    }
}
