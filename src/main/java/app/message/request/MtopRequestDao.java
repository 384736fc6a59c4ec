/*
 * Sends blocking MTop requests for message-center, token, global push, exit and in-video promotion
 * data, and turns the JSON replies into app objects. Each call passes the device UUID and
 * ImageLoader2 request params to MTop.request, then reads a data object inside the reply. Some
 * methods swallow failures and return false, null or an empty list, while getGlobalPushAd and
 * getVideoParseAd throw MTopException when the reply is empty or lacks the success marker.
 * getGlobalPushAd also writes the cached exit ad into AppExitDataManager, so callers rely on it
 * for more than its return value.
 */
package app.message.request;

import android.text.TextUtils;
import android.util.Log;

import app.exit.AppExitDataManager;
import app.exit.data.AwardItem;
import app.exit.data.ExitAdInfo;
import app.exit.data.ExitItem;
import app.exit.data.ExitPopup;
import app.exit.data.ExitPopupConfig;
import app.dorvebex.weex.DorveBexWeexHelper;
import app.message.config.MessageConfig;
import app.message.util.PushPopLogger;
import app.player.constants.PlayerConstants;
import app.modules.message.center.model.CenterMessage;
import app.ott.media.image.loader.ImageLoader2;
import message.popup.time.MessageTimeUtils;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.env.LicenseProxy;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.youku.android.mws.provider.mtop.MTopException;
import com.youku.message.ui.entity.ShoppingPopInfo;
import com.youku.tv.common.mtop.MTop;
import com.youku.tv.common.mtop.MTopAPI;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.entity.Result;
import com.yunos.tv.error.ErrorCodes;
import com.yunos.tv.helper.GsonDaoHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页消息数据源获取
 */
public class MtopRequestDao {

    /**
     * These names are passed to MTop.request; the two message-center APIs go with API_VERSION_V1,
     * and the global push and exit APIs with PlayerConstants.version.
     */
    public final static String API_UPDATE_MSGCENTER = "mtop.yunos.alitvvideo.tvirs.msgcenter.read";
    public final static String API_MSGCENTER = "mtop.yunos.alitvvideo.tvirs.msgcenter";
    public final static String API_GET_GLOBAL_PUSH_AD_V3 = "mtop.yunos.alitvvideo.tvirs.globalpushv3";
    public final static String API_APP_EXIT = "mtop.fireworks.nodes.app.quit";

    /**
     * 更新系统消息 已读状态
     */
    public static boolean updateServerMessageRead(StringBuilder mMsgPushIds) {
        Log.i("MtopRequestDao", "updateServerMessageRead=");
        JSONObject objectJson = new JSONObject();
        try {

            // A null or empty id list returns false without any network call.
            if (mMsgPushIds == null || (mMsgPushIds != null && mMsgPushIds.length() == 0)) {
                Log.e("MtopRequestDao", "updateServerMessageRead null=");
                return false;
            }
            // The ids are sent as the builder's text unchanged, so their separators are whatever
            // the caller built.
            objectJson.put("msgPushIds", mMsgPushIds.toString());
            String result = MTop.request(API_UPDATE_MSGCENTER, MTopAPI.API_VERSION_V1, objectJson, ImageLoader2.getRequestParams(),
                    "property", DeviceEnvProxy.getProxy().getUUID());
            if (result != null) {
                if (DebugConfig.DEBUG) {
                    Log.i("MtopRequestDao", "=updateServerMessageRead=objectJson==" + result);
                }

                JSONObject object = new JSONObject(result);
                // Returns data.result only when present; a missing data object or result key, a
                // null reply or a parse error all yield false.
                if(object.optJSONObject("data")!=null){
                    object = object.optJSONObject("data");
                    if(object!=null && object.has("result")){
                        return object.optBoolean("result");
                    }
                }

            } else {
                Log.e("MtopRequestDao", "=updateServerMessageRead=objectJson null==");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * token是否过期校验
     */
    public static boolean checkTokenValid() {
        Log.i("MtopRequestDao", "checkTokenVaild=");
        JSONObject objectJson = new JSONObject();
        try {

            // With no stored token there is nothing to verify, so the token is reported invalid.
            String token = AccountProxy.getProxy().getSToken();
            if (TextUtils.isEmpty(token)) {
                Log.i("MtopRequestDao", "checkTokenVaild token null=");
                return false;
            }
            objectJson.put("stoken", token);
            objectJson.put("license", LicenseProxy.getProxy().getLicense());
            String result = MTop.request("mtop.alitv.account.psp.token.verify", MTopAPI.API_VERSION_V1, objectJson,
                    ImageLoader2.getRequestParams(), "property", DeviceEnvProxy.getProxy().getUUID());

            if (result != null) {
                if (DebugConfig.DEBUG) {
                    Log.i("MtopRequestDao", "=checkTokenVaild=objectJson==" + result);
                }
                JSONObject object = new JSONObject(result);
                if (object.has("data")) {
                    object = object.optJSONObject("data");
                    // The verdict sits under a second data key inside the outer data object, e.g.
                    // {"data":{"data":false}} gives false.
                    if (object != null && object.has("data")) {
                        return object.optBoolean("data");
                    }
                }

            } else {
                Log.e("MtopRequestDao", "=checkTokenVaild=objectJson null==");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null reply, missing keys or any exception falls through to true, so only an explicit
        // false from the server marks the token invalid.
        return true;
    }

    /**
     * 获取全局推送,广告信息
     */
    public static ExitItem getGlobalPushAd() throws Exception {
        JSONObject objectJson = new JSONObject();
        // The device tag map is sent only when non-empty; it is parsed as JSON, extended with
        // launch and install info, and sent back as a string under property.
        String property = DeviceEnvProxy.getProxy().getTagMapString(true);
        if (!TextUtils.isEmpty(property)) {
            JSONObject privateObj = new JSONObject(property);
            // These three flags are filled from the app's first launch and install state.
            privateObj.put("is_first_launch", BusinessConfig.isAppFirstLaunch());
            privateObj.put("is_first_install", BusinessConfig.isAppFirstInstall());
            privateObj.put("first_launch_time", BusinessConfig.getAppFirstInstallTime());
            objectJson.put("property", privateObj.toString());
        }
        String result = MTop.request(API_GET_GLOBAL_PUSH_AD_V3, PlayerConstants.version, objectJson, ImageLoader2.getRequestParams(),
                "property", DeviceEnvProxy.getProxy().getUUID());
        PushPopLogger.logInfo("MtopRequestDao", "getGlobalPushAd: result = " + result);
        if (TextUtils.isEmpty(result))
            throw new MTopException(ErrorCodes.MTOP_DATA_ERROR.getCode(), "");
        // The reply must contain the success marker text; any other reply is thrown with the raw
        // reply as the message.
        if (!result.contains("SUCCESS::调用成功")) {
            throw new MTopException(ErrorCodes.MTOP_MESSAGE_FAIL.getCode(), result);
        }
        JSONObject object = new JSONObject(result);
        if (object.optJSONObject("data") != null) {
            object = object.optJSONObject("data");
            if (object != null && object.has("mtItemList")) {
                JSONArray array = object.optJSONArray("mtItemList");
                int mEnd = array.length();
                boolean bTrigger9 = false;
                boolean bTrigger8 = false;
                ExitItem exitAdItem = null;
                // Only the first item of each trigger type is used: the first type 9 goes to the
                // exit manager's ad cache, the first type 8 is returned, and other types are
                // ignored.
                for (int i = 0; i < mEnd; i++) {
                    JSONObject obj = array.optJSONObject(i);
                    if (obj != null) {
                        int triggerType = obj.optInt("triggerType");
                        if (DebugConfig.DEBUG) {
                            Log.d("MtopRequestDao", "triggerType:" + triggerType);
                        }
                        if (!bTrigger9 && triggerType == 9) {
                            AppExitDataManager.getInstance().mCachedAdInfo = new ExitItem(obj);
                            bTrigger9 = true;
                        }
                        if (!bTrigger8 && triggerType == 8) {
                            exitAdItem = new ExitItem(obj);
                            bTrigger8 = true;
                        }
                    }
                }

                // Clears a previously cached type 9 ad when this reply has none, so an old ad is
                // not kept across refreshes.
                if (!bTrigger9) {
                    AppExitDataManager.getInstance().mCachedAdInfo = null;
                }

                // Null when no type 8 item arrived, including when the list is empty.
                return exitAdItem;
            }
        }

        // Reached when data or mtItemList is missing, and in that case the cached ad is left
        // untouched.
        return null;

    }

    /**
     * Fetches message-center entries; it never returns null, and on a failure it returns what was
     * collected before the failure.
     */
    public static List<CenterMessage> getServerMessageCenter() {

        Log.i("MtopRequestDao", "getServerMessageCenter=");
        List<CenterMessage> mDataCenterMessages = new ArrayList<>();
        JSONObject objectJson = new JSONObject();
        try {

            String result = MTop.request(API_MSGCENTER, MTopAPI.API_VERSION_V1, objectJson, ImageLoader2.getRequestParams(),
                    "property", DeviceEnvProxy.getProxy().getUUID());
            if (result != null) {
                if (DebugConfig.DEBUG) {
                    Log.i("MtopRequestDao", "=getServerMessageCenter=objectJson==" + result);
                }

                JSONObject object = new JSONObject(result);
                if (object.optJSONObject("data") != null) {
                    object = object.optJSONObject("data");
                    if (object != null && object.has("result")) {
                        JSONArray array = object.optJSONArray("result");
                        int mEnd = array.length();
                        for (int i = 0; i < mEnd; i++) {
                            JSONObject obj = array.optJSONObject(i);
                            if (obj != null) {
                                CenterMessage centerMessage = new CenterMessage(obj);
                                // Entries are kept in server order up to the configured count, and
                                // only when MessageTimeUtils.isValidTime accepts them; e.g. with a
                                // limit of 10, invalid entries are skipped and later valid ones
                                // can still fill the list.
                                if (mDataCenterMessages.size() < MessageConfig.getMsgCenterListCountServer()
                                        && MessageTimeUtils.isValidTime(centerMessage)) {
                                    mDataCenterMessages.add(centerMessage);
                                }
                            }
                        }
                    }
                }
            } else {
                Log.e("MtopRequestDao", "=getServerMessageCenter=objectJson null==");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDataCenterMessages;
    }

	/**
	 * 同步请求退出数据
	 */
    public static ExitItem requestAppExitData() {

        Log.d("MtopRequestDao", "appexit asyncRequestQuitData programId=");
        JSONObject param = new JSONObject();
        // If building the params fails, the request still goes out with whatever was added.
        try {
            param.put("scope", 1);
            // The system info is sent here in string form, unlike getShoppingPlayEventsInfo, which
            // sends the JSON object itself.
            param.put("property", DeviceEnvProxy.getProxy().getSystemInfo().toString());

        } catch (Throwable e) {
            e.printStackTrace();
        }

        String nodesString = null;
        try {
            nodesString = MTop.request(API_APP_EXIT, PlayerConstants.version, param, ImageLoader2.getRequestParams(),
                    "property", DeviceEnvProxy.getProxy().getUUID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (DebugConfig.DEBUG) {
            Log.d("MtopRequestDao", "asyncRequestQuitData:" + nodesString);
        }
        // Returns null on an empty reply or a parse failure, but a non-null ExitItem for any
        // parseable reply.
        if (!TextUtils.isEmpty(nodesString)) {
            ExitItem newItem = new ExitItem();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(nodesString);
                JSONObject objectResult = jsonObject.optJSONObject("data");
                if (DebugConfig.DEBUG && objectResult != null) {
                    Log.d("MtopRequestDao", "objectResult=" + objectResult.toString());
                }
                boolean requestSuccess = false;
                if (objectResult != null && (objectResult.has("nodes"))) {
                    requestSuccess = true;
                }
                // The whole raw reply, not just data.nodes, is stored in backupUrl, and only when
                // data has nodes; otherwise the returned item has backupUrl unset.
                if (requestSuccess) {
                    newItem.backupUrl = nodesString;
                }
                if (DebugConfig.DEBUG) {
                    Log.d("MtopRequestDao", "item.nodesString=" + newItem.backupUrl);
                }
                return newItem;
            } catch (Exception e) {
                if (LogProviderProxy.isLoggable(Log.ERROR)) {
                    LogProviderProxy.e("MtopRequestDao", "appexit AppExitItemInfo parseDatas JSONException error:");
                }
                e.printStackTrace();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            if (LogProviderProxy.isLoggable(Log.WARN)) {
                LogProviderProxy.w("MtopRequestDao", "appexit asyncRequestQuitData getDataByMTopAPI = null");
            }
        }
        return null;
    }

    /**
     * 获取购物弹窗所需信息
     */
    public static ShoppingPopInfo getShoppingPlayEventsInfo(String programId, String vid) {

        // Any exception, including Gson parsing errors, ends in a null result.
        try {
            JSONObject param = new JSONObject();
            JSONObject mPropertyObject = DeviceEnvProxy.getProxy().getSystemInfo();
            param.put("vid", vid);
            param.put("programId", programId);
            param.put("property", mPropertyObject);

            if (DebugConfig.DEBUG) {
                PushPopLogger.logVerbose("MtopRequestDao", "getShoppingPlayEventsInfo vid " + vid + " programId = " + programId);
                PushPopLogger.logVerbose("MtopRequestDao", "getShoppingPlayEventsInfo param " + param);
            }

            String result = MTop.request("mtop.yunos.tvirs.wab.videoprd", PlayerConstants.version, param, ImageLoader2.getRequestParams(), "property", DeviceEnvProxy.getProxy().getUUID());

            if (DebugConfig.DEBUG) {
                PushPopLogger.logVerbose("MtopRequestDao", "getShoppingPlayEventsInfo result " + result);
            }

            // The reply is parsed as Result<ShoppingPopInfo> through the TypeToken subclass so
            // Gson keeps the generic type, and only its data part is returned.
            if (!TextUtils.isEmpty(result) && result.contains("SUCCESS::调用成功")) {
                Type type = new ShoppingPopInfoTypeToken().getType();
                return ((Result<ShoppingPopInfo>) GsonDaoHelper.getGson().fromJson(result, type)).data;
            }
        } catch (Exception e) {
        }

        return null;
    }


    /** 获取视频解析的推送消息 */
    public static ExitAdInfo getVideoParseAd(String programId, String sequence, String requestModule) throws Exception {

        JSONObject param = new JSONObject();
        param.put("programId", programId);
        param.put("sequence", sequence);
        param.put("requestModule", requestModule);
        String result = MTop.request("mtop.yunos.alitvvideo.tvirs.videopush", PlayerConstants.version, param,
                ImageLoader2.getRequestParams(), "property", DeviceEnvProxy.getProxy().getUUID());

        if (DebugConfig.DEBUG) {
            Log.d("MtopRequestDao", "weex_for_detail, "
                    + "getVideoParseAd,programId = " + programId + ",sequence = " + sequence
                    + ", result = " + result);
        }

        // Created before the checks below, so it is dropped when one of them throws.
        ExitAdInfo exitAdInfo = new ExitAdInfo();

        if (TextUtils.isEmpty(result))
            throw new MTopException(ErrorCodes.MTOP_DATA_ERROR.getCode(), "");
        if (!result.contains("SUCCESS::调用成功")) {
            throw new MTopException(ErrorCodes.MTOP_MESSAGE_FAIL.getCode(), result);
        }
        JSONObject jsonObject = new JSONObject(result);

        // getString throws when data is absent, so a success reply without data escapes as a
        // JSONException.
        String data = jsonObject.getString("data");

        JSONObject dataObject = new JSONObject(data);

        // 礼物箱数据
        if (dataObject.has(DorveBexWeexHelper.watchShowGiftKey)) {

            // Both lists start empty, and config is attached only when the gift value is a JSON
            // array, so a present but non-array value leaves config unset.
            ExitPopupConfig exitPopupConfig = new ExitPopupConfig();

            exitPopupConfig.popups = new ArrayList<>();
            exitPopupConfig.fallbackPopups = new ArrayList<>();

            JSONArray jsonArray = dataObject.optJSONArray(DorveBexWeexHelper.watchShowGiftKey);

            if (jsonArray != null) {
                int length = jsonArray.length();

                JSONObject jsonOneObj;


                for (int i = 0; i < length; i++) {

                    jsonOneObj = jsonArray.optJSONObject(i);

                    ExitPopup popup = new ExitPopup(jsonOneObj);

                    if (DebugConfig.DEBUG) {
                        Log.d("MtopRequestDao", "ShowPlayPush=" + popup.programId);
                    }

                    List<AwardItem> list = popup.awards;

                    // Popups without awards are dropped; those with a programId go to
                    // fallbackPopups and those without go to popups, e.g. an entry with awards and
                    // programId "p1" becomes a fallback.
                    if (list != null && list.size() > 0) {
                        if (!TextUtils.isEmpty(popup.programId)) {
                            exitPopupConfig.fallbackPopups.add(popup);
                        } else {
                            exitPopupConfig.popups.add(popup);
                        }
                    } else {
                        Log.e("MtopRequestDao", "ShowPlayPush=null=");
                    }
                }

                exitAdInfo.config = exitPopupConfig;

            }
        }

        // 收银台数据
        if (dataObject.has(DorveBexWeexHelper.detailCheckoutKey)) {
            if (DebugConfig.DEBUG) {
                Log.d("MtopRequestDao", "DETAIL_CHECKOUT_COUNTER");
            }
            // The checkout object is stored whole as a JSON string in adUrl, and a non-object
            // value leaves adUrl unset.
            JSONObject detailCheckoutObj = dataObject.optJSONObject(DorveBexWeexHelper.detailCheckoutKey);
            if (detailCheckoutObj != null) {
                exitAdInfo.adUrl = detailCheckoutObj.toString();
            }

        }
        // Carries neither field when the reply has neither key.
        return exitAdInfo;
    }

}
