// Stand-in for the obfuscated HTTP-DNS SDK's reporting switch (its class c.i.a.l): a(true) turns the SDK's
// usage reporting off. The stand-in reports nothing either way; it keeps the switch.
package c.i.a;

public final class l {
    private static volatile boolean sReportDisabled;

    private l() {
    }

    public static void a(boolean disabled) {
        sReportDisabled = disabled;
    }
}
