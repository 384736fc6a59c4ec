// Stand-in for the WindVane web container's debug tools: none here; init only marks it asked for.
package android.taobao.windvane.debug;

public class WVDebug {
    private static volatile boolean initialized;

    public static void init() {
        initialized = true;
    }
}
