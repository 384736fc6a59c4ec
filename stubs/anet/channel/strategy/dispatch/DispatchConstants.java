// Stand-in for the ANet networking SDK: the dispatch-server domains and addresses it is given,
// kept as given; nothing here connects to them.
package anet.channel.strategy.dispatch;

public class DispatchConstants {
    private static volatile String[] amdcServerDomain;
    private static volatile String[][] amdcServerFixIp;

    public static void setAmdcServerDomain(String[] domains) {
        amdcServerDomain = domains;
    }

    public static void setAmdcServerFixIp(String[][] ips) {
        amdcServerFixIp = ips;
    }

}
