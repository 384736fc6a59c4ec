/*
 * Runs the manager's init() so its constructor can load the cached file off the main thread.
 */
package child.benefit.sync;

public class ManagerInitTask implements Runnable {
    public final ChildBenefitInfoManager owner;

    public ManagerInitTask(ChildBenefitInfoManager api) {
        owner = api;
    }

    @Override
    public void run() {
        owner.init();
    }
}
