// Stand-in for the member (sign-in) SDK: server environments.
package com.ali.user.open.core.config;

public enum Environment {
    ONLINE, PRE, TEST
}
