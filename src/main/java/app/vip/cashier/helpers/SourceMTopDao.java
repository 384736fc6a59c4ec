/*
 * Sends the cashier's remote API requests and turns their replies into entity objects, through
 * static methods that keep no state besides the TAG constant. Most methods put their arguments
 * into an org.json JSONObject and often serialise it as a string under a "req" key. They send it
 * with BusinessMTopDao, MTopProxy or MTopClient, usually to the server host from
 * PayTypeUtil.MemberApi, record the call with logApiCall, and parse the reply with fastjson, the
 * gson instance on BaseDNSDao or an entity constructor. Several methods choose between two
 * endpoints by PayTypeUtil.MemberApi.isLicenseExcluded or a caller's isTmt flag. Failures surface
 * differently per method: a thrown MTopException, a null return, or an error message String
 * returned in place of the entity.
 */
package app.vip.cashier.helpers;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.mtop.MTopProxy;
import com.youku.android.mws.provider.mtop.MTopRequest;
import com.youku.uikit.helpers.AccountHelper;
import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.youku.vip.ottsdk.entity.SendGiftResult;
import com.youku.vip.ottsdk.mtop.VipMtopResult;
import com.youku.vip.ottsdk.product.IProduct;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.common.utils.SystemProp;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.config.BusinessMtopConst;
import com.yunos.tv.dao.BaseDNSDao;
import com.yunos.tv.dao.BusinessMTopDao;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.entity.Result;
import com.yunos.tv.error.ErrorCodes;
import com.yunos.tv.exception.MTopException;
import com.yunos.tv.manager.TagPropertyManager;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.yingshi.vip.cashier.entity.BackStayData;
import com.yunos.tv.yingshi.vip.cashier.entity.BenefitResult;
import com.yunos.tv.yingshi.vip.cashier.entity.CashierStayEntity;
import com.yunos.tv.yingshi.vip.cashier.entity.CashierTabInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.ExchangeInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.GetUnion;
import com.yunos.tv.yingshi.vip.cashier.entity.HardwareRightInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.KQBInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.KQBType;
import com.yunos.tv.yingshi.vip.cashier.entity.KQBTypeCount;
import com.yunos.tv.yingshi.vip.cashier.entity.LittleDeleteResult;
import com.yunos.tv.yingshi.vip.cashier.entity.LittleVipManage;
import com.yunos.tv.yingshi.vip.cashier.entity.OrderQrcodeInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.ProfileInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.ProgramList;
import com.yunos.tv.yingshi.vip.cashier.entity.Purchase;
import com.yunos.tv.yingshi.vip.cashier.entity.TboMemberInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.UserOrderInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.UserOrderInfoList;
import com.yunos.tv.yingshi.vip.cashier.entity.VipActivationCardUrlInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.VipCancelMonthBuyActivitySign;
import com.yunos.tv.yingshi.vip.cashier.entity.VipCancelMonthBuyInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.VipDoGetWelfareResult;
import com.yunos.tv.yingshi.vip.cashier.entity.VipGetWelfareInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.VipProfileInfo;
import com.yunos.tv.yingshi.vip.member.form.model.VIPMemberCardInfo;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import app.tv.core.device.DeviceInfo;
import vip.cashier.config.CashierApiConfig;
import app.common.log.ApiLogger;
import app.tv.core.vip.cashier.utils.MTopClient;
import app.tv.core.vip.cashier.utils.crypto.CryptoHelper;
import app.report.ErrorReporter;

/**
 * Mtop client.
 */
public class SourceMTopDao {

    /**
     * Log tag shared by most Log and YLog calls below; a few calls log under other tags such as
     * "cashierRepeat", "tmp", "vipLogger" and "VipLogger".
     */
    public static final String TAG = "SourceMTopDao";

    /**
     * Fetches one page of programs for a package, sending page and pageSize unchecked along with
     * the device system info. Only building the payload and the request call can throw out of this
     * method. Every failure inside the try, including the MTopExceptions raised there for a bad
     * body or an unsuccessful result, is caught and becomes a null return.
     */
    public static ProgramList queryProgramList(String pkgId, int pageId, int pageSize) throws Exception {

        JSONObject postData = new JSONObject();
        postData.put("pkgId", pkgId);
        postData.put("page", pageId);
        postData.put("pageSize", pageSize);
        postData.put("systemInfo", BusinessConfig.getSystemInfo(true).toString());

        String response = BusinessMTopDao.requestJSONObjectString(CashierApiConfig.API_PKG_PROGRAMS_GET,
                BusinessMtopConst.API_VERSION_1, SystemProUtils.getUUID(), postData);
        // The raw response string is logged before parsing, so bodies that fail to parse still
        // reach ApiLogger.
        logApiCall(CashierApiConfig.API_PKG_PROGRAMS_GET, BusinessMtopConst.API_VERSION_1, postData, response);

        try {
            ProgramListType programListType = new ProgramListType();
            // The type from ProgramListType.getType() tells the shared gson instance which Result
            // type to build, so data comes back as a ProgramList.
            Result<ProgramList> result = BaseDNSDao.gson.fromJson(response, programListType.getType());

            // A null result or an empty ret array counts as a data error before isRequestSuccess
            // is asked; the null test comes first so ret is not read on a null result.
            if (result == null || result.ret.length <= 0) {
                throw new MTopException(ErrorCodes.MTOP_DATA_ERROR);
            }

            // errorToMtopErrorCode maps the server's error into the MTopException code.
            if (!result.isRequestSuccess()) {
                throw new MTopException(result.errorToMtopErrorCode());
            }

            return result.data;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 非异步方法
     *
     * @param subjectId
     * @return
     * @throws Exception
     */
    public static Purchase queryPurchaseStatus(String channel, String subjectId) throws Exception {

        Log.d(TAG, " start queryOrderStatus");

        // The single subjectId is sent under the plural key "subjectIds", together with the token
        // from getHavanaToken and the device license.
        JSONObject postData = new JSONObject();
        postData.put("token", AccountProxy.getProxy().getHavanaToken());
        postData.put("license", SystemProUtils.getLicense());
        postData.put("subjectIds", subjectId);

        JSONObject objectJson = null;
        // For channels where isLicenseExcluded holds, the payload is serialised under "req" and
        // sent to the XTOP purchased endpoint on the member server host, and the call is logged.
        // Other channels send the flat payload to the default purchased endpoint without logging.
        if (PayTypeUtil.MemberApi.isLicenseExcluded(channel)) {
            JSONObject req = new JSONObject();
            req.put("req", postData.toString());
            objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_SUBJECT_PURCHASED_XTOP,
                                                           BusinessMtopConst.API_VERSION_1, 
                                                           SystemProUtils.getUUID(),
                                                           PayTypeUtil.MemberApi.getServerHost(), false, req);
            logApiCall(CashierApiConfig.API_SUBJECT_PURCHASED_XTOP, BusinessMtopConst.API_VERSION_1, req, objectJson);
        } else {
            objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_SUBJECT_PURCHASED,
                                                           BusinessMtopConst.API_VERSION_1,
                                                           SystemProUtils.getUUID(), postData);
        }
        
        Log.i(TAG, "queryOrderStatus: " + objectJson);

        // The response is read as a map from subject id to a purchased flag, so an absent key
        // gives false. A null response or an empty subjectId gives null instead of a Purchase,
        // which callers must keep apart from isPurchased false.
        if (objectJson != null && !TextUtils.isEmpty(subjectId)) {
            Purchase purchase = new Purchase();
            purchase.isPurchased = objectJson.optBoolean(subjectId, false);
            Log.i(TAG, "==purchase0000=" + purchase.isPurchased);
            return purchase;
        }

        return null;
    }

    /**
     * Fetches the user stay data for this device, sending only its system info. A non-empty
     * response is returned as it came, an empty object throws MTopException with
     * MTOP_CREATEORDER_FAIL, and a null response returns null.
     */
    public static JSONObject getCancelInfo() throws Exception {
        JSONObject postData = new JSONObject();
        postData.put("system_info", DeviceInfo.getSystemInfo().toString());
        YLog.d(TAG, "getMTOPCancel cardid=");

        JSONObject objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_USER_STAY_INFO,
                                                                  BusinessMtopConst.API_VERSION_1,
                                                                  SystemProUtils.getUUID(), postData);
        logApiCall(CashierApiConfig.API_USER_STAY_INFO, BusinessMtopConst.API_VERSION_1, postData, objectJson);
        if (objectJson != null) {
            if (objectJson.length() > 0) {
                return objectJson;
            } else {
                throw new MTopException(ErrorCodes.MTOP_CREATEORDER_FAIL);
            }
        }
        return null;
    }

    /**
     * 是否允许升级
     *
     * @param cardId 用户id
     * @return
     * @throws Exception
     */
    public static boolean isUpgradeAllowed(String cardId) throws Exception {
        // uid carries cardId; nothing else is sent.
        JSONObject postData = new JSONObject();
        postData.put("uid", cardId);
        YLog.d(TAG, "getMTOPUpgradeValid cardid=");

        JSONObject objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_UPGRADE_VALID,
                                                                  BusinessMtopConst.API_VERSION_1,
                                                                  SystemProUtils.getUUID(), postData);
        logApiCall(CashierApiConfig.API_UPGRADE_VALID, BusinessMtopConst.API_VERSION_1, postData, objectJson);
        // Three outcomes: the allowUpgrade value when the response is non-empty and has that key;
        // MTOP_SERVER_FAIL when the response is empty or lacks the key; and false when the
        // response is null. A false result alone therefore does not show that the server answered.
        if (objectJson != null) {
            YLog.i(TAG, "==objectJson==" + objectJson.toString());
            if (objectJson.length() > 0 && objectJson.has("allowUpgrade")) {
                boolean allowUpdate = objectJson.optBoolean("allowUpgrade");

                return allowUpdate;
            } else {
                throw new MTopException(ErrorCodes.MTOP_SERVER_FAIL);
            }
        }
        return false;
    }

    /**
     * 查询订单信息
     *
     * @param sessionId
     * @return
     * @throws Exception
     */
    public static UserOrderInfo getOrderInfo(String sessionId) throws Exception {
        YLog.d(TAG, " start queryOrderStatus");
        JSONObject postData = new JSONObject();
        JSONArray orderIds = new JSONArray();
        // Only the given sessionId is sent, as a one-element orderIds array; the parsing below
        // takes the first result to match it.
        orderIds.put(sessionId);
        postData.put("orderIds", orderIds);
        // channel is "tv@" followed by the license, the same form getUserOrderList and
        // requestPurchase send.
        postData.put("channel", "tv" + "@" + SystemProUtils.getLicense());
        postData.put("deviceId", SystemProUtils.getUUID());
        postData.put("appName", BusinessConfig.getPackageName());
        JSONObject attributes = new JSONObject();
        attributes.put("license", SystemProUtils.getLicense());
        attributes.put("stoken", PayTypeUtil.MemberApi.getSessionToken());
        attributes.put("ptoken", PayTypeUtil.MemberApi.getPToken());
        // attributes goes as a JSON string rather than a nested object, and holds the license with
        // the session and persistent tokens.
        postData.put("attributes", attributes.toString());
        // the request carries session tokens, so only the order ids are logged
        YLog.d(TAG, "queryOrderStatus orderIds: " + orderIds);
        JSONObject req = new JSONObject();
        req.put("req", postData.toString());

        String response = BusinessMTopDao.requestJSONObjectString(CashierApiConfig.API_ORDER_DETAIL,
                BusinessMtopConst.API_VERSION_1,
                SystemProUtils.getUUID(), PayTypeUtil.MemberApi.getServerHost(), false, req);
        // logApiCall receives the order id array instead of the request, so ApiLogger also gets no
        // tokens.
        logApiCall(CashierApiConfig.API_ORDER_DETAIL, BusinessMtopConst.API_VERSION_1, orderIds, response);

        YLog.i(TAG, "queryOrderStatus: " + response);
        // An empty or null response is a data error.
        if (TextUtils.isEmpty(response)) {
            throw new MTopException(ErrorCodes.MTOP_DATA_ERROR);
        }
        // Success is recognised by the server's success marker text appearing anywhere in the raw
        // response. Any other body throws MTOP_MESSAGE_FAIL carrying the whole response as its
        // message.
        if (response.contains("SUCCESS::调用成功")) {
            // Parsed with UserOrderInfoListTypeCopy, not the UserOrderInfoListType used by
            // getUserOrderList, and only the first entry of data.result is returned.
            UserOrderInfoListTypeCopy orderListType = new UserOrderInfoListTypeCopy();
            Result<UserOrderInfoList> result = BaseDNSDao.gson
                    .fromJson(response, orderListType.getType());

            return result.data.result.get(0);
        } else {
            throw new MTopException(ErrorCodes.MTOP_MESSAGE_FAIL, response);
        }
    }

    /**
     * 获取当前可以使用优惠卷类型列表
     *
     * @throws Exception
     */
    public static ArrayList<KQBType> queryKqbTypes() throws Exception {
        // TagPropertyManager fills the tag properties, which travel as a string under "property"
        // beside an empty "req" object string.
        JSONObject postData = new JSONObject();
        TagPropertyManager.putProperties(postData);
        YLog.d(TAG, postData.toString());
        JSONObject req = new JSONObject();
        req.put("property", postData.toString());
        req.put("req", "{}");
        
        JSONObject objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_CARD_COUPON_TYPE_LIST,
                                                                  BusinessMtopConst.API_VERSION_1,
                                                                  SystemProUtils.getUUID(),
                                                                  PayTypeUtil.MemberApi.getServerHost(), false, req);
        // This call is logged only in debug mode, unlike most requests here.
        if (CashierApiConfig.isDebugMode) {
            logApiCall(CashierApiConfig.API_CARD_COUPON_TYPE_LIST, BusinessMtopConst.API_VERSION_1, req, objectJson);
        }

        if (objectJson != null) {
            // The "result" member is read with get, which throws JSONException when it is absent.
            // Its text is re-parsed by fastjson into KQBType items and copied into a new
            // ArrayList. A null response returns null.
            ArrayList<KQBType> list = new ArrayList<KQBType>(JSON.parseArray(objectJson.get("result").toString(), KQBType.class));

            return list;
        }
        return null;
    }

    /**
     * Same request shape and result handling as queryKqbTypes, sent to the coupon count endpoint
     * and parsed into KQBTypeCount items.
     */
    public static ArrayList<KQBTypeCount> queryKqbTypeCounts() throws Exception {
        JSONObject postData = new JSONObject();
        TagPropertyManager.putProperties(postData);
        YLog.d(TAG, postData.toString());
        JSONObject req = new JSONObject();
        req.put("property", postData.toString());
        req.put("req", "{}");

        JSONObject objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_CARD_COUPON_COUNT,
                                                                  BusinessMtopConst.API_VERSION_1,
                                                                  SystemProUtils.getUUID(),
                                                                  PayTypeUtil.MemberApi.getServerHost(), false, req);
        if (CashierApiConfig.isDebugMode) {
            logApiCall(CashierApiConfig.API_CARD_COUPON_COUNT, BusinessMtopConst.API_VERSION_1, req, objectJson);
        }

        if (objectJson != null) {
            ArrayList<KQBTypeCount> list = new ArrayList<KQBTypeCount>(
                    JSON.parseArray(objectJson.get("result").toString(), KQBTypeCount.class));

            return list;
        }
        return null;
    }

    /**
     * 提交挽留优惠
     *
     * @param productId
     * @param skuId
     * @return
     * @throws Exception
     */
    public static VipCancelMonthBuyActivitySign saveCancelMonthActivitySign(String productId, String skuId) throws Exception {

        YLog.d(TAG, " start requestMTOPSaveCancelMonthActivitySign");
        JSONObject postData = new JSONObject();
        // App params are filled first, so productId and skuId put afterwards replace any
        // same-named keys that fillAppParams set.
        PayTypeUtil.MemberApi.fillAppParams(postData, null);
        postData.put("productId", productId);
        postData.put("skuId", skuId);
        JSONObject req = new JSONObject();
        req.put("req", postData.toString());
        JSONObject objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_CYCLEBUY_DETENTION_COMMIT,
                                                                  BusinessMtopConst.API_VERSION_1,
                                                                  SystemProUtils.getUUID(),
                                                                  PayTypeUtil.MemberApi.getServerHost(), false, req);
        YLog.i(TAG, "start requestMTOPSaveCancelMonthActivitySign: " + objectJson);
        logApiCall(CashierApiConfig.API_CYCLEBUY_DETENTION_COMMIT, BusinessMtopConst.API_VERSION_1, req, objectJson);
        if (objectJson != null) {
            if (CashierApiConfig.isDebugMode) {
                Log.i(TAG, "=requestMTOPSaveCancelMonthActivitySign=objectJson==" + objectJson.toString());
            }
            try {
                // Any fastjson failure is rethrown as MTOP_SERVER_FAIL; a null response returns
                // null without an exception.
                return JSON.parseObject(objectJson.toString(), VipCancelMonthBuyActivitySign.class);
            } catch (Exception e) {
                throw new MTopException(ErrorCodes.MTOP_SERVER_FAIL);
            }
        }
        return null;
    }

    /**
     * 获取用户vip信息
     *
     * @throws Exception
     */
    public static TboMemberInfo getUserVipInfo() throws Exception {
        JSONObject postData = new JSONObject();
        YLog.d(TAG, "getUserVipInfo =");
        
        JSONObject objectJson = null;
        // With a valid license, a flat token-and-license request goes to the license VIP endpoint
        // and is not logged. Otherwise deviceType "ott", show 3 and the base params are wrapped
        // under "req" for the member profile endpoint on the member host, and the unwrapped
        // postData is what gets logged.
        if (CashierApiConfig.isLicenseValid()) {
            postData.put("token", AccountProxy.getProxy().getHavanaToken());
            postData.put("license", SystemProUtils.getLicense());
            
            objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_LICENSE_VIP_GET, 
                                                           BusinessMtopConst.API_VERSION_1,
                                                           SystemProUtils.getUUID(), postData);
        } else {
            postData.put("deviceType", "ott");
            postData.put("show", 3);
            PayTypeUtil.MemberApi.fillBaseParams(postData);
            JSONObject req = new JSONObject();
            req.put("req", postData.toString());
            objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_MEMBER_PROFILE_GET, 
                                                           BusinessMtopConst.API_VERSION_1,
                                                           SystemProUtils.getUUID(),
                                                           PayTypeUtil.MemberApi.getServerHost(), false, req);
            logApiCall(CashierApiConfig.API_MEMBER_PROFILE_GET, BusinessMtopConst.API_VERSION_1, postData, objectJson);
        }

        if (objectJson != null) {

            if (CashierApiConfig.isDebugMode) {
                YLog.i(TAG, "=getUserVipInfo=objectJson==" + objectJson.toString());
            }

            // Both branches share this parsing through TboMemberInfo.parseFromJson; an empty
            // object throws MTOP_SERVER_FAIL.
            if (objectJson.length() > 0) {
                return TboMemberInfo.parseFromJson(objectJson);
            } else {
                throw new MTopException(ErrorCodes.MTOP_SERVER_FAIL);
            }
        }
        return null;
    }

    /**
     * 取消包月续订
     *
     * @return
     * @throws Exception
     */
    public static JSONObject cancelContinueMonth() throws Exception {
        // Sends the base params with biz "cibn" to the cycle-buy query endpoint and returns its
        // response unchecked, null included; closeContinueMonth is the call that sends the CLOSE
        // action.
        JSONObject obj = null;

        YLog.d(TAG, " start cancel continue month");
        JSONObject postData = new JSONObject();
        PayTypeUtil.MemberApi.fillBaseParams(postData);
        postData.put("biz", "cibn");

        JSONObject req = new JSONObject();
        req.put("req", postData.toString());
        obj = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_CYCLEBUY_QUERY,
                                                BusinessMtopConst.API_VERSION_1,
                                                SystemProUtils.getUUID(), 
                                                PayTypeUtil.MemberApi.getServerHost(), false, req);
        YLog.i(TAG, "cancel continue month: " + obj);
        logApiCall(CashierApiConfig.API_CYCLEBUY_QUERY, BusinessMtopConst.API_VERSION_1, req, obj);
        return obj;
    }

    /**
     * Requests the member profile with movieCardData true through a literal API name rather than a
     * CashierApiConfig constant, and returns the raw response without logging or checks.
     */
    public static JSONObject getMemberProfile() throws Exception {
        JSONObject postData = new JSONObject();
        postData.put("movieCardData", true);
        JSONObject req = new JSONObject();
        req.put("req", postData.toString());
        return BusinessMTopDao.requestJSONObject("mtop.youku.vip.xtop.member.profile.get", 
                                                 BusinessMtopConst.API_VERSION_1,
                                                 SystemProUtils.getUUID(),
                                                 PayTypeUtil.MemberApi.getServerHost(), false, req);
    }

    /**
     * 商户码跨屏信息.
     *
     * @return
     */
    public static VipActivationCardUrlInfo getActivationCardUrlInfo() throws Exception {

        YLog.d(TAG, " start requestMTOPActivationCardUrlInfo");
        JSONObject postData = new JSONObject();
        // The request combines entryPoint "CARD", the device params, both account tokens and the
        // license as videoLicense.
        postData.put("entryPoint", "CARD");
        PayTypeUtil.MemberApi.fillDeviceParams(postData, null);
        postData.put("sessionToken", PayTypeUtil.MemberApi.getSessionToken());
        postData.put("persistentToken", PayTypeUtil.MemberApi.getPToken());
        postData.put("videoLicense", SystemProUtils.getLicense());
        JSONObject req = new JSONObject();
        req.put("req", postData.toString());

        JSONObject objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_CROSS_LOGIN_GET, 
                                                                  BusinessMtopConst.API_VERSION_1,
                                                                  SystemProUtils.getUUID(),
                                                                  PayTypeUtil.MemberApi.getServerHost(), false, req);

        YLog.i(TAG, "start requestMTOPActivationCardUrlInfo: " + objectJson);
        logApiCall(CashierApiConfig.API_CROSS_LOGIN_GET, BusinessMtopConst.API_VERSION_1, req, objectJson);
        if (objectJson != null) {

            if (CashierApiConfig.isDebugMode) {
                Log.i(TAG, "=requestMTOPActivationCardUrlInfo=objectJson==" + objectJson.toString());
            }

            // fastjson failures become MTOP_SERVER_FAIL; a null response returns null.
            try {
                return 
                        JSON.parseObject(objectJson.toString(),
                                         VipActivationCardUrlInfo.class);
            } catch (Exception e) {
                throw new MTopException(ErrorCodes.MTOP_SERVER_FAIL);
            }
        }
        return null;
    }

    /**
     * 商户码兑换码兑换
     *
     * @param code 兑换码
     * @return
     * @throws Exception
     */
    public static ExchangeInfo getExchangeInfo(String code) throws Exception {
        YLog.i(TAG, "=getMTOPQRcode=" + code);
        JSONObject postData = new JSONObject();

        // The extra map with the code and Build.MODEL is built only for a logged-in account; for a
        // guest, fillBaseParams receives null.
        Map<String, String> extraParam = null;
        if (AccountProxy.getProxy().isLogin()) {
            extraParam = new HashMap<String, String>();
            extraParam.put("code", code);
            extraParam.put("device_model", Build.MODEL);
        }

        postData.put("code", code);
        postData.put("pid", BusinessConfig.getPid());
        PayTypeUtil.MemberApi.fillBaseParams(postData, extraParam);

        JSONObject req = new JSONObject();
        req.put("req", postData.toString());

        // This call is not passed to logApiCall.
        JSONObject objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_MEMBERCARD_EXCHANGE, 
                                                                  BusinessMtopConst.API_VERSION_1,
                                                                  SystemProUtils.getUUID(),
                                                                  PayTypeUtil.MemberApi.getServerHost(), false, req);

        if (objectJson != null) {
            YLog.i(TAG, "=getMTOPQRcode=objectJson==" + objectJson.toString());

            // Unlike most parsers here, a fastjson failure is not wrapped and propagates as is;
            // only an empty object maps to MTOP_SERVER_FAIL.
            if (objectJson.length() > 0) {
                return JSON.parseObject(objectJson.toString(), ExchangeInfo.class);
            } else {
                throw new MTopException(ErrorCodes.MTOP_SERVER_FAIL);
            }
        }
        return null;
    }

    /**
     * 支付状态
     *
     * @param sessionId
     * @return
     * @throws Exception
     */
    public static OrderPurchase checkPurchase(String channel, String sessionId) throws Exception {
        // Turns the channel into the isTmt flag with isLicenseExcluded, the same test createOrder
        // and queryPurchaseStatus use to choose their endpoint.
        return checkOrderPurchase(PayTypeUtil.MemberApi.isLicenseExcluded(channel), sessionId);
    }

    /**
     * 获取用户vip卡信息
     *
     * @throws Exception
     */
    public static VIPMemberCardInfo.MemberInfoBean getVipMemberInfo() throws Exception {
        YLog.d(TAG, " start getMTOPVipProfileInfo");
        JSONObject postData = new JSONObject();
        // deviceUUID comes from BusinessConfig.getUUID, while the request itself is sent with
        // SystemProUtils.getUUID.
        postData.put("deviceUUID", BusinessConfig.getUUID());
        PayTypeUtil.MemberApi.fillAppParams(postData, null);
        JSONObject req = new JSONObject();
        req.put("req", postData.toString());
        JSONObject objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_TV_MEMBER_PROFILE,
                                                                  BusinessMtopConst.API_VERSION_1,
                                                                  SystemProUtils.getUUID(),
                                                                  PayTypeUtil.MemberApi.getServerHost(), false, req);
        YLog.i(TAG, "start getMTOPVipProfileInfo: " + objectJson);
        logApiCall(CashierApiConfig.API_TV_MEMBER_PROFILE, BusinessMtopConst.API_VERSION_1, req, objectJson);
        if (objectJson != null) {
            if (CashierApiConfig.isDebugMode) {
                Log.i(TAG, "=getMTOPVipCardInfo=objectJson==" + objectJson.toString());
            }
            try {
                VIPMemberCardInfo member = 
                        JSON.parseObject(objectJson.toString(), 
                                         VIPMemberCardInfo.class);
                // Only the nested member info is returned. A body that parses to null also ends in
                // null, while parse exceptions become MTOP_SERVER_FAIL.
                if (member != null) {
                    return member.getMemberInfo();
                }
            } catch (Exception e) {
                throw new MTopException(ErrorCodes.MTOP_SERVER_FAIL);
            }
        }
        return null;
    }

    /**
     * 获取用户权益列表
     *
     * @param packageId
     * @return
     * @throws Exception
     */
    public static VipGetWelfareInfo getWelfareInfo(String packageId) throws Exception {
        JSONObject postData = new JSONObject();
        
        // An empty or null packageId returns null before any request is made.
        if (TextUtils.isEmpty(packageId)) {
            YLog.i(TAG, "start requestMTOPGetWelfareInfo:  packageId:null");
            return null;
        }
        postData.put("id", packageId);
        // One request with pageSize 100; no further pages are fetched.
        postData.put("pageSize", 100);
        JSONObject req = new JSONObject();
        req.put("req", postData.toString());
        JSONObject objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_WELFARE_LIST_GET,
                                                                  BusinessMtopConst.API_VERSION_1,
                                                                  SystemProUtils.getUUID(),
                                                                  PayTypeUtil.MemberApi.getServerHost(), false, req);
        YLog.i(TAG, "start requestMTOPGetWelfareInfo: " + objectJson);
        logApiCall(CashierApiConfig.API_WELFARE_LIST_GET, BusinessMtopConst.API_VERSION_1, req, objectJson);
        if (objectJson != null) {
            if (CashierApiConfig.isDebugMode) {
                Log.i(TAG, "=requestMTOPGetWelfareInfo=objectJson==" + objectJson.toString());
            }
            try {
                return 
                        JSON.parseObject(objectJson.toString(),
                                         VipGetWelfareInfo.class);
            } catch (Exception e) {
                throw new MTopException(ErrorCodes.MTOP_SERVER_FAIL);
            }
        }
        return null;
    }

    /**
     * 查询硬件分享权益
     *
     * @param wirelessMac
     * @param wiredMac
     * @return
     * @throws Exception
     */
    public static Object getHardwareRights(String wirelessMac, String wiredMac) throws Exception {
        JSONObject postData = new JSONObject();
        postData.put("wirelessMac", wirelessMac);
        postData.put("wiredMac", wiredMac);
        postData.put("pid", BusinessConfig.getPid());
        postData.put("entryPoint", "TYPING_CIBN_WIZARD");
        JSONObject req = new JSONObject();
        // Base params are added after the fixed keys, so any key fillBaseParams also sets replaces
        // the value put above.
        PayTypeUtil.MemberApi.fillBaseParams(postData);
        req.put("req", postData.toString());

        // The Object result is one of: the response JSONObject on success; the ret message String
        // of a retry when the first call returns null; or the error message String of a caught
        // MTopException. It is null when none applies, so callers tell the cases apart by type.
        try {
            JSONObject objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_HARDWARE_BENEFITS_GET, 
                                                                      BusinessMtopConst.API_VERSION_1,
                                                                      SystemProUtils.getUUID(),
                                                                      PayTypeUtil.MemberApi.getServerHost(), false, req);
            YLog.i(TAG, "start requestMTOPDoGetHardRights: " + objectJson);
            logApiCall(CashierApiConfig.API_HARDWARE_BENEFITS_GET, BusinessMtopConst.API_VERSION_1, req, objectJson);
            if (objectJson != null) {
                if (CashierApiConfig.isDebugMode) {
                    Log.i(TAG, "=requestMTOPDoGetHardRights=objectJson==" + objectJson.toString());
                }
                return objectJson;
            } else {
                // The same request is repeated through MTopClient.request only to read the raw
                // MtopResponse's ret message; an absent response or empty message falls through to
                // null.
                MtopResponse response = MTopClient.request(CashierApiConfig.API_HARDWARE_BENEFITS_GET, BusinessMtopConst.API_VERSION_1,SystemProUtils.getUUID(),PayTypeUtil.MemberApi.getServerHost(),false,req);
                if(response!=null&&!TextUtils.isEmpty(response.getRetMsg())){
                    return response.getRetMsg();
                }
            }
        } catch (MTopException e1) {
            e1.printStackTrace();
            return e1.getErrorMessage();
        }
        return null;
    }

    /**
     * 创建订单
     *
     * @param sid     用户key
     * @param code    订单id
     * @param subsid
     * @param license
     * @param channel
     * @param subsids
     * @return
     * @throws Exception
     */
    public static JSONObject createOrder(String sid, String code, String subsid, String license, String channel,
                                         String subsids)
            throws Exception {

        // sid is sent as token, code as subjectId, subsid as couponNo and subsids as subSubjectId;
        // the two optional keys are left out when empty.
        JSONObject postData = new JSONObject();
        postData.put("token", sid);
        if (!TextUtils.isEmpty(subsid)) {
            postData.put("couponNo", subsid);
        }
        postData.put("subjectId", code);
        if (!TextUtils.isEmpty(subsids)) {
            postData.put("subSubjectId", subsids);
        }
        postData.put("license", license);
        postData.put("channel", channel);
        postData.put("systemInfo", BusinessConfig.getSystemInfo(true).toString());

        // The CA id is only logged, and only when BusinessConfig.IsHunan is set.
        if (BusinessConfig.IsHunan) {
            YLog.d(TAG, "getMTOPCreateOrder cardid=" + SystemProUtils.getCAId());
        }
        JSONObject objectJson = null;
        // License-excluded channels go wrapped to the XTOP create endpoint at API_VERSION_1 on the
        // member host and are logged. Other channels send the flat payload to the default create
        // endpoint at API_VERSION_2, unlogged.
        if (PayTypeUtil.MemberApi.isLicenseExcluded(channel)) {
            JSONObject req = new JSONObject();
            req.put("req", postData.toString());
            objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_ORDER_CREATE_XTOP,
                                                           BusinessMtopConst.API_VERSION_1, SystemProUtils.getUUID(), 
                                                           PayTypeUtil.MemberApi.getServerHost(), false, req);
            logApiCall(CashierApiConfig.API_ORDER_CREATE_XTOP, BusinessMtopConst.API_VERSION_1, postData, objectJson);
        } else {
            objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_ORDER_CREATE, 
                                                           BusinessMtopConst.API_VERSION_2,
                                                           SystemProUtils.getUUID(), postData);
        }
        if (objectJson != null) {
            // An empty object throws MTOP_CREATEORDER_FAIL; a null response falls through to null.
            if (objectJson.length() > 0) {
                return objectJson;
            } else {
                throw new MTopException(ErrorCodes.MTOP_CREATEORDER_FAIL);
            }
        }

        return null;
    }


    /**
     * 获取收银台身份信息.
     */
    public static ProfileInfo getCashierIdentity() {
        // Exceptions in building, sending or parsing are caught and printed, so failures show only
        // as a null return.
        try {
            JSONObject postData = new JSONObject();
            PayTypeUtil.MemberApi.fillAppParams(postData, null);
            JSONObject req = new JSONObject();
            postData.put("pid", BusinessConfig.getPid());
            postData.put("sessionToken", AccountProxy.getProxy().getSToken());
            // The version code is sent under both version_code and versionCode. The session token
            // is sent both at top level and inside attributes, where ptoken is left empty.
            postData.put("version_code", BusinessConfig.getVersionCode(BusinessConfig.getApplicationContext()));
            postData.put("deviceId", BusinessConfig.getUUID());	
            postData.put("versionCode", BusinessConfig.getVersionCode(BusinessConfig.getApplicationContext()));
            postData.put("appName", BusinessConfig.getPackageName());
            
            JSONObject attributes = new JSONObject();
            attributes.put("license", SystemProUtils.getLicense());
            attributes.put("stoken", AccountProxy.getProxy().getSToken());
            attributes.put("ptoken", "");
            // attributes is put as a nested object here, whereas getOrderInfo sends it as a
            // string.
            postData.put("attributes", attributes);
            
            req.put("req", postData.toString());

            MTopRequest mTopRequest = new MTopRequest.Builder("mtop.alidme.xottp.cashierdesk.identity.get")
                    .fillTag(false).version(BusinessMtopConst.API_VERSION_1)
                    .domain(PayTypeUtil.MemberApi.getServerHost()).params(req).build();
            // MTopProxy returns the raw body, and fastjson maps it into
            // VipMtopResult<ProfileInfo>, with VipProfileInfoType carrying ProfileInfo so the
            // generic data field is filled.
            String objectJson = MTopProxy.getProxy().requestMTop(mTopRequest);
            VipMtopResult<ProfileInfo> data =
                    JSON.parseObject(objectJson, 
                                     new VipProfileInfoType(ProfileInfo.class));
            // Debug logging serialises the parsed result back to JSON rather than logging the raw
            // body.
            if (CashierApiConfig.isDebugMode) {
                logApiCall("mtop.alidme.xottp.cashierdesk.identity.get",
                           BusinessMtopConst.API_VERSION_1, req, JSON.toJSONString(data));
            }
            // data is returned only when isRequestSuccess holds; a null parse result throws here
            // and is caught, also giving null.
            if (data.isRequestSuccess()) {
                return data.data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取用户vip信息
     *
     * @throws Exception
     */
    public static VipProfileInfo getVipProfileInfo(String extraParam) throws Exception {

        YLog.d(TAG, " start getMTOPVipProfileInfo");
        JSONObject postData = new JSONObject();
        PayTypeUtil.MemberApi.fillAppParams(postData, null);
        // abilities is added only when extraParam is non-empty; getDefaultVipProfileInfo passes
        // null and so leaves it out.
        if (!TextUtils.isEmpty(extraParam)) {
            postData.put("abilities", extraParam);
        }
        JSONObject req = new JSONObject();
        postData.put("pid", BusinessConfig.getPid());
        postData.put("version_code", BusinessConfig.getVersionCode(BusinessConfig.getApplicationContext()));
        req.put("req", postData.toString());

        JSONObject objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_MEMBER_PROFILE_GET_XOTTP,
                                                                  BusinessMtopConst.API_VERSION_1,
                                                                  SystemProUtils.getUUID(),
                                                                  PayTypeUtil.MemberApi.getServerHost(), false, req);
        YLog.i(TAG, "start getMTOPVipProfileInfo: " + objectJson);
        logApiCall(CashierApiConfig.API_MEMBER_PROFILE_GET_XOTTP, BusinessMtopConst.API_VERSION_1, req, objectJson);
        if (objectJson != null) {
            if (CashierApiConfig.isDebugMode) {
                Log.i(TAG, "=getMTOPVipProfileInfo=objectJson==" + objectJson.toString());
            }
            try {
                // fastjson failures become MTOP_SERVER_FAIL; a null response returns null.
                return JSON.parseObject(objectJson.toString(), VipProfileInfo.class);
            } catch (Exception e) {
                throw new MTopException(ErrorCodes.MTOP_SERVER_FAIL);
            }
        }
        return null;
    }

    /**
     * 获取硬件第三方用户绑定信息
     *
     * @throws Exception
     */
    public static Object getHardwareTieInfo(String wirelessMac, String wiredMac) throws Exception {
        JSONObject postData = new JSONObject();
        postData.put("wirelessMac", wirelessMac);
        postData.put("wiredMac", wiredMac);
        postData.put("pid", BusinessConfig.getPid());
        postData.put("version_code", BusinessConfig.getVersionCode(BusinessConfig.getApplicationContext()));
        postData.put("videoLicense", SystemProUtils.getLicense());
        JSONObject req = new JSONObject();
        PayTypeUtil.MemberApi.fillBaseParams(postData);
        req.put("req", postData.toString());
        // Results follow getHardwareRights: an error String from a caught MTopException or from
        // the retry's ret message, or null when neither has one. On success the body is parsed
        // into HardwareRightInfo rather than returned as the raw JSONObject.
        JSONObject objectJson;
        try {
            objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_HARDWARE_BENEFITS_QUERY, 
                                                           BusinessMtopConst.API_VERSION_1,
                                                           SystemProUtils.getUUID(),
                                                           PayTypeUtil.MemberApi.getServerHost(), false, req);
            YLog.i(TAG, "start getHardwareTielInfo: " + objectJson);
            logApiCall(CashierApiConfig.API_HARDWARE_BENEFITS_QUERY, BusinessMtopConst.API_VERSION_1, req, objectJson);
            if (objectJson != null) {
                if (CashierApiConfig.isDebugMode) {
                    Log.i(TAG, "=getHardwareTielInfo=objectJson==" + objectJson.toString());
                }
            } else {
            	// The request is repeated through MTopClient.request only to read the ret message
            	// of the failed call.
            	MtopResponse ret = MTopClient.request(CashierApiConfig.API_HARDWARE_BENEFITS_QUERY, BusinessMtopConst.API_VERSION_1,SystemProUtils.getUUID(),PayTypeUtil.MemberApi.getServerHost(),false,req);
            	if (ret == null) {
                    return null;
                }
            	if (!TextUtils.isEmpty(ret.getRetMsg())) {
                    return ret.getRetMsg();
                }
                return null;
            }
        } catch (MTopException e1) {
            e1.printStackTrace();
            return e1.getErrorMessage();
        }
        // Reached only with a non-null objectJson, because every path of the null branch returns;
        // a parse failure is printed and yields null.
        try {
            return JSON.parseObject(objectJson.toString(), HardwareRightInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Reads the retention offer for a product and SKU from the cycle-buy detention endpoint;
     * saveCancelMonthActivitySign posts the same fields to the commit endpoint.
     */
    public static VipCancelMonthBuyInfo getCancelMonthBuyInfo(String productId, String skuId) throws Exception {

        YLog.d(TAG, " start getMTOPSaveCancelMonthInfo");
        JSONObject postData = new JSONObject();
        PayTypeUtil.MemberApi.fillAppParams(postData, null);
        postData.put("productId", productId);
        postData.put("skuId", skuId);
        JSONObject req = new JSONObject();
        req.put("req", postData.toString());

        JSONObject objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_CYCLEBUY_DETENTION,
                                                                  BusinessMtopConst.API_VERSION_1,
                                                                  SystemProUtils.getUUID(),
                                                                  PayTypeUtil.MemberApi.getServerHost(), false, req);
        YLog.i(TAG, "start getMTOPSaveCancelMonthInfo: " + objectJson);
        logApiCall(CashierApiConfig.API_CYCLEBUY_DETENTION, BusinessMtopConst.API_VERSION_1, req, objectJson);
        if (objectJson != null) {
            if (CashierApiConfig.isDebugMode) {
                Log.i(TAG, "=getMTOPSaveCancelMonthInfo=objectJson==" + objectJson.toString());
            }
            try {
                return JSON.parseObject(objectJson.toString(), VipCancelMonthBuyInfo.class);
            } catch (Exception e) {
                throw new MTopException(ErrorCodes.MTOP_SERVER_FAIL);
            }
        }
        return null;
    }

    /**
     * 获取直接优惠活动信息
     */
    public static GetUnion getUnionOffer(String imsi, String detailUm) {
        JSONObject postData;
        JSONObject req;
        // Every exception is caught and printed, so a failed request, a bad body and an
        // unsuccessful result all give null.
        try {
            postData = new JSONObject();
            PayTypeUtil.MemberApi.fillAppParams(postData, null);
            req = new JSONObject();
            // detailUm is sent under "param" and imsi under "phone"; the version code again goes
            // under both version_code and versionCode.
            postData.put("param", detailUm);
            postData.put("phone", imsi);
            postData.put("version_code", BusinessConfig.getVersionCode(BusinessConfig.getApplicationContext()));
            postData.put("deviceId", BusinessConfig.getUUID());	
            postData.put("versionCode", BusinessConfig.getVersionCode(BusinessConfig.getApplicationContext()));
            postData.put("appName", BusinessConfig.getPackageName());
            
            JSONObject attributes = new JSONObject();
            // attributes is a nested object holding only the session token.
            attributes.put("stoken", AccountProxy.getProxy().getSToken());
            postData.put("attributes", attributes);
            
            req.put("req", postData.toString());

            // The API name is a literal here, not a CashierApiConfig constant.
            MTopRequest mTopRequest = new MTopRequest.Builder("mtop.alidme.xottp.cashierdesk.activity.directoffer")
                    .fillTag(false).version(BusinessMtopConst.API_VERSION_1)
                    .domain(PayTypeUtil.MemberApi.getServerHost()).params(req).build();
            String objectJson = MTopProxy.getProxy().requestMTop(mTopRequest);
            VipMtopResult<GetUnion> data =
                    JSON.parseObject(objectJson, 
                                     new GetUnionType(GetUnion.class));
            if (CashierApiConfig.isDebugMode) {
                logApiCall("mtop.alidme.xottp.cashierdesk.activity.directoffer",
                           BusinessMtopConst.API_VERSION_1, 
                           req, JSON.toJSONString(data));
            }
            if (data.isRequestSuccess()) {
                return data.data;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 用户领取权益
     *
     * @param welfareId
     * @param packageId
     * @return
     * @throws Exception
     */
    public static VipDoGetWelfareResult doGetWelfare(String welfareId, String packageId,
                                                     String channel, String asacId, 
                                                     String aGoodsId, String sessionToken)
            throws Exception {
        JSONObject postData = new JSONObject();
        // Both packageId and welfareId must be non-empty; otherwise null is returned and nothing
        // is sent.
        if (TextUtils.isEmpty(packageId) || TextUtils.isEmpty(welfareId)) {
            YLog.i(TAG, "start requestMTOPGetWelfareInfo:  packageId:" + packageId + " welfareId:" + welfareId);
            return null;
        }
        postData.put("welfareId", welfareId);
        postData.put("packageId", packageId);
        postData.put("scene", channel);
        postData.put("scene", channel);

        JSONObject req = new JSONObject();
        // asacId, aGoodsId and sessionToken go on the outer wrapper as asac, ua and umidToken,
        // beside the serialised "req" payload rather than inside it.
        req.put("req", postData.toString());
        req.put("asac", asacId);
        req.put("ua", aGoodsId);
        req.put("umidToken", sessionToken);
        // Every exception in this block, including the MTOP_SERVER_FAIL thrown for a parse
        // failure, is caught and printed, ending in null.
        try {
            JSONObject objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_WELFARE_SEND,
                                                                      BusinessMtopConst.API_VERSION_1,
                                                                      SystemProUtils.getUUID(),
                                                                      PayTypeUtil.MemberApi.getServerHost(), false, req);
            YLog.i(TAG, "start requestMTOPDoGetWelfare: " + objectJson);
            logApiCall(CashierApiConfig.API_WELFARE_SEND, BusinessMtopConst.API_VERSION_1, req, objectJson);
            if (objectJson != null) {
                if (CashierApiConfig.isDebugMode) {
                    Log.i(TAG, "=requestMTOPDoGetWelfare=objectJson==" + objectJson.toString());
                }
                try {
                    return 
                            JSON.parseObject(objectJson.toString(),
                                             VipDoGetWelfareResult.class);
                } catch (Exception e) {
                    throw new MTopException(ErrorCodes.MTOP_SERVER_FAIL);
                }
            } else {
            	// On a null response the request is repeated through MTopClient to read its ret
            	// message. When there is one, a result holding only errorMesage is returned and
            	// the failure is reported to ErrorReporter with the welfareId.
            	MtopResponse ret = MTopClient.request(CashierApiConfig.API_WELFARE_SEND, BusinessMtopConst.API_VERSION_1,SystemProUtils.getUUID(),PayTypeUtil.MemberApi.getServerHost(),false,req);
                if(ret!=null&&!TextUtils.isEmpty(ret.getRetMsg())) {
                	VipDoGetWelfareResult result = new VipDoGetWelfareResult();
                	result.errorMesage = ret.getRetMsg();
                	ErrorReporter.report("viptv-tbo-welfareget","3001","get welfare failed :"+ welfareId);
                	return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取周边剧集
     *
     * @return
     * @throws Exception
     */
    public static ProgramRBO getAroundProgram(String showId, boolean useFixedSize, String videoId) throws Exception {
        JSONObject postData = new JSONObject();
        
        postData.put("showId", showId);
        // videoId is optional; the page size is ProgramRBO.PAGE_SIZE_AROUND.
        if(!TextUtils.isEmpty(videoId)) {
        	postData.put("videoId", videoId);
        }
        postData.put("pageSize", ProgramRBO.PAGE_SIZE_AROUND);
        postData.put("systemInfo",
                     BusinessConfig.getSystemInfo(useFixedSize).toString());

        // useFixedSize selects both the system info variant above and the stream request's own
        // flag; the body is read as a Reader rather than a string.
        Reader reader = BusinessMTopDao.requestJSONObjectStream(CashierApiConfig.API_SHOW_DETAIL_FIRSTPAGE,
                BusinessMtopConst.API_VERSION_1, SystemProUtils.getUUID(), postData, useFixedSize);
        // logApiCall gets the Reader object, so the log holds its toString instead of the body;
        // reading the stream here would leave nothing for gson.
        logApiCall(CashierApiConfig.API_SHOW_DETAIL_FIRSTPAGE, BusinessMtopConst.API_VERSION_1, postData, reader);

        try {
            ProgramRboType programRboType = new ProgramRboType();
            // The same result checks as queryProgramList, but with no catch, so the MTopExceptions
            // reach the caller.
            Result<ProgramRBO> result = BaseDNSDao.gson.fromJson(reader, programRboType.getType());

            if (result == null || result.ret.length <= 0) {
                throw new MTopException(ErrorCodes.MTOP_DATA_ERROR);
            }

            if (!result.isRequestSuccess()) {
                throw new MTopException(result.errorToMtopErrorCode());
            }

            return result.data;
        } finally {
            // The reader is closed whether parsing returns or throws.
            reader.close();
        }
        
    }

    /**
     * Calls getVipProfileInfo without abilities and returns its result unchanged, null included.
     */
    public static VipProfileInfo getDefaultVipProfileInfo() throws Exception {

        VipProfileInfo vipProfileInfo = getVipProfileInfo(null);
        if (vipProfileInfo != null) {
            return vipProfileInfo;
        }

        return null;
    }

    /**
     * Arguments pass by position, so shopTitle becomes productType, shopDesc productId and skip
     * channel, with isTmt fixed to true.
     */
    public static OrderQrcodeInfo getShopQrcode(String requestUrl, String shopTitle,
                                                String shopDesc, String skip) throws Exception {
        return getShopQrcodeInfo(requestUrl, shopTitle, shopDesc, skip, true);
    }

    public static OrderQrcodeInfo getShopQrcodeInfo(String requestUrl, String productType, String productId,
                                                    String channel, boolean isTmt) throws Exception
    {

        // productType "5" sets needTransfer; any other value, null included, is replaced by "2".
        // For example, "5" is sent as "5" and forces the member endpoint, while "3" is sent as "2"
        // and the channel decides the endpoint.
        int needTransfer = 0;
        if ("5".equals(productType)) {
            needTransfer = 1;
        } else {
            productType = "2";
        }
        JSONObject postData = new JSONObject();
        JSONObject objectJson = null;
        postData.put("token", AccountProxy.getProxy().getHavanaToken());
        postData.put("productId", productId);
        postData.put("productType", productType);
        // requestUrl is only written to the log, never sent.
        Log.d(TAG, "getMTOPShopInfo =" + requestUrl);

        // Transfer products and license-excluded channels go wrapped to the purchasable endpoint
        // on the member host, with the license, loadGroupUrl taken from isTmt and the base params,
        // and are logged. All others add systemInfo and go flat to the purchase info endpoint,
        // unlogged.
        if (needTransfer != 0 || PayTypeUtil.MemberApi.isLicenseExcluded(channel)) {
            postData.put("license", SystemProUtils.getLicense());

            postData.put("loadGroupUrl", isTmt);
            PayTypeUtil.MemberApi.fillBaseParams(postData);
            JSONObject req = new JSONObject();
            req.put("req", postData.toString());
            objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_PRODUCT_PURCHASABLE_GET, 
                                                           BusinessMtopConst.API_VERSION_1,
                                                           SystemProUtils.getUUID(),
                                                           PayTypeUtil.MemberApi.getServerHost(), false, req);
            logApiCall(CashierApiConfig.API_PRODUCT_PURCHASABLE_GET, BusinessMtopConst.API_VERSION_1, req, objectJson);
        } else {
            postData.put("systemInfo", BusinessConfig.getSystemInfo(false).toString());
            objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_PRODUCT_PURCHASE_INFO,
                                                           BusinessMtopConst.API_VERSION_1, SystemProUtils.getUUID(), 
                                                           postData);
        }

        if (objectJson != null) {
            if (CashierApiConfig.isDebugMode) {
                Log.i(TAG, "=getMTOPShopInfo=objectJson==" + objectJson.toString());
            }

            // A non-empty response is handed to the OrderQrcodeInfo constructor; an empty one
            // throws MTOP_SERVER_FAIL and a null one returns null.
            if (objectJson.length() > 0) {
                return new OrderQrcodeInfo(objectJson);
            } else {
                throw new MTopException(ErrorCodes.MTOP_SERVER_FAIL);
            }
        }

        return null;
    }

    public static LittleVipManage getLittleVipManage() throws Exception {

        JSONObject postData = new JSONObject();

        // Account params come first, so pid, videoLicense, deviceType and biz put afterwards
        // replace any same-named keys.
        PayTypeUtil.MemberApi.fillAccountParams(postData, null);
        postData.put("pid", BusinessConfig.getPid());
        postData.put("videoLicense", SystemProUtils.getLicense());
        postData.put("deviceType", SystemProUtils.getDeviceName());

        // biz is "default" for IOT package names and "cibn" otherwise, the same rule the two
        // cashier tab requests use.
        if (AliTvConfig.getInstance().isIOTPackageName()) {
            postData.put("biz", "default");
        } else {
            postData.put("biz", "cibn");
        }

        JSONObject req = new JSONObject();
        req.put("req", postData.toString());

        // Request and parse failures are printed and give null; debug logging records the
        // unwrapped postData and the re-serialised result.
        try {
            MTopRequest mTopRequest = new MTopRequest.Builder(CashierApiConfig.API_PRESENT_PAGE_GET)
                    .fillTag(false).version(BusinessMtopConst.API_VERSION_1)
                    .domain(PayTypeUtil.MemberApi.getServerHost()).params(req).build();
            String objectJson = MTopProxy.getProxy().requestMTop(mTopRequest);
            VipMtopResult<LittleVipManage> data =
                    JSON.parseObject(objectJson, 
                                     new LittleVipManageType(LittleVipManage.class));
            if (CashierApiConfig.isDebugMode) {
                logApiCall(CashierApiConfig.API_PRESENT_PAGE_GET, BusinessMtopConst.API_VERSION_1,
                           postData, JSON.toJSONString(data));
            }
            if (data.isRequestSuccess()) {
                return data.data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取授权码
     *
     * @param sid 用户key
     * @return
     * @throws Exception
     */
    public static JSONObject getAuthCode(String sid) throws Exception {

        JSONObject postData = new JSONObject();
        // sid is sent as stoken together with the license.
        postData.put("stoken", sid);
        postData.put("license", SystemProUtils.getLicense());

        YLog.d(TAG, "getAuthCode =");

        JSONObject objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_AUTH_CODE_GET,
                                                                  BusinessMtopConst.API_VERSION_1,
                                                                  SystemProUtils.getUUID(), postData);
        logApiCall(CashierApiConfig.API_AUTH_CODE_GET, BusinessMtopConst.API_VERSION_1, postData, objectJson);
        if (objectJson != null) {
            YLog.i(TAG, "=getAuthCode=objectJson==" + objectJson.toString());

            // A non-empty response is returned as it came; an empty one throws MTOP_SERVER_FAIL.
            if (objectJson.length() > 0) {
                return objectJson;
            } else {
                throw new MTopException(ErrorCodes.MTOP_SERVER_FAIL);
            }
        }

        return null;
    }

    /**
     * 获取二维码
     *
     * @param content 二维码内容
     * @param size    二维码大小
     * @return
     * @throws Exception
     */
    public static JSONObject getQrcode(boolean isTmt, String content, int size) throws Exception {

        // The three wrappers pass an empty logo, so getQrcodeWithLogo adds no logo key for them.
        return getQrcodeWithLogo(isTmt, content, size, "");
    }

    public static JSONObject getQrcodeInfo(String content, int size) throws Exception {

        // A null channel is passed; the cast resolves the call to the String-taking
        // isLicenseExcluded.
        boolean isTmt = PayTypeUtil.MemberApi.isLicenseExcluded((String) null);

        return getQrcodeWithLogo(isTmt, content, size, "");
    }

    public static JSONObject getQrcodeInfoByCode(String code, String content, int size) throws Exception {

        // The code argument is passed to isLicenseExcluded where the other callers pass a channel.
        boolean isTmt = PayTypeUtil.MemberApi.isLicenseExcluded(code);

        return getQrcodeWithLogo(isTmt, content, size, "");
    }

    public static JSONObject getQrcodeWithLogo(boolean isTmt, String content, int size,
                                               String url) throws Exception {

        JSONObject postData = new JSONObject();
        // size is sent only when positive; 0 or a negative value leaves the key out.
        if (size > 0) {
            postData.put("size", size);
        }
        if (!TextUtils.isEmpty(url)) {
            postData.put("logo", url);
        }
        // bizCode is "common" in both branches; content starts plain and may be replaced below.
        postData.put("content", content);
        postData.put("bizCode", "common");
        JSONObject objectJson = null;
        YLog.d(TAG, "getMTOPQRcode =");
        // In the isTmt branch the token and license are added, the content is replaced by its
        // encrypted form, and the base params are filled, with both tokens for a logged-in
        // account. The wrapped request then goes to the URL QR code endpoint on the member host.
        // Otherwise the flat request with plain content goes to the generate endpoint, unlogged.
        if (isTmt) {
            postData.put("token", AccountProxy.getProxy().getHavanaToken());
            postData.put("license", SystemProUtils.getLicense());
            if (!TextUtils.isEmpty(content)) {
                // Empty content is left as it is. Non-empty content is encrypted by CryptoHelper
                // from its UTF-8 bytes, and the result is decoded back as UTF-8 text.
                postData.put("content",
                             new String(CryptoHelper.encrypt(content.getBytes("UTF-8")), "UTF-8"));
            }

            Map<String, String> extraParam = null;
            if (AccountProxy.getProxy().isLogin()) {
                extraParam = new HashMap<String, String>();
                extraParam.put("ptoken", PayTypeUtil.MemberApi.getPToken());
                extraParam.put("stoken", PayTypeUtil.MemberApi.getSessionToken());
            }
            
            PayTypeUtil.MemberApi.fillBaseParams(postData, extraParam);

            JSONObject req = new JSONObject();
            req.put("req", postData.toString());

            objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_URL_QRCODE_GET,
                                                           BusinessMtopConst.API_VERSION_1,
                                                           SystemProUtils.getUUID(),
                                                           PayTypeUtil.MemberApi.getServerHost(), false, req);
            logApiCall(CashierApiConfig.API_URL_QRCODE_GET, BusinessMtopConst.API_VERSION_1, req, objectJson);
        } else {
            objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_GENERATE_QRCODE,
                    BusinessMtopConst.API_VERSION_1, SystemProUtils.getUUID(), postData);
        }

        if (objectJson != null) {
            YLog.i(TAG, "=getMTOPQRcode=objectJson==" + objectJson.toString());
            if (objectJson.length() > 0) {
                return objectJson;
            } else {
                throw new MTopException(ErrorCodes.MTOP_SERVER_FAIL);
            }
        }

        return null;
    }

    /**
     * 获取二维码状态
     *
     * @param sid 二维码key
     * @return
     * @throws Exception
     */
    public static OrderPurchase checkOrderPurchase(boolean isTmt, String sid) throws Exception {

        YLog.d(TAG, "OrderPurchase cardid=");

        JSONObject objectJson = null;
        // With isTmt, sessionId and the base params are serialised under "req" for the order
        // status endpoint on the member host, and the call is logged; in this branch the variable
        // req holds the payload and postData the wrapper. Without isTmt, only session_id goes flat
        // to the QR code poll endpoint.
        if (isTmt) {
            JSONObject req = new JSONObject();
            req.put("sessionId", sid);
            PayTypeUtil.MemberApi.fillBaseParams(req);

            JSONObject postData = new JSONObject();
            postData.put("req", req.toString());
            objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_ORDER_STATUS_GET,
                                                           BusinessMtopConst.API_VERSION_1,
                                                           SystemProUtils.getUUID(),
                                                           PayTypeUtil.MemberApi.getServerHost(), false, postData);
            YLog.d(TAG, "youku api check purchase=====");
            logApiCall(CashierApiConfig.API_ORDER_STATUS_GET, BusinessMtopConst.API_VERSION_1, postData, objectJson);
        } else {
            JSONObject postData = new JSONObject();
            postData.put("session_id", sid);
            objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_POLL_QRCODE,
                                                           BusinessMtopConst.API_VERSION_1,
                                                           SystemProUtils.getUUID(), postData);
            YLog.d(TAG, "tm api check purchase=====");
        }
        if (objectJson != null) {
            YLog.i(TAG, "==objectJson==" + objectJson.toString());

            // A non-empty response is wrapped in OrderPurchase; an empty one throws
            // MTOP_SERVER_FAIL and null passes through as null.
            if (objectJson.length() > 0) {
                return new OrderPurchase(objectJson);
            } else {
                throw new MTopException(ErrorCodes.MTOP_SERVER_FAIL);
            }
        }
        return null;
    }

    /**
     * Writes one ApiLogger entry: name, version, device UUID and member server host on the first
     * line, then the request and response on their own lines. Both come through string
     * concatenation, so a null prints as "null". The host shown is the member host even for calls
     * sent to the default endpoint.
     */
    public static void logApiCall(String apiName,
                                  String version,
                                  Object request,
                                  Object response) {
        ApiLogger.log("API: " + apiName + " " + version + " " +
                        SystemProUtils.getUUID() + " " +
                        PayTypeUtil.MemberApi.getServerHost() + "\n" + request + "\n" +
                        response);
    }
    public static UserOrderInfoList getUserOrderList(int start,int pageCount) throws Exception
    {
        JSONObject postData = new JSONObject();
        // start and pageCount go as strings under pageIndex and pageSize; biz is "cibn", and
        // attributes is a JSON string holding only the license.
        postData.put("pageIndex",String.valueOf(start));
        postData.put("pageSize",String.valueOf(pageCount));
        postData.put("biz","cibn");
        postData.put("channel", "tv" + "@" + SystemProUtils.getLicense());
        postData.put("deviceId", SystemProUtils.getUUID());
        postData.put("appName", BusinessConfig.getPackageName());
        JSONObject attributes = new JSONObject();
        attributes.put("license", SystemProUtils.getLicense());
        postData.put("attributes",attributes.toString());
        YLog.d(TAG, postData.toString());
        JSONObject req = new JSONObject();
        req.put("req", postData.toString());

        String response = BusinessMTopDao.requestJSONObjectString(CashierApiConfig.API_ORDER_USER_LIST,
                                                                  BusinessMtopConst.API_VERSION_1,
                                                                  SystemProUtils.getUUID(),
                                                                  PayTypeUtil.MemberApi.getServerHost(),
                                                                  false, req);
        logApiCall(CashierApiConfig.API_ORDER_USER_LIST, BusinessMtopConst.API_VERSION_1, req, response);
        YLog.i(TAG, "getUserOrderList: " + response);
        if (TextUtils.isEmpty(response)) {
            throw new MTopException(ErrorCodes.MTOP_DATA_ERROR);
        }
        // Same success test as getOrderInfo, but the whole list is returned instead of its first
        // entry.
        if (response.contains("SUCCESS::调用成功")) {
            UserOrderInfoListType pageSearchResultType = new UserOrderInfoListType();
            Result<UserOrderInfoList> result = BaseDNSDao.gson
                    .fromJson(response, pageSearchResultType.getType());

            return result.data;
        } else {
            throw new MTopException(ErrorCodes.MTOP_MESSAGE_FAIL, response);
        }
    }
    public static KQBInfo getKqbInfo(KQBType type, int startPage,int pageCount) throws Exception
    {
        JSONObject postData = new JSONObject();
        TagPropertyManager.putProperties(postData);
        YLog.d(TAG, postData.toString());
        JSONObject req = new JSONObject();
        // The type key and page number sit on the outer wrapper beside the property string and an
        // empty "req", not inside the payload.
        req.put("type", Integer.valueOf(type.id));
        req.put("pageNum", startPage);
        req.put("property", postData.toString());
        req.put("req", "{}");

        JSONObject objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_CARD_COUPON_LIST,
                                                                  BusinessMtopConst.API_VERSION_1,
                                                                  SystemProUtils.getUUID(),
                                                                  PayTypeUtil.MemberApi.getServerHost(), false, req);
        if (CashierApiConfig.isDebugMode) {
            logApiCall(CashierApiConfig.API_CARD_COUPON_LIST, BusinessMtopConst.API_VERSION_1, req, objectJson);
        }

        if (objectJson != null) {
            // A non-null response is parsed into KQBInfo by fastjson without further checks; parse
            // failures propagate.
            KQBInfo info = JSON.parseObject(objectJson.toString(), KQBInfo.class);
            return info;
        }
        return null;
    }
    /**
     * 关闭连续包月
     *
     * @param productId
     * @param skuId
     * @return
     * @throws Exception
     */
    public static JSONObject closeContinueMonth(String productId, String skuId) throws Exception {
        JSONObject obj = null;

        YLog.d(TAG, " start cancel continue month");
        JSONObject postData = new JSONObject();
        PayTypeUtil.MemberApi.fillBaseParams(postData);
        // Sends base params with action "CLOSE", biz "cibn", productId and skuId to the cycle-buy
        // update endpoint and returns the response unchecked, null included.
        postData.put("action", "CLOSE");
        postData.put("biz", "cibn");
        postData.put("skuId", skuId);
        postData.put("productId", productId);
        JSONObject req = new JSONObject();
        req.put("req", postData.toString());
        obj = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_CYCLEBUY_UPDATE,
                                                BusinessMtopConst.API_VERSION_1,
                                                SystemProUtils.getUUID(),
                                                PayTypeUtil.MemberApi.getServerHost(), false, req);
        YLog.i(TAG, "cancel continue month: " + obj);
        logApiCall(CashierApiConfig.API_CYCLEBUY_UPDATE, BusinessMtopConst.API_VERSION_1, req, obj);
        return obj;
    }

    public static OrderQrcodeInfo getProductQrcode(String requestUrl, boolean isTmt) throws Exception {

        // Matches the transfer branch of getShopQrcodeInfo, with productType fixed to "6" and no
        // productId; requestUrl is only logged.
        JSONObject postData = new JSONObject();
        JSONObject objectJson = null;
        postData.put("token", AccountProxy.getProxy().getHavanaToken());
        postData.put("productType", "6");

        Log.d(TAG, "getMTOPShopInfo =" + requestUrl);

        postData.put("license", SystemProUtils.getLicense());

        postData.put("loadGroupUrl", isTmt);
        PayTypeUtil.MemberApi.fillBaseParams(postData);
        JSONObject req = new JSONObject();
        req.put("req", postData.toString());
        objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_PRODUCT_PURCHASABLE_GET, 
                                                       BusinessMtopConst.API_VERSION_1,
                                                       SystemProUtils.getUUID(), 
                                                       PayTypeUtil.MemberApi.getServerHost(), false, req);
        logApiCall(CashierApiConfig.API_PRODUCT_PURCHASABLE_GET, BusinessMtopConst.API_VERSION_1, req, objectJson);

        if (objectJson != null) {
            if (CashierApiConfig.isDebugMode) {
                Log.i(TAG, "=getMTOPShopInfo=objectJson==" + objectJson.toString());
            }

            if (objectJson.length() > 0) {
                return new OrderQrcodeInfo(objectJson);
            } else {
                throw new MTopException(ErrorCodes.MTOP_SERVER_FAIL);
            }
        }
        return null;
    }

    public static BenefitResult getBenefit(int pageSize, int pageCount, String version, String license)
            throws Exception {
        // pageCount goes as pageNo and version as state; license becomes bizTags only when
        // non-empty.
        JSONObject postData = new JSONObject();
        postData.put("pageSize", pageSize);
        postData.put("pageNo", pageCount);
        postData.put("state", version);
        postData.put("loadVerticalCover", true);
        if (!TextUtils.isEmpty(license)) {
            postData.put("bizTags", license);
        }
        JSONObject req = new JSONObject();
        PayTypeUtil.MemberApi.fillBaseParams(postData);
        req.put("req", postData.toString());

        // Every exception here is caught and printed, so any failure gives null; a null response
        // also gives null.
        try {
            JSONObject objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_USER_CONTENT_QUERY,
                                                                      BusinessMtopConst.API_VERSION_1,
                                                                      SystemProUtils.getUUID(),
                                                                      PayTypeUtil.MemberApi.getServerHost(),
                                                                      false, req);
            YLog.i(TAG, "start getBenefit: " + objectJson);
            logApiCall(CashierApiConfig.API_USER_CONTENT_QUERY, BusinessMtopConst.API_VERSION_1, req, objectJson);
            if (objectJson != null) {
                if (CashierApiConfig.isDebugMode) {
                    Log.i(TAG, "=getBenefit=objectJson==" + objectJson.toString());
                }
                return JSON.parseObject(objectJson.toString(), BenefitResult.class);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

    public static boolean closeOrders(String... orders) throws Exception {

        // A null orders array returns false; an empty one still sends an empty orderIds array.
        if (orders == null) return false;
        JSONObject postData = new JSONObject();
        JSONArray orderIds = new JSONArray();
        for (String orderId : orders) {
            orderIds.put(orderId);
        }
        postData.put("orderIds", orderIds);
        JSONObject req = new JSONObject();
        PayTypeUtil.MemberApi.fillBaseParams(postData);
        req.put("req", postData.toString());

        try {
            JSONObject objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_ORDER_CLOSE,
                                                                      BusinessMtopConst.API_VERSION_1,
                                                                      SystemProUtils.getUUID(),
                                                                      PayTypeUtil.MemberApi.getServerHost(),
                                                                      false, req);
            YLog.i(TAG, "start closeOrder: " + objectJson);
            logApiCall(CashierApiConfig.API_ORDER_CLOSE, BusinessMtopConst.API_VERSION_1, req, objectJson);
            // Any non-null response counts as success and its content is not inspected; exceptions
            // give false.
            if (objectJson != null) {
                if (CashierApiConfig.isDebugMode) {
                    Log.i(TAG, "=getBenefit=objectJson==" + objectJson.toString());
                }
                return true;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return false;

    }

    public static CashierStayEntity getCashierStay() throws Exception {
        JSONObject postData = new JSONObject();
        // Sends the system info flat to the global push endpoint and parses the response into
        // CashierStayEntity; any failure or null response gives null.
        postData.put("system_info", BusinessConfig.getSystemInfo(true).toString());
        try {
            JSONObject objectJson = BusinessMTopDao.requestJSONObject(CashierApiConfig.API_GLOBAL_PUSH,
                                                                      BusinessMtopConst.API_VERSION_1,
                                                                      SystemProUtils.getUUID(),
                                                                      postData);
            YLog.i(TAG, "getCashierStay: " + objectJson);
            logApiCall(CashierApiConfig.API_GLOBAL_PUSH, BusinessMtopConst.API_VERSION_1, postData, objectJson);
            if (objectJson != null) {
                if (CashierApiConfig.isDebugMode) {
                    Log.i(TAG, "=getCashierStay=objectJson==" + objectJson.toString());
                }
                return JSON.parseObject(objectJson.toString(), CashierStayEntity.class);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

    public static CashierTabInfo getCashierTabInfo(String shopInfo, String businessSide, String showId,
                                                   String videoId, String activityCode, String products,
                                                   String tags, String urlExtParams, boolean newline,
                                                   boolean isTemporary, String activityId, String subBiz,
                                                   String focus, String showLongId, String tabCode,
                                                   String tabs, String rawExtraRequestMap, String enSpm,
                                                   String episodeData) {
        JSONObject postData = null;
        try {
            postData = new JSONObject();
            Log.i("cashierRepeat", "getCashierTabInfo");

            // rawExtraRequestMap, when it parses as JSON object text, becomes the base of the
            // request, so the keys put below replace any of its keys with the same name. Text that
            // does not parse leaves the empty object.
            if (!TextUtils.isEmpty(rawExtraRequestMap)) {
                try {
                    postData = new JSONObject(rawExtraRequestMap);
                } catch (Exception e) {
                    // not valid JSON: keep the empty request object
                }
            }

            Log.d(TAG, "getMTOPShopBInfo =" + shopInfo);
            postData.put("enablePayPrice", true);
            postData.put("videoLicense", SystemProUtils.getLicense());
            postData.put("businessSide", businessSide);
            postData.put("showId", showId);
            postData.put("showLongId", showLongId);
            postData.put("needOttOnlyVip", true);

            // focus and tabs must be JSON object text when given, and products must be JSON array
            // text. A parse error in any of them reaches the outer catch and the whole call
            // returns null.
            if (!TextUtils.isEmpty(focus)) postData.put("focus",
                                                        new JSONObject(focus));
            postData.put("videoId", videoId);
            postData.put("activityCode", activityCode);
            // fresh is the string "true" or "false", not a boolean.
            postData.put("fresh", isTemporary ? "true" : "false");

            if (AliTvConfig.getInstance().isIOTPackageName()) {
                postData.put("biz", "default");
            } else {
                postData.put("biz", "cibn");
            }

            postData.put("tags", tags);
            postData.put("en_spm", enSpm);

            // The virtual pid replaces the pid whenever it is non-empty.
            String virtualPid = TextUtils.isEmpty(BusinessConfig.getVirtualPid()) ? BusinessConfig.getPid() : BusinessConfig.getVirtualPid();
            postData.put("pid", virtualPid);
            if (!TextUtils.isEmpty(subBiz)) {
                postData.put("subBiz", subBiz);
            }
            postData.put("activityId", activityId);

            if (!TextUtils.isEmpty(tabCode)) {
                postData.put("tabCode", tabCode);
            }
            if (!TextUtils.isEmpty(tabs)) {
                postData.put("tabs", new JSONObject(tabs));
            }

            try {
                // The CA card id and DVB params come from AliTvConfig's cache. An error in this
                // block is logged and the request goes on without the fields not yet added.
                Object cardId = AliTvConfig.getInstance().getCacheData("DVBCACardId");
                if (cardId != null) {
                    postData.put("caCardId", cardId.toString());
                    Log.i("tmp", "getcaCardId is " + cardId.toString());
                } else {
                    Log.i("tmp", "getcaCardId is null");
                }

                Object dvbString = AliTvConfig.getInstance().getCacheData("dvbParams");
                // When the system property ro.vip.dvb.test is "1", fixed values replace the cached
                // DVB params.
                if ("1".equals(SystemProp.get("ro.vip.dvb.test", "0"))) {
                    dvbString = new JSONObject();
                    ((JSONObject) dvbString).put("DVBOperatorId", "5008");
                    ((JSONObject) dvbString).put("DVBSerialNum", "321");
                    ((JSONObject) dvbString).put("DVBCACardId", "aaa");
                }

                if (dvbString != null) {
                    try {
                        // The value is reparsed from its text, so both a JSONObject and JSON text
                        // are accepted; text that does not parse is left out.
                        JSONObject dvbObj = new JSONObject(dvbString.toString());
                        postData.put("dvbParam", dvbObj);
                    } catch (Exception e) {
                        // invalid dvb params are left out of the request
                    }
                    Log.i("tmp", "dvbParams is " + dvbString.toString());
                } else {
                    Log.i("tmp", "dvbParams is null");
                }
            } catch (Exception e) {
                YLog.e(TAG, "getcardid faild");
            }

            try {
                // A urlExtParams value that does not parse as a JSON object, null included, is
                // logged and left out instead of failing the call.
                postData.put("urlExtParams", new JSONObject(urlExtParams));
            } catch (Exception e) {
                Log.i(TAG, "==illega urlExtParams JSON==" + urlExtParams);
            }
            if (!TextUtils.isEmpty(products)) {
                postData.put("products", new JSONArray(products));
            }
            if (!TextUtils.isEmpty(episodeData)) {
                postData.put("episodeData", episodeData);
            }

            // fillPayParams runs last, so any key it sets replaces what was put above.
            PayTypeUtil.MemberApi.fillPayParams(postData, null);
            JSONObject req = new JSONObject();
            req.put("req", postData.toString());

            MTopRequest mTopRequest = new MTopRequest.Builder(CashierApiConfig.API_CASHIER_TAB_GET)
                    .fillTag(false).version(BusinessMtopConst.API_VERSION_1)
                    .domain(PayTypeUtil.MemberApi.getServerHost()).params(req).build();
            String objectJson = MTopProxy.getProxy().requestMTop(mTopRequest);
            // fastjson maps the raw body into VipMtopResult<CashierTabInfo> via
            // CashierTabInfoType. data is returned only when isRequestSuccess holds, and any
            // exception gives null.
            VipMtopResult<CashierTabInfo> data =
                    JSON.parseObject(objectJson, 
                                     new CashierTabInfoType(CashierTabInfo.class));
            if (CashierApiConfig.isDebugMode) {
                logApiCall(CashierApiConfig.API_CASHIER_TAB_GET, BusinessMtopConst.API_VERSION_1,
                           postData, JSON.toJSONString(data));
            }
            if (data.isRequestSuccess()) {
                return data.data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the request much as getCashierTabInfo does, with some differences. It adds
     * cashierType and programId, and adds activityCode and tags only when non-empty. It sends to
     * the float cashier desk endpoint and parses with CashierTabInfoTypeCopy.
     */
    public static CashierTabInfo getCashierTabInfoByProgram(String cashierType, String businessSide,
                                                            String showId, String programId,
                                                            String videoId, String activityCode,
                                                            String products, String tags,
                                                            String urlExtParams, boolean isTemporary,
                                                            String activityId, String subBiz,
                                                            String focus, String showLongId,
                                                            String tabCode, String tabs,
                                                            String rawExtraRequestMap,
                                                            String enSpm,
                                                            String episodeData) {
        JSONObject postData = null;
        try {
            postData = new JSONObject();
            Log.i("cashierRepeat", "getCashierTabInfo");

            if (!TextUtils.isEmpty(rawExtraRequestMap)) {
                try {
                    postData = new JSONObject(rawExtraRequestMap);
                } catch (Exception e) {
                    // not valid JSON: keep the empty request object
                }
            }

            if (!TextUtils.isEmpty(cashierType)) {
                postData.put("cashierType", cashierType);
            }
            postData.put("enablePayPrice", true);
            postData.put("videoLicense", SystemProUtils.getLicense());
            postData.put("businessSide", businessSide);
            postData.put("showId", showId);
            postData.put("showLongId", showLongId);
            postData.put("needOttOnlyVip", true);

            if (!TextUtils.isEmpty(focus)) postData.put("focus",
                                                        new JSONObject(focus));
            postData.put("programId", programId);
            postData.put("videoId", videoId);
            if (!TextUtils.isEmpty(activityCode)) {
                postData.put("activityCode", activityCode);
            }
            postData.put("fresh", isTemporary ? "true" : "false");

            if (AliTvConfig.getInstance().isIOTPackageName()) {
                postData.put("biz", "default");
            } else {
                postData.put("biz", "cibn");
            }

            if (!TextUtils.isEmpty(tags)) postData.put("tags", tags);
            postData.put("en_spm", enSpm);
            String virtualPid = TextUtils.isEmpty(BusinessConfig.getVirtualPid()) ? BusinessConfig.getPid() : BusinessConfig.getVirtualPid();
            postData.put("pid", virtualPid);
            if (!TextUtils.isEmpty(subBiz)) {
                postData.put("subBiz", subBiz);
            }

            postData.put("activityId", activityId);

            if (!TextUtils.isEmpty(tabCode)) {
                postData.put("tabCode", tabCode);
            }
            // As in getCashierTabInfo, malformed focus, tabs or products text aborts the call
            // through the outer catch.
            if (!TextUtils.isEmpty(tabs)) {
                postData.put("tabs", new JSONObject(tabs));
            }
            try {
                Object cardId = AliTvConfig.getInstance().getCacheData("DVBCACardId");
                if (cardId != null) {
                    postData.put("caCardId", cardId.toString());
                    Log.i("tmp", "getcaCardId is " + cardId.toString());
                } else {
                    Log.i("tmp", "getcaCardId is null");
                }

                Object dvbString = AliTvConfig.getInstance().getCacheData("dvbParams");
                if ("1".equals(SystemProp.get("ro.vip.dvb.test", "0"))) {
                    dvbString = new JSONObject();
                    ((JSONObject) dvbString).put("DVBOperatorId", "5008");
                    ((JSONObject) dvbString).put("DVBSerialNum", "321");
                    ((JSONObject) dvbString).put("DVBCACardId", "aaa");
                }

                if (dvbString != null) {
                    try {
                        JSONObject dvbObj = new JSONObject(dvbString.toString());
                        postData.put("dvbParam", dvbObj);
                    } catch (Exception e) {
                        // invalid dvb params are left out of the request
                    }
                    Log.i("tmp", "dvbParams is " + dvbString.toString());
                } else {
                    Log.i("tmp", "dvbParams is null");
                }
            } catch (Exception e) {
                YLog.e(TAG, "getcardid faild");
            }

            try {
                postData.put("urlExtParams", new JSONObject(urlExtParams));
            } catch (Exception e) {
                Log.i(TAG, "==illega urlExtParams JSON==" + urlExtParams);
            }
            if (!TextUtils.isEmpty(products)) {
                postData.put("products", new JSONArray(products));
            }

            if (!TextUtils.isEmpty(episodeData)) {
                postData.put("episodeData", episodeData);
            }

            PayTypeUtil.MemberApi.fillPayParams(postData, null);
            JSONObject req = new JSONObject();
            req.put("req", postData.toString());

            MTopRequest mTopRequest = new MTopRequest.Builder(CashierApiConfig.API_FLOAT_CASHIER_DESK_GET)
                    .fillTag(false).version(BusinessMtopConst.API_VERSION_1)
                    .domain(PayTypeUtil.MemberApi.getServerHost()).params(req).build();
            String objectJson = MTopProxy.getProxy().requestMTop(mTopRequest);
            VipMtopResult<CashierTabInfo> data =
                    JSON.parseObject(objectJson, 
                                     new CashierTabInfoTypeCopy(CashierTabInfo.class));
            if (CashierApiConfig.isDebugMode) {
                logApiCall(CashierApiConfig.API_FLOAT_CASHIER_DESK_GET,
                           BusinessMtopConst.API_VERSION_1, postData, JSON.toJSONString(data));
            }
            if (data.isRequestSuccess()) {
                return data.data;
            }
        } catch (Exception e) {
            // Failures here are logged with the exception under the "VipLogger" tag rather than
            // printed, and give null.
            Log.e("VipLogger", "API: " + CashierApiConfig.API_FLOAT_CASHIER_DESK_GET + ", ", e);
        }
        return null;
    }

    /**
     * 赠送会员
     */
    public static SendGiftResult sendGift(String ytid, String phone, String relation,
                                          LittleVipManage.GrantedTabVOBean.UnGrantedVOsBean bean) throws Exception {

        JSONObject postData = new JSONObject();
        PayTypeUtil.MemberApi.fillAccountParams(postData, null);
        // relation, ytid and phone are each optional; ytid goes as receiveOneId and phone as
        // receiveMobile.
        if (!TextUtils.isEmpty(relation)) {
            postData.put("relation", relation);
        }
        if (!TextUtils.isEmpty(ytid)) {
            postData.put("receiveOneId", ytid);
        }
        if (!TextUtils.isEmpty(phone)) {
            postData.put("receiveMobile", phone);
        }

        // A null bean returns null before anything is sent; only its bagId is used.
        if (bean == null) {
            Log.w("vipLogger", "bagid bean is null");
            return null;
        }

        postData.put("bagId", bean.bagId);

        if (CashierApiConfig.isDebugMode) {
            Log.w("vipLogger", "request:" + postData.toString());
        }

        JSONObject req = new JSONObject();
        req.put("req", postData.toString());

        // Request and parse failures are printed and give null; data is returned only when
        // isRequestSuccess holds.
        try {
            MTopRequest mTopRequest = new MTopRequest.Builder(CashierApiConfig.API_PRESENT_GIVE)
                    .fillTag(false).version(BusinessMtopConst.API_VERSION_1)
                    .domain(PayTypeUtil.MemberApi.getServerHost()).params(req).build();
            String objectJson = MTopProxy.getProxy().requestMTop(mTopRequest);
            VipMtopResult<SendGiftResult> data =
                    JSON.parseObject(objectJson, 
                                     new SendGiftResultType(SendGiftResult.class));
            if (CashierApiConfig.isDebugMode) {
                logApiCall(CashierApiConfig.API_PRESENT_GIVE, BusinessMtopConst.API_VERSION_1,
                           postData, JSON.toJSONString(data));
            }
            if (data.isRequestSuccess()) {
                return data.data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static LittleDeleteResult deleteGrantedVip(LittleVipManage.GrantedTabVOBean.GrantedVOsBean bean) throws Exception {

        JSONObject postData = new JSONObject();
        PayTypeUtil.MemberApi.fillAccountParams(postData, null);
        postData.put("videoLicense", SystemProUtils.getLicense());
        // The target is the ytid of the bean's userVO; a missing bean or userVO returns null
        // without a request.
        if (bean != null && bean.userVO != null) {
            postData.put("targetId", bean.userVO.ytid);
        } else {
            Log.w("vipLogger", "bagid bean is null");
            return null;
        }

        if (CashierApiConfig.isDebugMode) {
            Log.w("vipLogger", "request:" + postData.toString());
        }

        JSONObject req = new JSONObject();
        req.put("req", postData.toString());

        try {
            MTopRequest mTopRequest = new MTopRequest.Builder(CashierApiConfig.API_PRESENT_REMOVE)
                    .fillTag(false).version(BusinessMtopConst.API_VERSION_1)
                    .domain(PayTypeUtil.MemberApi.getServerHost()).params(req).build();
            String objectJson = MTopProxy.getProxy().requestMTop(mTopRequest);
            VipMtopResult<LittleDeleteResult> data =
                    JSON.parseObject(objectJson, 
                                     new LittleDeleteResultType(LittleDeleteResult.class));
            if (CashierApiConfig.isDebugMode) {
                logApiCall(CashierApiConfig.API_PRESENT_REMOVE, BusinessMtopConst.API_VERSION_1,
                           postData, JSON.toJSONString(data));
            }
            if (data.isRequestSuccess()) {
                return data.data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static BackStayData getBackStayData(String activityId, String productId, String content) {
        try {
            JSONObject postData = new JSONObject();
            {
                // ottProperty gathers the tag properties, app version, activityId as orderSeq and,
                // for a logged-in account, the user name; it is sent as a JSON string.
                JSONObject ottProperty = new JSONObject();
                TagPropertyManager.putProperties(ottProperty);
                ottProperty.put("appVersion", BusinessConfig.getAppVersionName(BusinessConfig.getPackageName()));
                ottProperty.put("orderSeq", activityId);
                if (AccountProxy.getProxy().isLogin()) {
                    ottProperty.put("userNick", AccountHelper.getUserName());
                }
                postData.put("ottProperty", ottProperty.toString());
            }
            // productId is sent as activityId and content as activityCode, each null replaced by
            // an empty string.
            postData.put("activityId", productId == null ? "" : productId);
            postData.put("activityCode", content == null ? "" : content);
            JSONObject req = new JSONObject();
            req.put("req", postData.toString());

            // The API name is a literal here; all exceptions are printed and give null.
            MTopRequest mTopRequest = new MTopRequest.Builder("mtop.alidme.xottp.retain.user")
                    .fillTag(false).version(BusinessMtopConst.API_VERSION_1)
                    .domain(PayTypeUtil.MemberApi.getServerHost()).params(req).build();
            String objectJson = MTopProxy.getProxy().requestMTop(mTopRequest);
            VipMtopResult<BackStayData> data =
                    JSON.parseObject(objectJson, 
                                     new BackStayDataType(BackStayData.class));
            if (CashierApiConfig.isDebugMode) {
                logApiCall("mtop.alidme.xottp.retain.user", BusinessMtopConst.API_VERSION_1, req, JSON.toJSONString(data));
            }
            if (data.isRequestSuccess()) {
                return data.data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static com.alibaba.fastjson.JSONObject requestPurchase(IProduct product, boolean stripping, int scene) throws Exception {
        // A null product or an empty buy link returns null before anything is built.
        if (product == null || TextUtils.isEmpty(product.getBuyLink())) return null;

        JSONObject postData = new JSONObject();
        PayTypeUtil.MemberApi.fillAccountParams(postData, null);
        // Any version_code added by fillAccountParams is dropped; remove does nothing when the key
        // is absent.
        postData.remove("version_code");

        JSONObject extra;

        {
            extra = new JSONObject();
            // Every query parameter of the buy link is copied into extra as a string; for a
            // repeated name only its first value is kept.
            Uri uri = Uri.parse(product.getBuyLink());
            for (String param : uri.getQueryParameterNames()) {
                extra.put(param, uri.getQueryParameter(param));
            }

            // h5params, when non-empty, must be JSON object text and is flattened into extra: each
            // non-empty key with a non-empty value replaces the query parameter of that name. For
            // example, ?spm=a&h5params={"spm":"b"} leaves spm as "b". Malformed h5params throws
            // out of this method.
            if (extra.has("h5params")) {
                String h5paras = extra.getString("h5params");
                if (!TextUtils.isEmpty(h5paras)) {
                    JSONObject h5object = new JSONObject(h5paras);
                    Iterator<?> keys = h5object.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        if (TextUtils.isEmpty(key)) continue;
                        String value = h5object.getString(key);
                        if (TextUtils.isEmpty(value)) continue;
                        extra.put(key, value);
                    }
                }
            }
        }

        // activityCode defaults to "buy_tv" and payChannel to 17 when extra lacks them.
        postData.put("activityCode", extra.has("activityCode") ? extra.get("activityCode") : "buy_tv");

        postData.put("payChannel", extra.has("payChannel") ? extra.get("payChannel") : 17);

        //产品列表
        boolean hasjson = false;
        try {
            // A products parameter is used only if its text mentions both productId and skuId.
            // Every "gainsId" in it is renamed "receivingId" and each element gets cycleBuyType 0.
            // Any error here sets hasjson false and falls back to the single product below.
            if (extra.has("products") && !TextUtils.isEmpty(extra.getString("products")) &&
                    extra.getString("products").contains("productId") &&
                    extra.getString("products").contains("skuId")) {
                JSONArray array = new JSONArray(extra.getString("products").replaceAll("gainsId", "receivingId"));
                for (int i = 0; i < array.length(); i++) {
                    array.getJSONObject(i).put("cycleBuyType", 0);
                }
                postData.put("products", array);
                hasjson = true;
            }
        } catch (Exception e) {
            hasjson = false;
        }
        if (!hasjson) {
            JSONObject object = new JSONObject();

            // Fallback: one product from the productId and skuId parameters, read with getInt, so
            // non-numeric text throws out of the method; cycleBuyType defaults to 0. Without both
            // parameters, null is returned.
            if (extra.has("productId") && extra.has("skuId")) {
                object.put("cycleBuyType", extra.has("cycleBuyType") ? extra.getInt("cycleBuyType") : 0);
                object.put("productId", extra.getInt("productId"));
                object.put("skuId", extra.getInt("skuId"));
                //营销活动
                String istar = null;
                // promotions is a comma-separated list of activityId_receivingId pairs; items
                // whose first underscore is missing or at position 0 are skipped. For example,
                // "11_22,33" gives one entry with activityId 11 and receivingId 22. Non-numeric
                // parts throw NumberFormatException.
                if (extra.has("promotions") && !TextUtils.isEmpty(extra.getString("promotions"))) {
                    istar = extra.getString("promotions");
                }
                if (istar != null) {
                    JSONArray jsonArray = new JSONArray();
                    for (String s : istar.split(",")) {
                        if (s.indexOf("_") > 0) {
                            String[] keys = s.split("_");
                            JSONObject obj = new JSONObject();
                            if (keys.length > 0) {
                                obj.put("activityId", Integer.parseInt(keys[0]));
                            }

                            if (keys.length > 1) {
                                obj.put("receivingId", Integer.parseInt(keys[1]));
                            }
                            jsonArray.put(obj);
                        }
                    }
                    object.put("promotions", jsonArray);
                }
            } else {
                return null;
            }

            JSONArray array = new JSONArray();
            array.put(object);
            postData.put("products", array);
        }

        // Device and app fields take the link's values first and fall back to local device and
        // package info.
        postData.put("channel", "tv" + "@" + SystemProUtils.getLicense());
        postData.put("biz", extra.has("biz") ? extra.get("biz") : "cibn");
        postData.put("deviceId", extra.has("uuid") ? extra.get("uuid") : SystemProUtils.getUUID());
        postData.put("deviceVersion", extra.has("device_model") ? extra.get("device_model") : SystemProUtils.getDeviceName());
        postData.put("appName", extra.has("app_name") ? extra.get("app_name") : BusinessConfig.getPackageName());
        postData.put("appVersion", extra.has("app_version") ? extra.get("app_version") :
                BusinessConfig.getAppVersionName(BusinessConfig.getPackageName()));
        // traceId is added only when the link has one.
        if (extra.has("traceId")) {
            postData.put("traceId", extra.has("traceId") ? extra.get("traceId") : "");
        }

        // orderSequence comes from the product's sessionID info, not from the link.
        postData.put("orderSequence", product.getInfo("sessionID"));
        postData.put("spm", extra.has("spm") ? extra.get("spm") : "");
        postData.put("tags", extra.has("tags") ? extra.get("tags") : "");
        String packageName = null;
        // The return page host depends on the license: "7" and "1" each select their own host, and
        // any other value the default one. SERVER_TYPE 1 prefixes the host with "pre-".
        if ("7".equals(SystemProUtils.getLicense())) {
            packageName = "pay-one.example";
        } else if ("1".equals(SystemProUtils.getLicense())) {
            packageName = "pay-two.example";
        }

        String url = String.format("https://%s%s/app/ykvip_rax/paysuccesspage/pages/index",
                                   BusinessConfig.SERVER_TYPE == 1 ? "pre-" : "",
                                   packageName == null ? "pay-default.example" : packageName);

        postData.put("returnUrl", url);

        try {
            // The link's attributes text is parsed as a JSON object and extended with
            // ott_device_params, plus pay_with_password_free "true" when stripping is set. If any
            // step throws, attributes is left out of the request.
            JSONObject attr = new JSONObject(extra.has("attributes") ? extra.getString("attributes") : "{}");
            attr.put("ott_device_params", extra.has("ott_device_params") ? extra.get("ott_device_params") : "");
            //免密客制化
            if (stripping) {
                attr.put("pay_with_password_free", "true");
            }
            postData.put("attributes", attr.toString());
        } catch (Exception e) {
        }

        if (CashierApiConfig.isDebugMode) {
            Log.w("vipLogger", "request:" + postData.toString());
        }

        JSONObject reqWrapper = new JSONObject();
        reqWrapper.put("req", postData.toString());
        try {
            // Sent through MTopClient.requestWithScene, which carries the caller's scene. Only a
            // response that reports API success with a non-empty ret message yields its data
            // object as a fastjson JSONObject; anything else, or any exception, gives null.
            MtopResponse response  = MTopClient.requestWithScene(CashierApiConfig.API_TV_ORDER_CREATE, BusinessMtopConst.API_VERSION_1,SystemProUtils.getUUID(),
                    PayTypeUtil.MemberApi.getServerHost(), scene,false,reqWrapper);
            if (response != null&& response.isApiSuccess()&&!TextUtils.isEmpty(response.getRetMsg())) {
                return JSON.parseObject(response.getDataJsonObject().toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
