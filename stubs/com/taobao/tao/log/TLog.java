// Stand-in for the TLog remote-log SDK: the same kept log as com.taobao.tlog.adapter.AdapterForTLog.
package com.taobao.tao.log;

import com.taobao.tlog.adapter.AdapterForTLog;

public class TLog {
    public static void loge(String tag, String msg) {
        AdapterForTLog.loge(tag, msg);
    }
}
