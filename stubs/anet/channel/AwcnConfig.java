// Stand-in for the ANet networking SDK: its switches, kept as given.
package anet.channel;

public class AwcnConfig {
    private static volatile boolean httpsSniEnable = true;

    public static void setHttpsSniEnable(boolean enable) {
        httpsSniEnable = enable;
    }

}
