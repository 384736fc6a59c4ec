/*
 * IToken that holds no tokens: init does nothing and every key lookup returns null.
 */
package com.youku.uikit.token.impl;

import com.youku.uikit.token.entity.EToken;
import com.youku.uikit.token.interfaces.IToken;

/**
 * 未设置代理时使用的空实现
 */
public class FakeTokenImpl implements IToken {

    /**
     * Does nothing, so no token config is followed until a real proxy is set.
     */
    @Override
    public void init() {
    }

    /**
     * Callers must handle null, since this fallback has no tokens.
     */
    @Override
    public EToken getTokenConfig(String tokenKey) {
        return null;
    }
}
