/*
 * Applies design tokens from CDN configs stored on disk to the global ThemeManager. init
 * subscribes once to config-update events, then applies each default token key listed in
 * UIKitConfig; later update events whose key starts with "design_token_" apply that key again.
 * Applying a key reads its EToken from disk and drops it if it is invalid or its version differs
 * from ResConfig.DESIGN_TOKEN_VERSION. Otherwise it parses the token JSON and passes the result,
 * together with the theme id, to ThemeManager.
 */
package com.youku.uikit.token.impl;

import android.text.TextUtils;

import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.foundation.xjson.impl.XJsonObject;
import com.youku.raptor.framework.event.EventKit;
import com.youku.tv.resource.ResConfig;
import com.youku.tv.resource.manager.ThemeManager;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.token.entity.EToken;
import com.youku.uikit.token.interfaces.IToken;
import com.youku.uikit.uniConfig.UniConfig;
import com.youku.uikit.utils.SystemUtil;

/**
 * 读取本地缓存的 CDN Token 配置，更新全局的 Token 配置。
 */
public class TokenImpl implements IToken {

    private static final String TAG = "TokenImpl";

    public static final String TOKEN_CONFIG_KEY_PREX = "design_token_";

    /**
     * Set in init before subscribing, so a second init call returns without subscribing again.
     */
    public boolean initialized = false;

    public TokenImpl() {

    }

    @Override
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        EventKit.getGlobalInstance().subscribe(cdnListener, new String[] {"cdn_config_updated"}, 0, false, 0);
        // Keys are applied in array order; a key with no valid config on disk is only logged.
        for (int i = 0; i < UIKitConfig.sDefaultDesignTokenConfigKeys.length; i++) {
            handleTokensAfterUpdated(UIKitConfig.sDefaultDesignTokenConfigKeys[i]);
        }
    }

    /**
     * Applies a single key on whichever thread runs it; owner must be set before run is called, or
     * run throws NullPointerException.
     */
    public static class TokenUpdateHandleTask implements Runnable {
        public String tokenKey;
        public TokenImpl owner;

        @Override
        public void run() {
            owner.handleTokensAfterUpdated(tokenKey);
        }
    }

    public ISubscriber cdnListener = new ISubscriber() {
        public void onEvent(Event event) {
            if (event != null && "cdn_config_updated".equals(event.eventType)
                && event.param instanceof String) {
                String updateKey = (String) event.param;
                // Token key updates reload the updated key from disk.
                if (updateKey.startsWith(TOKEN_CONFIG_KEY_PREX)) {
                    if (UIKitConfig.isDebugMode()) {
                        Log.d(TAG, "receive design token config update event");
                    }
                    handleTokensAfterUpdated(updateKey);
                }
            }
        }
    };

    public final void handleTokensAfterUpdated(String tokenKey) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "handleTokensAfterUpdated: tokenKey = " + tokenKey);
        }
        EToken eToken = getTokenConfig(tokenKey);
        if (eToken != null && eToken.isValid()) {
            String version = eToken.version;
            // Exact string match: a token set built for another version is ignored entirely, and
            // the values already in ThemeManager stay unchanged.
            if (!ResConfig.DESIGN_TOKEN_VERSION.equals(version)) {
                Log.w(TAG, "Design token version is invalid, ignore");
                return;
            }
            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "handleTokensAfterUpdated: tokens = " + eToken.tokens);
            }
            // Stays null when the text is empty or malformed, and ThemeManager is still updated
            // with null in that case.
            XJsonObject tokens = null;
            try {
                if (!TextUtils.isEmpty(eToken.tokens)) {
                    tokens = new XJsonObject(eToken.tokens);
                }
            } catch (Exception e) {
                Log.w(TAG, "handleTokensAfterUpdated failed: " + SystemUtil.getSimpleMsgOfThrowable(e));
            }
            ThemeManager.getInstance().updateTokenValue(tokens, eToken.theme);
        } else {
            Log.d(TAG, "handleTokensAfterUpdated: token is invalid");
        }
    }

    @Override
    public EToken getTokenConfig(String tokenKey) {
        EToken token = null;
        // Reads the copy stored on disk; any missing config or other object type yields null.
        Object obj = UniConfig.getProxy().getCdnConfigFromDisk(tokenKey);
        if (obj instanceof EToken) {
            token = (EToken) obj;
        }
        return token;
    }
}
