package daemon;

/**
 * 死亡回掉
 */
public interface DaemonDeathCallback {

    /**
     * 当进程死亡的时候回掉
     */
    void onDeath();
}
