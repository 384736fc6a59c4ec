/*
 * Answers the player SDK's business callbacks from app services. commonBizCallback dispatches on a
 * type code to cookie handling or to account and mode queries. The other methods read
 * OrangeConfig, return the saved definition index, report impairment events and sign heartbeat
 * input with the security guard. The only state kept is the application used for reporting.
 */
package app.boot.init;

import android.app.Application;

import app.env2.SecurityEnvAccessor;
import app.pelmevio.PelmevioUtils;

import app.report.ImpairmentEvent;
import app.report.ImpairmentReporter;

import com.alibaba.motu.crashreportadapter.module.AggregationType;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;
import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.uikit.helpers.AccountHelper;
import com.yunos.tv.common.common.ThreadPool;
import com.yunos.tv.config.OrangeConfig;
import com.yunos.tv.dao.BusinessMTopDao;
import com.yunos.tv.player.callback.IBizCallback;
import com.yunos.tv.player.log.SLog;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

import java.util.HashMap;
import java.util.Map;

public final class PlayerBizCallback implements IBizCallback {

    public final Application application;

    public PlayerBizCallback(final Application application) {
        this.application = application;
    }

    @SuppressWarnings({"PointlessBooleanExpression", "ConstantConditions"})
    @Override
    public Object commonBizCallback(final int type, final Object info) {
        // Type 1 carries a cookie error code, which is handled on the thread pool. This call
        // itself still returns null.
        if (type == 1) {
            if (info != null && info instanceof Integer) {
                final int cookieError = (int) info;
                ThreadPool.execute(new CookieErrorTask(this, cookieError));
            }
        }

        // Type 2 is a query whose Integer key picks the answer: 0 is login state, 1 is VIP state,
        // 2 is the AccountHelper id and 3 is lite mode. Any other key gives null. An info that is
        // not an Integer makes the cast throw ClassCastException.
        if (type == 2) {
            if (info != null) {
                final int key = (int) info;
                if (key == 0) {
                    return AccountProxy.getProxy().isLogin();
                } else if (key == 1) {
                    return AccountProxy.getProxy().isOttVip();
                } else if (key == 2) {
                    final String youkuId = AccountHelper.getYoukuID();
                    return youkuId;
                } else if (key == 3) {
                    return AppEnvConfig.isLiteMode;
                }
            }
        }
        return null;
    }

    @Override
    public String getOrangeConfigValue(final String key, final String defaultValue) {
        return OrangeConfig.getInstance().getOrangeConfValue(key, defaultValue);
    }

    @Override
    public int getSavedDefinition() {
        int index = PelmevioUtils.getSavedPelmevioIndex();
        // Any negative saved index is replaced by 2, so -1 gives 2 and 0 stays 0.
        if (index < 0) {
            index = 2;
        }
        return index;
    }

    @Override
    public boolean onImpairment(String event, String apiInfo, String desc, Map<String, Object> context, Map<String, Object> reserved) {
        // Builds a content-aggregated YINGSHI_IM_ERROR event: apiInfo becomes the message, event
        // becomes the module and desc becomes the code. version is read from reserved's
        // ottsdkVersion only when reserved is non-null.
        final ImpairmentEvent entity = new ImpairmentEvent();
        entity.type = "YINGSHI_IM_ERROR";
        entity.aggregationType = AggregationType.CONTENT;
        entity.message = apiInfo;
        entity.module = event;
        entity.code = desc;
        entity.detail = null;
        entity.trace = null;
        if (reserved != null) {
            entity.version = (String) reserved.get("ottsdkVersion");
        }
        entity.extras = context;
        try {
            // Failures while reporting are swallowed, and true is returned either way.
            new ImpairmentReporter().report(application, entity);
        } catch (Throwable ignored) {

        }
        return true;
    }

    @Override
    public String signPcsHeartBeat(String input) {
        Map<String,String> value = new HashMap<String,String>();
        value.put("INPUT",input);  // value中key值固定为  "INPUT"

        // The map's single INPUT entry is signed with request type 3 and the app key. The same
        // ttid from getMtopAuthCode selects the guard instance and is passed to signRequest.
        SecurityGuardParamContext param = new SecurityGuardParamContext();
        param.appKey = SecurityEnvAccessor.getMtopAppKey2();  // 业务appKey
        param.paramMap = value;
        param.requestType = 3;

        try {
            String ttid = BusinessMTopDao.getMtopAuthCode();
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(OneService.getAppCxt(), ttid);
            ISecureSignatureComponent signatureComponent = securityGuardManager.getSecureSignatureComp();
            String signature = signatureComponent.signRequest(param, ttid);
            SLog.i("PlayerSDKInitJob", "signPcsHeartBeat signature=" + signature + " value=" + input);
            return signature;
        } catch (Exception e) {
            SLog.w("PlayerSDKInitJob", "signPcsHeartBeat error!", e);
        }
        // Any exception while signing is logged, and an empty string is returned.
        return "";
    }
}
