// Stand-in for the mtop gateway SDK: the server-corrected clock; with no server, the device clock.
package mtopsdk.mtop.global;

public class SDKUtils {
    /** Seconds. */
    public static long getCorrectionTime() {
        return getCorrectionTimeMillis() / 1000;
    }

    public static long getCorrectionTimeMillis() {
        return System.currentTimeMillis();
    }
}
