/*
 * Holds the process-wide IToken. setProxy installs an implementation and getProxy returns it; when
 * none was set, getProxy creates a FakeTokenImpl once under a class lock.
 */
package com.youku.uikit.token;

import com.youku.uikit.token.impl.FakeTokenImpl;
import com.youku.uikit.token.interfaces.IToken;

/**
 * IToken 的全局管理类
 */

public class Token {
    public static final String TAG = "Token";
    public static final boolean DEBUG = false;
    public static IToken proxy;

    public static IToken getProxy() {
        if (proxy == null) {
            synchronized (Token.class) {
                if (proxy == null) {
                    proxy = new FakeTokenImpl();
                }
            }
        }
        return proxy;
    }

    public static void setProxy(IToken proxy) {
        Token.proxy = proxy;
    }
}
