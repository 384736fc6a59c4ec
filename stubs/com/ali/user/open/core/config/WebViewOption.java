// Stand-in for the member (sign-in) SDK: which web view its pages use.
package com.ali.user.open.core.config;

public enum WebViewOption {
    SYSTEM, UC
}
