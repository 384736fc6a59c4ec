package app.form.presenter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 上报统计接口
 */
public interface ReportTracker {

    /**
     * 上报点击事件
     *
     * @param id      上报的唯一ID
     * @param logPref 埋点追加前缀参数
     */
    void reportClickEvent(String id, ConcurrentHashMap<String, String> logPref);


    void reportExposureEvent(String id, ConcurrentHashMap<String, String> logPref);


    /**
     * 获取上报的参数
     *
     * @return 参数
     */
    ConcurrentHashMap<String, String> getReportParams();


    void resetReportState();
}
