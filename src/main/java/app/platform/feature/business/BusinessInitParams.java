/*
 * An immutable pair of strings set once in the constructor and read through getters; null values
 * are kept as given.
 */
package app.platform.feature.business;

/**
 * The channel of the app that the business config starts with: its pid and ttid (either may be
 * empty, then BusinessConfig uses its defaults).
 */
public class BusinessInitParams {
    private final String pid;
    private final String ttid;

    public BusinessInitParams(String pid, String ttid) {
        this.pid = pid;
        this.ttid = ttid;
    }

    public String getPid() {
        return pid;
    }

    public String getTtid() {
        return ttid;
    }
}
