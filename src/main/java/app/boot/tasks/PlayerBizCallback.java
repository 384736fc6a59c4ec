/*
 * Player business callback that signs heartbeat input through SecurityGuardManager and returns
 * fixed values everywhere else. signPcsHeartBeat puts the input under the key INPUT and signs it
 * with the app key and the Mtop auth code. If any step throws, it falls back to an empty string.
 * The other callbacks return null, false or the constant 2 without reading their arguments.
 */
package app.boot.tasks;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.dao.BusinessMTopDao;
import com.yunos.tv.player.callback.IBizCallback;

import java.util.HashMap;
import java.util.Map;

import app.account.AppInfo2;
import app.core.log.LogFacade;

public final class PlayerBizCallback implements IBizCallback {

    @Override
    public String signPcsHeartBeat(String input) {
        // Stays null only if signRequest itself returns null; any exception yields an empty string
        // instead.
        String signedValue = null;
        // SG鉴权
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("INPUT", input);
        final SecurityGuardParamContext sgPCSParamContext = new SecurityGuardParamContext();
        sgPCSParamContext.appKey = AppInfo2.getAppKey();
        sgPCSParamContext.paramMap = paramMap;
        sgPCSParamContext.requestType = 3;
        try {
            // The same auth code is used both to get the SecurityGuardManager instance and to sign
            // the request.
            String authcode = BusinessMTopDao.getMtopAuthCode();
            SecurityGuardManager sgManager = SecurityGuardManager.getInstance(BusinessConfig.getApplicationContext(), authcode);
            signedValue = sgManager.getSecureSignatureComp().signRequest(sgPCSParamContext, authcode);
            LogFacade.info("PlayerSDKInitJob", "signPcsHeartBeat signature=" + signedValue + " value=" + input);
        } catch (Exception e) {
            LogFacade.warn("PlayerSDKInitJob", "signPcsHeartBeat error!", e);
            signedValue = "";
        }

        return signedValue;
    }

    @Override
    public String getOrangeConfigValue(String key, String defaultValue) {
        return null;
    }

    @Override
    public Object commonBizCallback(int type, Object info) {
        return null;
    }

    @Override
    public int getSavedDefinition() {
        return 2;
    }

    @Override
    public boolean onImpairment(String module, String point, String errorMsg,
                                Map<String, Object> errorArgs, Map<String, Object> args) {
        return false;
    }
}
