// Stand-in for the ANet networking SDK: the app facts it is told, kept as given.
package anet.channel;

public class GlobalAppRuntimeInfo {
    private static volatile String ttid;
    private static volatile String currentProcess;

    public static void setTtid(String value) {
        ttid = value;
    }

    public static void setCurrentProcess(String process) {
        currentProcess = process;
    }

}
