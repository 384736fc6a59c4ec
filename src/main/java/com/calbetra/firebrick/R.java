package com.calbetra.firebrick;

public final class R {
    public static final class string {
        public static final int app_name = 2131623962;
    }

    public static final class layout {
        public static final int firebrick_activity_empty = 2131427486;
        public static final int firebrick_activity_safe = 2131427487;
        public static final int firebrick_view_closeable_hint = 2131427488;
        public static final int firebrick_view_final_hint = 2131427489;
    }

    public static final class id {
        public static final int firebrick_quit = 2131296718;
        public static final int msg_detail = 2131297041;
        public static final int msg_hint = 2131297042;
        public static final int msg_hint_layout = 2131297043;
        public static final int msg_scroll = 2131297045;
        public static final int msg_title = 2131297046;
    }
}
