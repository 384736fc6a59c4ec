/*
 * Classic module entity carrying a title, recommendation reason, title icon and category fields,
 * filled from a JSON string and always reporting itself valid.
 */
package com.youku.uikit.model.entity.module;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public class EModuleClassicData extends EModuleBaseData {

    public static final long serialVersionUID = 2000000000000001013L;
    public String title;
    public String recommendReason;
    public String titleIcon;
    public String origDataType;

    public String showCategory;

    public String subTitle;

    public transient String origTitle;

    /**
     * Missing keys become empty strings through optString, and malformed JSON is logged, leaving
     * fields null; origTitle is never read from the JSON.
     */
    public EModuleClassicData(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                title = jsonObj.optString("title");
                recommendReason = jsonObj.optString("recommendReason");
                titleIcon = jsonObj.optString("titleIcon");
                origDataType = jsonObj.optString("origDataType");
                showCategory = jsonObj.optString("showCategory");
                subTitle = jsonObj.optString("subTitle");
            } catch (Exception e) {
                Log.w("EModuleClassicData", "Fail to EModuleClassicData with json", e);
            }
        }
    }

    public EModuleClassicData() {
    }

    @Override
    public boolean isValid() {
        return true;
    }

}
