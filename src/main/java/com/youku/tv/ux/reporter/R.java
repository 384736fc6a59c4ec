package com.youku.tv.ux.reporter;

public final class R {

    public static final class string {
        public static final int app_name=0x7f0e001a;
    }

    /**
     * Boolean资源文件
     *
     */
    public static final class bool {
        public static final int tbrest_test=2131034113;
    }

}
