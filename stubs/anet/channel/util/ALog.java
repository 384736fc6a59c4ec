// Stand-in for the ANet networking SDK's log switches, kept as given.
package anet.channel.util;

public class ALog {
    public static volatile int level = 3;
    public static volatile boolean useTlog;
    public static volatile boolean printLog;

    public static void setLevel(int value) {
        level = value;
    }

    public static void setUseTlog(boolean use) {
        useTlog = use;
    }

    public static void setPrintLog(boolean print) {
        printLog = print;
    }
}
