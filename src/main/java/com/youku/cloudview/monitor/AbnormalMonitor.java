/*
 * Reports template failures, such as download, JSON parse and view profile parse errors, as a
 * custom cv_abnormal event tagged with the business type given at construction.
 */
package com.youku.cloudview.monitor;

import android.text.TextUtils;

import com.youku.cloudview.CVConfig;
import com.youku.cloudview.model.ETemplateInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * CloudView-Component
 * 异常监听器
 *
 */
public class AbnormalMonitor {
    public static String TAG = "AbnormalMonitor";

    // event name
    public static final String EVENT_NAME_ABNORMAL_MONITOR = "cv_abnormal";

    // business type
    public String mBizType;

    // error code
    public static final int ERROR_CODE_TEMPLATE_DOWNLOAD = 1001;
    /**
     * Callers pass these codes as plain ints; only the download code changes what happens here.
     */
    public static final int ERROR_CODE_TEMPLATE_JSON_PARSE = 1002;
    public static final int ERROR_CODE_VIEW_PROFILE_PARSE = 1003;

    public AbnormalMonitor(String bizType) {
        mBizType = bizType;
    }

    public void reportAbnormalEvent(String templateName, int errorCode, String errorMsg,
                                    ETemplateInfo info) {
        if (TextUtils.isEmpty(templateName)) {
            return;
        }
        // 模板下载失败时，网络不可用则不上报
        if (errorCode == ERROR_CODE_TEMPLATE_DOWNLOAD && !CVConfig.getServerProxy().isNetworkConnected()) {
            return;
        }

        // ConcurrentHashMap rejects null values, so errorMsg and info are added only when present.
        // The template name is already known to be non-empty at this point.
        ConcurrentHashMap<String, String> extMap = new ConcurrentHashMap<>();
        extMap.put("templateKey", templateName);
        extMap.put("errorCode", String.valueOf(errorCode));

        if (!TextUtils.isEmpty(errorMsg)) {
            extMap.put("errorMsg", errorMsg);
        }

        if (info != null) {
            // The template info goes in as its toString form: name, version and URL.
            extMap.put("templateInfo", info.toString());
        }

        CVConfig.getReporterProxy().reportCustomizedEvent(EVENT_NAME_ABNORMAL_MONITOR, mBizType, extMap);
    }

}
