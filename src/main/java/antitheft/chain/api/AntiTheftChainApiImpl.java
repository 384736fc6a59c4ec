/*
 * Produces the ckey for a play request by signing the request fields with the security guard's
 * signature component. initSecurityGuard must run first, because it stores the guard, the alias
 * and the client type that getCkey reads. Before that, getCkey throws ERROR_NOT_INITIALIZED. Every
 * failure reaches the caller as an AntiTheftChainException carrying one of the three error codes.
 */
package antitheft.chain.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;
import com.youku.antitheftchain.exception.AntiTheftChainException;
import com.youku.antitheftchain.interfaces.AntiTheftChainClientType;
import com.youku.antitheftchain.interfaces.AntiTheftChainParam;

import java.util.HashMap;
import java.util.Map;

import antitheft.chain.AntiTheftLogger;

/**
 * Makes the play-url key ("ckey") with the security guard: the request fields (vid, ccode,
 * client ip and time, utid) are signed with the alias the guard was set up with.
 */
public class AntiTheftChainApiImpl implements AntiTheftChainApi {
    public static final int ERROR_NOT_INITIALIZED = 1001;
    public static final int ERROR_BAD_PARAM = 1002;
    public static final int ERROR_SIGN = 1003;

    private SecurityGuardManager mGuard;
    private String mAlias;
    private AntiTheftChainClientType mClientType;

    @Override
    public String getCkey(AntiTheftChainParam atp) throws AntiTheftChainException {
        if (mGuard == null) {
            throw new AntiTheftChainException(ERROR_NOT_INITIALIZED, "security guard not initialized");
        }
        if (atp == null || TextUtils.isEmpty(atp.getVid())) {
            throw new AntiTheftChainException(ERROR_BAD_PARAM, "vid missing");
        }
        // put leaves out fields whose value is null, so vid is the only field sure to be in the
        // signed map.
        Map<String, String> fields = new HashMap<String, String>();
        put(fields, "vid", atp.getVid());
        put(fields, "ccode", atp.getCcode());
        put(fields, "client_ip", atp.getClientIP());
        // With no client time given, the current time in whole seconds is used; for example,
        // 1234567 ms becomes "1234".
        put(fields, "client_ts", TextUtils.isEmpty(atp.getClientTs())
                ? String.valueOf(System.currentTimeMillis() / 1000) : atp.getClientTs());
        put(fields, "utid", atp.getUtid());
        // Before initSecurityGuard sets a type, this field is an empty string rather than missing.
        put(fields, "client_type", mClientType == null ? "" : mClientType.name());
        SecurityGuardParamContext ctx = new SecurityGuardParamContext();
        ctx.appKey = mAlias;
        ctx.paramMap = fields;
        ctx.requestType = 0;
        try {
            ISecureSignatureComponent sign = mGuard.getSecureSignatureComp();
            // The request's auth code signs when it is present; otherwise the alias from init is
            // used. A missing signature component gives a null key, which is treated as a signing
            // failure below.
            String key = sign == null ? null : sign.signRequest(ctx, TextUtils.isEmpty(atp.getAuthCode()) ? mAlias : atp.getAuthCode());
            if (TextUtils.isEmpty(key)) {
                throw new AntiTheftChainException(ERROR_SIGN, "no signature");
            }
            AntiTheftLogger.log("ckey", "made for vid " + atp.getVid());
            return key;
        } catch (AntiTheftChainException e) {
            throw e;
        } catch (Exception e) {
            // Any other exception from the guard becomes ERROR_SIGN, with the original cause
            // attached.
            throw new AntiTheftChainException(ERROR_SIGN, "sign failed: " + e.getMessage(), e);
        }
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    @Override
    public void initSecurityGuard(Context ctx, AntiTheftChainClientType ctype, String appSecurity) throws AntiTheftChainException {
        if (ctx == null) {
            throw new AntiTheftChainException(ERROR_BAD_PARAM, "context missing");
        }
        // A later call replaces the guard, alias and client type used by every following getCkey.
        mGuard = SecurityGuardManager.getInstance(ctx, appSecurity);
        mAlias = appSecurity;
        mClientType = ctype;
        AntiTheftLogger.log("init", "security guard ready, alias " + appSecurity);
    }
}
