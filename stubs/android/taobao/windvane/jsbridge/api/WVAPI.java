// Stand-in for the WindVane web container's built-in JS bridge: there is no bridge; setup only marks it asked for.
package android.taobao.windvane.jsbridge.api;

public class WVAPI {
    private static volatile boolean setUp;

    public static void setup() {
        setUp = true;
    }

}
