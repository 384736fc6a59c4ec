/*
 * Declares the daemon-death hook and a holder that creates one shared FirebrickDaemonManager on
 * the first get() and returns that same instance afterwards.
 */
package daemon;

/**
 * 守护进程的监控
 */
public interface DaemonMonitor {


    /**
     * 守护进程已经死亡
     */
    void onDaemonDead();

    /**
     * 单例持有者
     */
    class Holder {

        public static DaemonMonitor instance;

        public static DaemonMonitor get() {

            if (instance != null) {
                return instance;
            }

            instance = new FirebrickDaemonManager();
            return instance;
        }
    }

}
