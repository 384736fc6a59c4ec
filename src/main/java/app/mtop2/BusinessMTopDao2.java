/*
 * Implements the MTop interface on top of BusinessMTopDao. Each synchronous request builds its
 * parameters, sends through sendRequest and reads the status and UTF-8 body, and it starts account
 * verification when the server answers BIZ_LOGIN_REQUIRED. resolveRetCode normalizes the raw code,
 * and monitorResult records an alarm and queues an error event for APIs that isImportantApi
 * accepts. Only after that do checkResponse and checkResult turn failures into MTopException, so
 * failed calls are monitored before they throw. requestMTopResult stores the exception instead of
 * throwing. All instances share the lazily filled importantApis set and the verify counter in
 * MtopContext.
 */
package app.mtop2;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import app.monitor.MtopContext;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.android.mws.provider.mtop.MTop;
import com.youku.android.mws.provider.mtop.MTopException;
import com.youku.android.mws.provider.mtop.MTopLimitException;
import com.youku.android.mws.provider.mtop.MTopRequest;
import com.youku.android.mws.provider.mtop.MTopResponseCallback;
import com.youku.android.mws.provider.mtop.MTopResult;
import com.youku.android.mws.provider.ut.UTProxy;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.dao.BusinessMTopDao;
import com.yunos.tv.manager.TagPropertyManager;
import com.yunos.tv.utils.SystemProUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.global.SDKUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessMTopDao2 implements MTop {
    /**
     * Read once when the class loads. Setting the system property debug.log.mtop to 1 turns on the
     * verbose request, parameter and body logs.
     */
    public static final boolean DEBUG_LOG = SystemProperties.getInt("debug.log.mtop", 0) == 1;
    public static final String RET_CODE_SUCCESS = "200";
    public static final String RET_CODE_UNKNOWN_ERR = "-1";

    @Override
    public String requestMTop(final MTopRequest request) throws MTopException {
        final MtopResponse response = sendRequest(request);
        String retCode = "";
        String retMsg = "";
        String result = null;
        // Parsing errors are printed and leave the defaults, so monitoring and the checks below
        // still run with an empty code or a null body.
        if (response != null) {
            try {
                retCode = getResponseCode(response);
                retMsg = response.getRetMsg();
                result = getResponseBody(response);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Login detection uses the server's textual ret code, not the normalized numeric one.
            // verifyToken limits how often verification actually runs.
            if ("BIZ_LOGIN_REQUIRED".equals(response.getRetCode())) {
                verifyToken();
            }

        }

        // A success code counts only if the body contains "SUCCESS::". For example, code "200"
        // with a null body becomes "-1", so checkResult throws code 2000 with "-1" even though
        // checkResponse passed.
        retCode = resolveRetCode(result, retCode);
        monitorResult(request, response, retCode, retMsg);
        // This comes after monitoring so the failure is already recorded. It throws for a null or
        // unsuccessful response before checkResult looks at the code and body.
        checkResponse(request, response);
        checkResult(retCode, result);
        return result;
    }

    @Override
    public JSONObject requestMTopJSON(MTopRequest request) throws MTopException {
        final MtopResponse response = sendRequest(request);
        String result = null;
        String errMsg = "";
        String errCode = "";
        JSONObject json = null;
        if (response != null) {
            try {
                result = getResponseBody(response);
                errCode = getResponseCode(response);
                errMsg = response.getRetMsg();
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    // The data object is taken only when the JSON has a ret field and its text
                    // contains SUCCESS anywhere. Otherwise json stays null, and a call that passes
                    // the code check still throws mtop_result_null.
                    if (jsonObject.has("ret") && jsonObject.toString().contains("SUCCESS")) {
                        json = jsonObject.optJSONObject("data");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if ("BIZ_LOGIN_REQUIRED".equals(response.getRetCode())) {
                verifyToken();
            }

        }

        final String retCode = resolveRetCode(result, errCode);
        monitorResult(request, response, retCode, errMsg);
        checkResponse(request, response);
        checkResult(retCode, json);
        return json;
    }

    /**
     * This variant never throws. A status exception is stored in error, success mirrors
     * isApiSuccess, and data holds the raw body even when the call failed. The resolved code is
     * used only for monitoring.
     */
    @Override
    public MTopResult requestMTopResult(MTopRequest request) {

        final MTopResult mTopResult = new MTopResult();
        mTopResult.api = request.api;
        mTopResult.v = request.version;
        mTopResult.success = false;
        MtopResponse response = sendRequest(request);
        String result = "";
        String errCode = "";
        String errMsg = "";
        if (response != null) {
            try {
                errCode = getResponseCode(response);
                errMsg = response.getRetMsg();
                result = getResponseBody(response);

            } catch (Exception e) {
                e.printStackTrace();
            }

            if ("BIZ_LOGIN_REQUIRED".equals(response.getRetCode())) {
                verifyToken();
            }
        }

        final String retCode = resolveRetCode(result, errCode);
        monitorResult(request, response, retCode, errMsg);

        try {
            mTopResult.data = result;
            mTopResult.success = response != null && response.isApiSuccess();
            // Headers are copied only when present. A null response leaves the result's header map
            // as it was.
            Map<String, List<String>> headers = response != null ? response.getHeaderFields() : null;
            if (headers != null && !headers.isEmpty()) {
                mTopResult.headers.putAll(headers);
            }
            // A null response throws -9999 here and ends up in error, with success false.
            checkResponse(request, response);

        } catch (MTopException e) {
            mTopResult.error = e;
        }

        return mTopResult;
    }

    @Override
    public Reader requestMTopStream(MTopRequest request) throws MTopException {
        MtopResponse response = sendRequest(request);
        String result = "";
        Reader reader = null;
        String retCode = "";
        String retMsg = "";
        if (response != null) {
            try {
                retCode = getResponseCode(response);
                retMsg = response.getRetMsg();
                final byte[] data = response.getBytedata();
                if (data != null) {
                    // The decoded string is used only to resolve the return code. The caller reads
                    // the body through the reader.
                    result = new String(data, Charset.forName("UTF-8"));
                    Map<String, List<String>> tmpMap = response.getHeaderFields();
                    // The headers must list exactly "gzip" under the exact key "Content-Encoding".
                    // In that case the whole body is inflated into a string, so the code check and
                    // the reader both see decoded text. Otherwise the reader streams the raw bytes
                    // as UTF-8.
                    if (tmpMap != null && tmpMap.get("Content-Encoding") != null
                            && tmpMap.get("Content-Encoding").contains("gzip")) {
                        ByteArrayInputStream ins = new ByteArrayInputStream(data);
                        GZIPInputStream gzip = new GZIPInputStream(ins);
                        Reader gzipReader = new InputStreamReader(gzip,Charset.forName("UTF-8"));
                        StringBuilder sb = new StringBuilder();
                        char[] buf = new char[4096];
                        int n;
                        while ((n = gzipReader.read(buf)) != -1) {
                            sb.append(buf, 0, n);
                        }
                        result = sb.toString();
                        reader = new StringReader(result);
                    } else {

                        ByteArrayInputStream ins = new ByteArrayInputStream(data);
                        reader = new InputStreamReader(ins, Charset.forName("UTF-8"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if ("BIZ_LOGIN_REQUIRED".equals(response.getRetCode())) {
                verifyToken();
            }
        }

        retCode = resolveRetCode(result, retCode);
        monitorResult(request, response, retCode, retMsg);
        checkResponse(request, response);
        // If there are no bytes, result stays empty and resolves to "-1", so even an API success
        // still throws code 2000 here.
        checkResult(retCode, reader);
        return reader;
    }

    /**
     * Returns true for every API when the config switch mtop_all_api_important is on. Otherwise it
     * returns true only when the lowercased name is absent from importantApis, and false for an
     * empty name. For example, "MTOP.COMMON.GETTIMESTAMP" lowercases to a listed entry and yields
     * false, so monitorResult skips it.
     */
    @Override
    public boolean isImportantApi(final String api) {
        if (ConfigProxy.getProxy().getBoolValue("mtop_all_api_important", false)) {
            return true;
        }
        initImportantApis();
        if (!TextUtils.isEmpty(api)) {
            return !importantApis.contains(api.toLowerCase());
        }
        return false;
    }

    @Override
    public void asyncRequestMTop(final MTopRequest request, final MTopResponseCallback callback) {
        // A null request is dropped without calling the callback.
        if (request == null) {
            return;
        }

        final String domain = TextUtils.isEmpty(request.domain) ? "" : request.domain;
        final JSONObject param = buildParams(request);
        // The forwarding callback later passes the result to the caller and monitors it, without
        // access to an MtopResponse.
        BusinessMTopDao.asyncRequestMTop(request.api, request.version, param, domain, new ForwardingMTopCallback(this, callback, request));
    }

    @Override
    public long getCorrectionTime() {
        return SDKUtils.getCorrectionTime();
    }

    @Override
    public String getDomain(final boolean acs) {
        if (acs) {
            return getAcsDomain();
        }
        return getFallbackDomain();
    }

    /**
     * The acs flag is ignored. The system property debug.yingshi.server_type, default 0, picks the
     * environment for both domain methods.
     */
    @Override
    public int getServerType(final boolean acs) {
        return SystemProperties.getInt("debug.yingshi.server_type", 0);
    }

    public final String getFallbackDomain() {
        final int serverType = getServerType(true);
        // Server type 1 maps to the pre host, 2 to the test host, and any other value, including
        // the default 0, to the production host.
        if(serverType == 1){
            return "pre-mobile-gateway.example";
        }else if(serverType == 2){
            return "test-mobile-gateway.example";
        }else{
            return "mobile-gateway.example";
        }
    }

    /**
     * This method reads the property directly instead of calling getServerType, so it can stay
     * static. Type 0 also checks the license value: "1" and "7" select their own gateways and
     * anything else the default one. Types 1 and 2 select the pre and daily gateways, and unknown
     * types use the default.
     */
    public static String getAcsDomain() {
        final int serverType = SystemProperties.getInt("debug.yingshi.server_type", 0);
        final String license = SystemProUtils.getLicense();
        switch (serverType) {
            case 0:
                if ("1".equals(license)) {
                    return "partner-one-gateway.example";
                } else if ("7".equals(license)) {
                    return "partner-two-gateway.example";
                } else {
                    return "api-gateway.example";
                }
            case 1:
                return "pre-api-gateway.example";
            case 2:
                return "daily-api-gateway.example";
            default:
                return "api-gateway.example";
        }
    }

    /**
     * An API success is reported as "200" whatever the HTTP status. Otherwise the SDK's numeric
     * response code is returned as text, and a null response gives "-1".
     */
    public final String getResponseCode(final MtopResponse response) {
        if (response != null) {
            if (DEBUG_LOG) {
                Log.d("BusinessMTopDao", "getResponseCode: " + response.getResponseCode());
            }

            if (response.isApiSuccess()) {
                return RET_CODE_SUCCESS;
            }
            return String.valueOf(response.getResponseCode());
        }

        return RET_CODE_UNKNOWN_ERR;
    }

    /**
     * Returns null for a null response or one without bytes, and otherwise the whole byte body
     * decoded as UTF-8.
     */
    public final String getResponseBody(final MtopResponse response) {
        if (response == null) {
            return null;
        }

        String result = null;

        final byte[] data = response.getBytedata();
        if (data != null) {
            result = new String(data, Charset.forName("UTF-8"));
        }

        if (DEBUG_LOG) {
            if (Log.isLoggable(Log.DEBUG)) {
                Log.ld("BusinessMTopDao", "api=" + response.getApi() + ", result=" + result);
            }
        }

        return result;
    }

    /**
     * The given code is kept when the body contains "SUCCESS::" or the code is a non-empty value
     * other than "200". Anything else becomes "-1". For example, "500" stays "500", and an empty
     * code with a "SUCCESS::" body stays empty, which checkResult rejects.
     */
    public final String resolveRetCode(final String result, final String retCode) {
        String realRetCode;
        if ((!TextUtils.isEmpty(result) && result.contains("SUCCESS::"))
                || (!RET_CODE_SUCCESS.equals(retCode) && !TextUtils.isEmpty(retCode))) {
            realRetCode = retCode;

        } else {
            realRetCode = RET_CODE_UNKNOWN_ERR;
        }

        return realRetCode;
    }

    /**
     * The domain is empty when the request sets none, and the device ID falls back to the UUID
     * from DeviceEnvProxy. The api, version, useWua and post fields are forwarded, and the other
     * boolean arguments are the same for every call.
     */
    public final MtopResponse sendRequest(final MTopRequest request) {
        final JSONObject param = buildParams(request);
        String domain = "";
        if (!TextUtils.isEmpty(request.domain)) {
            domain = request.domain;
        }

        String uuid = "";
        if (!TextUtils.isEmpty(request.deviceId)) {
            uuid = request.deviceId;

        } else {
            uuid = DeviceEnvProxy.getProxy().getUUID();
        }
        return BusinessMTopDao.getMtopResponse(request.api, request.version, uuid, param, null, domain, false, request.useWua, false, request.post,
                true);
    }

    /**
     * Without propertyKey or fillTag, the request's params are returned unchanged, possibly null.
     * Otherwise a system-info object is built, from tag properties when fillTag is set and from
     * BusinessConfig system info when it is not. It is overlaid with customProps and stored as a
     * JSON string under propertyKey, or "property" when that is empty. The string is written into
     * the request's own params object, and a new object is created only when params is null; that
     * new object is not stored back on the request.
     */
    public final JSONObject buildParams(final MTopRequest request) {
        JSONObject param = request.params;
        if (!TextUtils.isEmpty(request.propertyKey) || request.fillTag) {
            JSONObject sysInfo = new JSONObject();
            if (request.fillTag) {
                try {
                    TagPropertyManager.fillTagProperty(sysInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                BusinessConfig.getSystemInfo(sysInfo, true);
            }

            if (request.customProps != null) {
                Iterator<String> keys = request.customProps.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Custom properties replace same-named system-info keys. A value that
                    // JSONObject rejects is skipped silently.
                    try {
                        sysInfo.putOpt(key, request.customProps.opt(key));
                    } catch (JSONException e) {
                    }
                }
            }
            String propertyKey = "property";
            if (!TextUtils.isEmpty(request.propertyKey)) {
                propertyKey = request.propertyKey;
            }
            if (param == null) {
                param = new JSONObject();
            }
            try {
                param.putOpt(propertyKey, sysInfo.toString());
            } catch (JSONException e) {
            }
        }

        if (DEBUG_LOG) {
            if (Log.isLoggable(Log.DEBUG)) {
                Log.ld("BusinessMTopDao", "api=" + request.api + ", apiVer=" + request.version + ", params=" + param);
            }
        }

        return param;
    }

    /**
     * Shared by all instances and filled once by initImportantApis. Lookups compare entries
     * against the lowercased request API name.
     */
    public static Set<String> importantApis = new HashSet<>();
    public static boolean importantApisReady = false;

    /**
     * Returns at once after the first complete fill. The ready flag is set only after every add
     * succeeds, so after a failure the next call tries again.
     */
    public static void initImportantApis() {
        if (importantApisReady) {
            return;
        }
        try {
            importantApis.add("mtop.wenyu.video.drarazo.info");
            importantApis.add("mtop.yunos.tvpublic.user.favorite.listuserfavoritev2");
            importantApis.add("mtop.yunos.tvpublic.roster.reservation.list");
            importantApis.add("mtop.yunos.tvpublic.user.show.reservation.list");
            importantApis.add("mtop.yunos.alitvvideo.tvirs.messagepush");
            importantApis.add("mtop.yunos.alitvvideo.tvirs.msgcenter");
            importantApis.add("mtop.tvtrade.alitvvideo.vip.vaildmac");
            importantApis.add("mtop.ali.tv.mbsts.facade.data.get");
            importantApis.add("mtop.alime.xottp.hardware.benefits.query");
            importantApis.add("mtop.wenyu.video.relation.list");
            importantApis.add("mtop.yunos.tvdesktop.m5desktop.gettagproperty");
            importantApis.add("mtop.youku.ottdvb.ipcable.getcablecompanycustomhead");
            importantApis.add("mtop.youku.ottdvb.ipcable.getaccountright");
            importantApis.add("mtop.youku.ottdvb.ipcable.switchoutaccount");
            importantApis.add("mtop.youku.madai.aps.cloudplayservice.get");
            importantApis.add("mtop.de.degame.appstore.diamond.config");
            importantApis.add("mtop.wenyu.video.relation.list");
            importantApis.add("mtop.common.gettimestamp");
            importantApis.add("mtop.de.degame.ac.service.api.AcCatAppListService.getcatapplist");
            importantApis.add("mtop.common.gettimestamp");
            importantApis.add("mtop.tvdesktop.device.isgray");
            importantApis.add("mtop.youku.clientp2p.multiscreen.cloudcast.getinfo");
            importantApis.add("mtop.youku.clientp2p.multiscreen.cloudcast.reportinfo");
            importantApisReady = true;
        } catch (Exception e) {
            Log.e("", "initImportantApis", e);
        }
    }

    // Verifies the account cookie, at most the configured number of times.
    public final void verifyToken() {
        // The counter in MtopContext is shared by all callers and is compared before it is
        // incremented. The limit comes from the config key mtop_acount_verify_count, default 1.
        // Once the counter reaches the limit, calls only log a warning.
        if (MtopContext.accountVerifyCount < ConfigProxy.getProxy().getIntValue("mtop_acount_verify_count", 1)) {
            MtopContext.accountVerifyCount++;
            final Account.verifyCallback callback = new AccountVerifyCallback(this);
            AccountProxy.getProxy().verifyCookie(callback);

        } else {
            Log.w("BusinessMTopDao", "mtopErrorVerifyToken return");
        }
    }

    public static void monitorResultFor(BusinessMTopDao2 dao2, MTopRequest req, MtopResponse res, String code, String message) {
        dao2.monitorResult(req, res, code, message);
    }

    public static String resolveRetCodeFor(BusinessMTopDao2 dao2, String result, String ret) {
        return dao2.resolveRetCode(result, ret);
    }

    public final void monitorResult(final MTopRequest request, MtopResponse response, String retCode, String retMsg) {
        if (request == null) {
            return;
        }
        if (!isImportantApi(request.api)) {
            return;
        }
        String api = request.api;
        String apiVer = request.version;
        if (DEBUG_LOG) {
            Log.d("BusinessMTopDao", "monitorResult, api: " + api + ", errCode: " + retCode + ", errMsg: " + retMsg);
        }
        if (RET_CODE_SUCCESS.equals(retCode)) {
            AppMonitor.Alarm.commitSuccess("MTopMonitor", "MTopRequest", api + "@" + apiVer);

        } else {
            AppMonitor.Alarm.commitFail("MTopMonitor", "MTopRequest", api + "@" + apiVer, retCode, retMsg);
            reportError(api, retCode, retMsg, request, response);
        }
    }

    public final void reportError(String api, String retCode, String retMsg, final MTopRequest request, final MtopResponse response) {
        try {
            // The event is handed to UTProxy's async task runner. A failure to queue it is only
            // printed.
            UTProxy.getProxy().asyncUTTask(new MTopErrorReporter(this, api, retMsg, retCode, request, response));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The code is checked first, so a non-success code is reported even when the body is also
     * null. Depending on the caller, result is a String, a JSONObject or a Reader.
     */
    public final void checkResult(final String retCode, final Object result) throws MTopException {
        if (!RET_CODE_SUCCESS.equals(retCode)) {
            throw new MTopException(2000, retCode);
        }

        if (result == null) {
            throw new MTopException(2000, "mtop_result_null");
        }
    }

    /**
     * A null response throws -9999 with an empty message. For a failed API, the two flow-limit
     * codes raise MTopLimitException first. After that, the first SDK category that matches, in
     * the order sign, session, no network, network, SDK, server, gives 1001 to 1006, and anything
     * else gives -9999. Each exception carries the textual ret code.
     */
    public final void checkResponse(final MTopRequest request, MtopResponse response) throws MTopException {
        if (response == null) {
            if (Log.isLoggable(Log.WARN)) {
                Log.w("BusinessMTopDao", "api=" + request.api + " response=null");
            }

            throw new MTopException(-9999, "");
        }

        if (response != null && !response.isApiSuccess()) {
            String errCode = response.getRetCode();

            if (Log.isLoggable(Log.WARN)) {
                Log.w("BusinessMTopDao", "api=" + request.api + " errorCode=" + errCode);
            }

            if ("ANDROID_SYS_API_FLOW_LIMIT_LOCKED".equals(errCode) || "FAIL_SYS_TRAFFIC_LIMIT".equals(errCode)) {
                throw new MTopLimitException(errCode);
            }

            if (response.isIllegelSign()) {
                throw new MTopException(1001, errCode);

            } else if (response.isSessionInvalid()) {
                throw new MTopException(1002, errCode);

            } else if (response.isNoNetwork()) {
                throw new MTopException(1003, errCode);

            } else if (response.isNetworkError()) {
                throw new MTopException(1004, errCode);

            } else if (response.isMtopSdkError()) {
                throw new MTopException(1005, errCode);

            } else if (response.isMtopServerError()) {
                throw new MTopException(1006, errCode);

            } else {
                throw new MTopException(-9999, errCode);
            }
        }
    }

    /**
     * Returns the first value listed for the exact header key. It returns null when the response,
     * its headers, the key or any value is missing.
     */
    public final String getResponseHeader(final MtopResponse response, final String headKey) {
        String headValue = null;
        if (response != null && (response.getHeaderFields() != null) && (headKey != null)) {
            Map<String, List<String>> headMap = response.getHeaderFields();
            if (headMap != null) {
                List<String> values = headMap.get(headKey);
                if (values != null && values.size() > 0) {
                    headValue = values.get(0);
                }
            }
        }
        if (DEBUG_LOG) {
            Log.d("BusinessMTopDao", "getResponseHead, " + headKey + " : " + headValue);
        }
        return headValue;
    }

    public static String getResponseHeaderFrom(BusinessMTopDao2 dao2, final MtopResponse response, final String headKey) {
        return dao2.getResponseHeader(response, headKey);
    }
}
