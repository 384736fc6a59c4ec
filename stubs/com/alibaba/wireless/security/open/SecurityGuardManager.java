// Stand-in for the security-guard SDK (a native signing library): starts at once, and signs a
// request as HMAC-SHA256, keyed by the auth code, over the app key and the parameters in key order;
// no server checks these signatures.
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.initialize.IInitializeComponent;
import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SecurityGuardManager {
    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();
    private static volatile boolean initialized;

    private final ISecureSignatureComponent signer = (context, authCode) -> sign(context, authCode);

    public static SecurityGuardManager getInstance(Context context, String authCode) {
        return INSTANCE;
    }

    public static IInitializeComponent getInitializer() {
        return context -> {
            initialized = true;
            return 0;
        };
    }

    public static IInitializeComponent getInitializer(String authCode) {
        return getInitializer();
    }

    public ISecureSignatureComponent getSecureSignatureComp() {
        return signer;
    }

    private static String sign(SecurityGuardParamContext context, String authCode) {
        StringBuilder text = new StringBuilder(String.valueOf(context.appKey));
        if (context.paramMap != null) {
            for (Map.Entry<String, String> e : new TreeMap<>(context.paramMap).entrySet()) {
                text.append('&').append(e.getKey()).append('=').append(e.getValue());
            }
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] key = String.valueOf(authCode).getBytes(StandardCharsets.UTF_8);
            mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA256"));
            byte[] digest = mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
