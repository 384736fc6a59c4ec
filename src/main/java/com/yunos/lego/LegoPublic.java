/*
 * Groups the framework's two shared enums: the server environment and whether a module is
 * available.
 */
package com.yunos.lego;

/**
 * The public enums of the Lego module framework.
 */
public class LegoPublic {

    /**
     * The server environment the app talks to.
     */
    public enum LegoAppEnv {
        ONLINE, PREPARE, DAILY
    }

    /**
     * Whether a module of the app may be used.
     */
    public enum LegoModStat {
        AVAIL, UNAVAIL
    }
}
