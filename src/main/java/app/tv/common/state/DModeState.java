package app.tv.common.state;

/**
 * Which SDKs the boot tasks have set up so far.
 */
public class DModeState {
    /**
     * The analysis (UT) SDK is initialised.
     */
    public static volatile boolean analysisReady = false;

    /**
     * The account manager is initialised.
     */
    public static volatile boolean accountReady = false;
}
