/*
 * Builds the request parameters for one page of user-center nodes and sends them through MTop,
 * returning the raw response string.
 */
package com.youku.tv.usercenter.mtop;

import com.youku.tv.common.mtop.MTop;
import com.youku.tv.common.mtop.MTopAPI;
import com.youku.tv.uiutils.log.Log;

import org.json.JSONObject;

public class UserCenterMtop {
    public static final String TAG = "UserCenterMtop";

    public static final String API = "mtop.fireworks.nodes.freezone";

    /**
     * The page size is fixed at 10 and freeBizType at 3. If a put throws, the exception is only
     * logged, and the request is still sent with whatever keys were already added.
     */
    public static String requestUserCenterData(int pageNo) {
        JSONObject params = new JSONObject();
        try {
            params.put("freeBizType", 3);
            params.put("page_size", 10);
            params.put("page_no", pageNo);
        } catch (Exception e) {
            Log.w(TAG, "requestModuleNodes", e);
        }
        return MTop.request(API, MTopAPI.API_VERSION_V1, params, "property");
    }
}
