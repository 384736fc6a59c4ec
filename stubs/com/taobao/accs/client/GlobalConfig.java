// Stand-in for the ACCS push SDK's global switches.
package com.taobao.accs.client;

public class GlobalConfig {
    public static volatile boolean enableCookie = true;
}
