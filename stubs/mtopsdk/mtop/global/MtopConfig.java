// Stand-in for the mtop gateway SDK: the settings of one mtop instance.
package mtopsdk.mtop.global;

import mtopsdk.framework.manager.FilterManager;
import mtopsdk.mtop.domain.EnvModeEnum;

public class MtopConfig {
    public final String instanceId;
    public volatile FilterManager filterManager;
    public volatile int appKeyIndex;
    public volatile EnvModeEnum envMode = EnvModeEnum.ONLINE;
    public volatile String ttid;

    public MtopConfig(String instanceId) {
        this.instanceId = instanceId;
    }
}
