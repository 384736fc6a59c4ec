/*
 * Registers a network session for the API host. The base host is first swapped for its compliance
 * domain. Then an http2 connection protocol with 0rtt is registered for that host. Finally,
 * session info for the same host is added to the session center built from the given config, so
 * both registrations refer to the mapped name.
 */
package app.boot.init;

import anet.channel.Config;
import anet.channel.SessionCenter;
import anet.channel.SessionInfo;
import anet.channel.strategy.ConnProtocol;
import anet.channel.strategy.StrategyTemplate;

import com.calbetra.boottask.NetworksdkInitJob;

import app.env2.PlatformBridge;

public class NetworkSessionInitTask implements Runnable {

    public final NetworksdkInitJob initJob;
    public final Config config;

    public NetworkSessionInitTask(NetworksdkInitJob job, Config config) {
        this.initJob = job;
        this.config = config;
    }

    @Override
    public void run() {
        String host = "acs.media.example";
        host = PlatformBridge.getComplianceDomain(host);
        // 注册 http2 + 0rtt 连接协议
        StrategyTemplate.getInstance().registerConnProtocol(host,
                ConnProtocol.valueOf("http2", "0rtt", "acs", false));
        SessionInfo sessionInfo = SessionInfo.create(host, true, false,
                null, null, null);
        SessionCenter.getInstance(config).registerSessionInfo(sessionInfo);
    }
}
