// Stand-in for the ANet networking SDK: a host that a long-lived session is wanted for.
package anet.channel;

public class SessionInfo {
    public final String host;
    public final boolean isKeepAlive;
    public final boolean isAccs;

    private SessionInfo(String host, boolean isKeepAlive, boolean isAccs) {
        this.host = host;
        this.isKeepAlive = isKeepAlive;
        this.isAccs = isAccs;
    }

    public static SessionInfo create(String host, boolean isKeepAlive, boolean isAccs, Object auth,
                                     Object dataFrameCb, Object connCb) {
        return new SessionInfo(host, isKeepAlive, isAccs);
    }
}
