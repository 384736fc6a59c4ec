/*
 * Wraps the downstream network callback of one request. The data and finish events pass straight
 * through. onResponseCode first looks for the MTOP-nobel-track response header and hands its first
 * value to ExperimentManager, then forwards the same code and headers unchanged.
 */
package app.track;

import android.text.TextUtils;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.interceptor.Callback;
import anetwork.channel.interceptor.Interceptor;

import app.experiment.ExperimentManager;

import java.util.List;
import java.util.Map;

/**
 * @描述 读取响应头中的 MTOP-nobel-track 字段后转交原回调
 */
public class NobelTrackCallback implements Callback {

    /**
     * Held with the chain for the life of one request; only the chain is used in forwarding.
     */
    public final NobelTrackInterceptor interceptor;
    public final Interceptor.Chain chain;

    public NobelTrackCallback(NobelTrackInterceptor interceptor, Interceptor.Chain chain) {
        this.interceptor = interceptor;
        this.chain = chain;
    }

    @Override
    public void onDataReceiveSize(int index, int total, ByteArray byteArray) {
        chain.callback().onDataReceiveSize(index, total, byteArray);
    }

    @Override
    public void onFinish(DefaultFinishEvent defaultFinishEvent) {
        chain.callback().onFinish(defaultFinishEvent);
    }

    @Override
    public void onResponseCode(int i, Map<String, List<String>> map) {

        // mtop交互 服务端下发的字段
        if(map != null && map.size() != 0){

            String key = "";
            String keyVal = "MTOP-nobel-track";
            // Only the exact spelling or the all-lowercase form matches; for example
            // "Mtop-Nobel-Track" is not found.
            if(map.containsKey(keyVal)){
                key = keyVal;
            } else if (map.containsKey(keyVal.toLowerCase())){
                key = keyVal.toLowerCase();
            }

            if (!TextUtils.isEmpty(key)) {
                List<String> strings = map.get(key);
                if (strings != null && strings.size() > 0) {
                    // 写入到相关部分
                    String val = strings.get(0);
                    ExperimentManager.getInstance().updateServerMap(val);

                }
            }

        }

        // Forwarded in every case, including null or empty headers, so the wrapped callback still
        // sees the response.
        chain.callback().onResponseCode(i, map);
    }
}
