// Stand-in for the ACCS push SDK's log switches, kept as given.
package com.taobao.accs.utl;

public class ALog {
    public static volatile boolean useTlog;
    public static volatile boolean printLog;

    public static void setUseTlog(boolean use) {
        useTlog = use;
    }

    public static void setPrintLog(boolean print) {
        printLog = print;
    }
}
