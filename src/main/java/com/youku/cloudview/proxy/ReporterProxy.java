/*
 * Sends click, exposure and customized tracking events to an adapter. Each of the three report
 * methods takes the same steps. It drops the event when props is null or empty, writes bizType and
 * cv_ver into the caller's own map, and logs in debug builds. Only then does it forward to the
 * adapter if one is set. The caller's map is changed in place, so it keeps the added keys after
 * the call.
 */
package com.youku.cloudview.proxy;

import com.youku.cloudview.CVConfig;
import com.youku.tv.uiutils.log.Log;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Desc : 埋点上报代理类
 */
public class ReporterProxy {
    public static final String TAG = "CloudView-ReporterProxy";
    /**
     * While null, events still get their extra keys and debug log but are not delivered anywhere.
     */
    public IReporterAdapter mReporterAdapter;

    public interface IReporterAdapter {
        /**
         * 事件描述：点击事件
         *
         * @param eventName 事件名称
         * @param props     事件参数
         */
        void reportClickEvent(String eventName, ConcurrentHashMap<String, String> props);

        /**
         * 事件描述：曝光事件
         *
         * @param eventName 事件名称
         * @param props     事件参数
         */
        void reportExposureEvent(String eventName, ConcurrentHashMap<String, String> props);

        /**
         * 事件描述：自定义事件
         *
         * @param eventName 事件名称
         * @param props     事件参数
         */
        void reportCustomizedEvent(String eventName, ConcurrentHashMap<String, String> props);
    }

    public void setReporterAdapter(IReporterAdapter adapter) {
        this.mReporterAdapter = adapter;
    }

    public void reportExposureEvent(String eventName, String bizType, ConcurrentHashMap<String, String> props) {
        // An empty map drops the event entirely, whatever eventName is, so bizType is never added
        // to an empty map.
        if (props == null || props.size() == 0) {
            return;
        }
        // ConcurrentHashMap rejects null values, so a null bizType makes this put throw
        // NullPointerException. Any bizType the caller already stored is overwritten.
        props.put("bizType", bizType);
        // String.valueOf(2.2F) gives "2.2", which replaces any cv_ver value already in the map.
        props.put("cv_ver", String.valueOf(2.2F));
        if (CVConfig.DEBUG) {
            Log.d(TAG, "reportExposureEvent: eventName = " + eventName + ", bizType = " + bizType + ", properties = " + props);
        }
        if (mReporterAdapter != null) {
            mReporterAdapter.reportExposureEvent(eventName, props);
        }
    }

    /**
     * Same steps as reportExposureEvent; only the adapter method called at the end differs.
     */
    public void reportClickEvent(String eventName, String bizType, ConcurrentHashMap<String, String> props) {
        if (props == null || props.size() == 0) {
            return;
        }
        props.put("bizType", bizType);
        props.put("cv_ver", String.valueOf(2.2F));
        if (CVConfig.DEBUG) {
            Log.d(TAG, "reportClickEvent: eventName = " + eventName + ", bizType = " + bizType + ", properties = " + props);
        }
        if (mReporterAdapter != null) {
            mReporterAdapter.reportClickEvent(eventName, props);
        }
    }

    /**
     * Same steps again, ending in the adapter's customized-event call.
     */
    public void reportCustomizedEvent(String eventName, String bizType, ConcurrentHashMap<String, String> props) {
        if (props == null || props.size() == 0) {
            return;
        }
        props.put("bizType", bizType);
        props.put("cv_ver", String.valueOf(2.2F));
        if (CVConfig.DEBUG) {
            Log.d(TAG, "reportCustomizedEvent: eventName = " + eventName + ", bizType = " + bizType + ", properties = " + props);
        }
        if (mReporterAdapter != null) {
            mReporterAdapter.reportCustomizedEvent(eventName, props);
        }
    }
}
