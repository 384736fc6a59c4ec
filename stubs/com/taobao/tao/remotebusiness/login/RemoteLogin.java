// Stand-in for the mtop gateway SDK's business layer: keeps the sign-in each mtop instance is given.
package com.taobao.tao.remotebusiness.login;

import java.util.Map;
import java.util.WeakHashMap;

import mtopsdk.mtop.intf.Mtop;

public class RemoteLogin {
    private static final Map<Mtop, IRemoteLogin> LOGINS = new WeakHashMap<>();

    public static void setLoginImpl(Mtop mtop, IRemoteLogin login) {
        synchronized (LOGINS) {
            LOGINS.put(mtop, login);
        }
    }

}
