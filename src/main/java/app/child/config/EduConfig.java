/*
 * Reads global education settings from a separate remote config namespace. The per-model block is
 * parsed from a JSON object keyed by Build.MODEL and cached in a static field. The performance
 * level read from it is cached as well, as Integer.MIN_VALUE when none is configured. The
 * page-address getters read a remote key first. When it is empty they fall back to built-in
 * addresses chosen by AppInfo2.isYunosEdu and the license value.
 */
package app.child.config;

import android.os.Build;
import android.text.TextUtils;

import app.account.AppInfo2;
import app.account.LicenseInfo;
import app.core.log.LogFacade;
import app.history.JsonUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;

public class EduConfig {
    /**
     * Stays null until loadModelConfig finds an entry for this model. A missing value, a parse
     * error or a missing model key all leave it null, so each later call tries the remote lookup
     * again.
     */
    public static JSONObject modelConfig;
    public static Integer performanceLevel;

    public static void loadModelConfig() {
        if (modelConfig == null) {
            String value = OrangeConfig.getInstance().getConfig("edu_global_config", "model_config", null);
            LogFacade.debug("EduConfig", "readModelConfig:" + value);
            if (!TextUtils.isEmpty(value)) {
                try {
                    JSONObject json = JsonUtils.parseJsonObject(value);
                    if (json != null) {
                        // Only the entry whose key equals Build.MODEL is kept; the rest of the
                        // parsed JSON is discarded.
                        modelConfig = json.getJSONObject(Build.MODEL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static int getPerformanceLevel() {
        if (performanceLevel == null) {
            loadModelConfig();
            if (modelConfig != null) {
                // getInteger gives null when the key is absent, and the next check turns that into
                // Integer.MIN_VALUE. Once set, the level is never recomputed, even if a model
                // config becomes available later.
                performanceLevel = modelConfig.getInteger("performance");
            }
            if (performanceLevel == null) {
                performanceLevel = Integer.MIN_VALUE;
            }
        }
        return performanceLevel;
    }

    /**
     * 获取用户协议H5地址
     */
    public static String getUserProtocolUrl() {
        String userProtocol = OrangeConfig.getInstance().getConfig("edu_global_config", "user_protocol_url", null);
        if (TextUtils.isEmpty(userProtocol)) {
            // AppInfo2.isYunosEdu is checked before the license value, so it wins when both hold;
            // otherwise the static page address is used.
            if (AppInfo2.isYunosEdu()) {
                userProtocol = "yunostv_yingshi://weex?url=https://pages.example/negotiate/common?id=user_protocol";
            } else if (TextUtils.equals(LicenseInfo.getLicense(), "7")) {
                userProtocol = "https://pages.example/negotiate/index?wh_weex=true";
            } else {
                userProtocol = "https://static.example/user_protocol";
            }
        }
        return userProtocol;
    }

    /**
     * 获取隐私政策H5地址
     */
    public static String getPrivatePolicyUrl() {
        String policy = OrangeConfig.getInstance().getConfig("edu_global_config", "private_policy_url", null);
        if (TextUtils.isEmpty(policy)) {
            if (TextUtils.equals(LicenseInfo.getLicense(), "7")) {
                policy = "yunostv_yingshi://weex?url=https://pages.example/negotiate/common?id=privacy_policy";
            } else {
                policy = "https://static.example/privacy_policy";
            }
        }
        return policy;
    }

    /**
     * 获取反馈链接
     */
    public static String getFeedbackUrl() {
        // This getter and getBabyGrowthReportUrl pass their default straight to getConfig instead
        // of checking for an empty result.
        return OrangeConfig.getInstance().getConfig("edu_global_config", "feedback_url",
                "yunostv_yingshi://weex?url=https://pages.example/feedback.js?wh_weex=true&downgrade_h5=https://static.example/feedback");
    }

    /**
     * 获取用户信息保护协议地址
     */
    public static String getKidsInfoProtectUrl() {
        String kids = OrangeConfig.getInstance().getConfig("edu_global_config", "kids_info_protect_url", null);
        if (TextUtils.isEmpty(kids)) {
            kids = "yunostv_yingshi://weex?url=https://pages.example/negotiate/common_v2?id=kids_info_protect";
        }
        return kids;
    }

    /**
     * 获取宝宝成长报告入口配置
     */
    public static String getBabyGrowthReportUrl() {
        return OrangeConfig.getInstance().getConfig("edu_global_config", "baby_growth_report_url",
                "yunostv_yingshi://weex?url=https://pages.example/report.js?wh_weex=true&downgrade_h5=https://static.example/report");
    }
}
