package com.yunos.tv.alitvasr.sdk;

public final class R {

    public static final class string {
        public static final int app_name = 2131623962;
        public static final int scheme_yingshi = 2131625038;
    }
}
