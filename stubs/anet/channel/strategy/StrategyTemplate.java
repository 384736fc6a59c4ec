// Stand-in for the ANet networking SDK: the protocol chosen per host, kept as given.
package anet.channel.strategy;

import java.util.HashMap;
import java.util.Map;

public class StrategyTemplate {
    private static final StrategyTemplate INSTANCE = new StrategyTemplate();

    private final Map<String, ConnProtocol> protocols = new HashMap<>();

    public static StrategyTemplate getInstance() {
        return INSTANCE;
    }

    public synchronized void registerConnProtocol(String host, ConnProtocol protocol) {
        protocols.put(host, protocol);
    }

}
