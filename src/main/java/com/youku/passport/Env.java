/*
 * Lists the server environments, each tied to the host its requests target.
 */
package com.youku.passport;

public enum  Env {
    ONLINE ("acs.youku.com"),
    PREPARE ("pre-acs.youku.com"),
    TEST ("daily-acs.youku.com");

    public final String mDomain;

    Env(String domain) {
        this.mDomain =domain;
    }

    public String getDomain () {
        return mDomain;
    }
}
