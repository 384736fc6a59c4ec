/*
 * Reads a purchase pop-up's settings from one JSON object. parse always returns a new instance,
 * and a null object leaves it with null strings and openService false.
 */
package com.youku.message.ui.entity;

import android.text.TextUtils;
import android.util.Log;

import app.vip.util.VipUtils;

import com.youku.tv.uiutils.DebugConfig;

import java.io.Serializable;

import org.json.JSONObject;

public class DetailBuyPopInfo implements Serializable {

    public String yk_scm_info;

    public String hitBucket;

    public boolean openService;

    public static DetailBuyPopInfo parse(JSONObject childObj) {
        DetailBuyPopInfo localInfo = new DetailBuyPopInfo();
        if (childObj != null) {
            if (DebugConfig.DEBUG) {
                Log.d("DetailBuyPopInfo", "childObj=" + childObj.toString());
            }
            // A non-empty debug bucket from VipUtils replaces the server's hitBucket, so the JSON
            // value is used only when none is set. A missing key gives an empty string or false,
            // as optString and optBoolean do.
            String debugBucket = VipUtils.getDebugBucket();
            if (!TextUtils.isEmpty(debugBucket)) {
                localInfo.hitBucket = debugBucket;
            }else{
                localInfo.hitBucket = childObj.optString("hitBucket");
            }
            localInfo.openService = childObj.optBoolean("openService");
            localInfo.yk_scm_info = childObj.optString("yk_scm_info");
        }
        return localInfo;
    }

}
