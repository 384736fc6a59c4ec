/*
 * Static helpers that each build a JSON argument object, send it through MTop.request with API
 * version V1, and return either the raw JSON reply or one value taken from it. The methods share
 * no state. Errors while building arguments are logged and swallowed, so the request is still sent
 * with whatever keys were put before the failure. requestProgramHorizontalPicUrl depends on
 * requestIntentData and reads a picture URL out of its reply.
 */
package c.o.m.f.mtop;

import android.text.TextUtils;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.tv.common.data.personal.entity.EFollowInfoListResult;
import com.youku.tv.common.mtop.MTop;
import com.youku.tv.common.mtop.MTopAPI;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.model.entity.EResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief MTop 公共请求
 */
public class MTopCommonRequests {

    /**
     * @brief 请求Toolbar的配置
     * @param scope 请求范围
     * @return mtop返回的原始json结果
     */
    public static String requestToolBarInfo(int scope) {
        // Passing null leaves the "firstRequest" key out of the arguments entirely.
        return requestToolBarInfo(scope, null);
    }

    /**
     * 是否是灰度设备
     * @return 查询结果
     */
    public static boolean isGrayDevice() {
        // This request is sent with no argument object at all.
        String jsonResult = MTop.request("mtop.tvdesktop.device.isGray", MTopAPI.API_VERSION_V1, null);
        boolean isGrayDevice = false;
        try {
            if (!TextUtils.isEmpty(jsonResult)) {
                JSONObject jo = new JSONObject(jsonResult);
                JSONObject jdata = jo.optJSONObject("data");
                if (jdata != null) {
                    // Boolean.valueOf is true only for the text "true" in any letter case. Any
                    // other value, a missing data object, an empty reply or a parse error leaves
                    // the result false.
                    isGrayDevice = Boolean.valueOf(jdata.optString("result", "false"));
                }
            }
        } catch (Exception e) {
            Log.w("CommonMTop", "requestIsGrayDevice", e);
        }
        return isGrayDevice;
    }

    /**
     * @brief 请求Toolbar的配置
     * @param scope 请求范围
     * @param isFirstLaunch 是否是第一次启动
     * @return mtop返回的原始json结果
     */
    public static String requestToolBarInfo(int scope, Boolean isFirstLaunch) {
        JSONObject jArgs = new JSONObject();
        try {
            jArgs.put("scope", scope);
            // A null flag means the key is omitted, not sent as false.
            if (isFirstLaunch != null) {
                jArgs.put("firstRequest", isFirstLaunch);
            }
        } catch (Exception e) {
            Log.w("CommonMTop", "requestToolBarInfo", e);
        }

        return MTop.request("mtop.tvdesktop.v5video.geticoninfo", MTopAPI.API_VERSION_V1, jArgs);
    }

    /**
     * @brief 获取关注视频的列表
     */
    public static List<Object> requestFollowInfoList() {
        JSONObject jArgs = new JSONObject();
        try {
            // Only the first page of at most 100 entries is requested; later pages are never
            // fetched here.
            jArgs.put("size", 100);
            jArgs.put("pageNo", 1);

            // The account id is added only when account info is available; without it the request
            // is sent with just size and pageNo.
            Account.AccountInfo ai = AccountProxy.getProxy().getAccountInfo();
            if (ai != null) {
                jArgs.put("accountId", ai.id);
            }
        } catch (Exception e) {
            Log.w("CommonMTop", "requestFollowInfoList", e);
        }
        // The result is null when MTop returns null and an empty list when the reply cannot be
        // deserialized; otherwise it is the entity's result list.
        List<Object> followList = null;
        final String jsonResult = MTop.request("mtop.wenyu.video.relation.list", MTopAPI.API_VERSION_V1, jArgs);

        if (jsonResult != null) {
            EFollowInfoListResult entity = EResult.deserializeResult(jsonResult, new FollowInfoListGetter());
            if (entity != null) {
                followList = entity.result;
            } else {
                followList = new ArrayList<>();
            }
        }

        return followList;
    }

    public static String requestProgramHorizontalPicUrl(String programId) {
        // Asks for intent data of type PROGRAM, with the program id sent as the extra value.
        String jsonResult = requestIntentData("PROGRAM", programId);

        try {
            if (TextUtils.isEmpty(jsonResult)) {
                Log.w("CommonMTop", "requestProgramHorizontalPicUrl, failed to request, network error ?");
                return null;
            }

            try {
                JSONObject data = new JSONObject(jsonResult).optJSONObject("data");
                if (data != null && data.has("extra")) {
                    final JSONObject extra = data.optJSONObject("extra");
                    if (extra != null) {
                        String outHo = extra.optString("picUrlHorizontal");
                        String inHo = extra.optString("picHorizontalUrl");
                        Log.i("CommonMTop", "requestProgramHorizontalPicUrl: " + outHo + ", picHorizontalUrl: " + inHo);

                        // The picUrlHorizontal value wins, and picHorizontalUrl is used only when
                        // it is empty. For example, "" and "b" give "b". Because optString returns
                        // "" for a missing key, both keys missing gives "" rather than null.
                        return TextUtils.isEmpty(outHo) ? inHo : outHo;
                    }
                }
            } catch (JSONException e) {
                Log.w("CommonMTop", "requestProgramHorizontalPicUrl", e);
            }
        } catch (Exception e) {
            Log.w("CommonMTop", "requestProgramHorizontalPicUrl", e);
        }
        return null;
    }

    public static String requestIntentData(String type, String idsString) {
        String jsonResult = null;
        JSONObject jArgs = new JSONObject();
        try {
            jArgs.put("action", type);
            jArgs.put("extra", idsString);
        } catch (Exception e) {
            Log.w("CommonMTop", "requestIntentData", e);
        }

        // The id string goes into the "extra" field without changes. If building the arguments
        // failed, the request is still sent with the partial object.
        jsonResult = MTop.request("mtop.tvdesktop.v5video.getintent", MTopAPI.API_VERSION_V1, jArgs, "system_info");
        return jsonResult;
    }

}
