/*
 * One eagerly built instance whose only job is to hand an HttpClient2 on to HttpClientRegistry.
 */
package com.calbetra.plugincontact;

import app.boot.plugin.net.HttpClientRegistry;
import app.plugin.net.HttpClient2;

/**
 * Where the plugin framework gets its contacts with the outside: the HTTP client that its
 * requests go through.
 */
public class PluginContactMgr {
    /**
     * Created when the class loads, so getInst never returns null and needs no lock.
     */
    private static final PluginContactMgr sInst = new PluginContactMgr();

    public static PluginContactMgr getInst() {
        return sInst;
    }

    /**
     * Makes this client the one that the plugin requests use, in place of the one registered
     * before.
     */
    public void setPluginHttpClient(HttpClient2 client) {
        HttpClientRegistry.registerRequestor(client);
    }
}
