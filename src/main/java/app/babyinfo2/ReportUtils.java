/*
 * Builds analytics parameters that describe the current baby info and a settings action, and
 * composes a four-part version string.
 */
package app.babyinfo2;

import android.text.TextUtils;

import app.babyinfo.BabyInfoManager;

import com.youku.child.tv.babyinfo.BabyInfo;

import java.util.concurrent.ConcurrentHashMap;

public class ReportUtils {

    public static final String PAGE_SPM_KEY = "page_spm";
    public static final String PAGE_NAME_KEY = "page_name";

    public static ConcurrentHashMap<String, String> putBabyInfoParams(ConcurrentHashMap<String, String> params, boolean isInit, boolean isConfirm){
        // A null map is replaced by a new one; otherwise the caller's map is filled in place and
        // returned.
        if (params == null) {
            params = new ConcurrentHashMap<>();
        }

        BabyInfo babyInfo = BabyInfoManager.getInstance().getBabyInfo();

        //性别
        int gender = babyInfo.gender;
        // Missing values are written as the text "null" because ConcurrentHashMap rejects null
        // values.
        params.put("babygender", gender == 2 ? "男" : gender == 1 ? "女" : "null");

        //生日
        params.put("babybirthday", TextUtils.isEmpty(babyInfo.getBirthdayStr()) ? "null" : babyInfo.getBirthdayStr());

        //月龄
        params.put("babymonthage", babyInfo.isBirthdayValid() ? String.valueOf(babyInfo.getAgeInMonth()) : "null");

        //操作类型
        params.put("action_type", isInit ? "setbabyinfo" : "modifybabyinfo");

        //操作结果
        params.put("action_result", isConfirm ? "success" : "cancel");

        return params;
    }

    public static String buildVersion(String sourceRmVersion, String targetRYearVersion, String targetRDayVersion) {
        String version = "0.0";

        if (!TextUtils.isEmpty(sourceRmVersion)) {
            String[] split = sourceRmVersion.split("\\.");
            if (split.length >= 2) {
                version = split[0] + "." + split[1];
            }
        }

        if (!TextUtils.isEmpty(targetRYearVersion)) {
            version = version + "." + targetRYearVersion;
        } else {
            version = version + ".0";
        }

        if (!TextUtils.isEmpty(targetRDayVersion)) {
            version = version + "." + targetRDayVersion;
        } else {
            version = version + ".0";
        }

        return version;
    }
}
