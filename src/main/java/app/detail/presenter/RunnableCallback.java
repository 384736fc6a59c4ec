/*
 * Adapts a buy-info result to a Runnable. Once buy info returns, the task runs whether or not the
 * load succeeded or the user is valid.
 */
package app.detail.presenter;

import base.charge.ChildBuyInfoManager;

public class RunnableCallback implements ChildBuyInfoManager.BuyInfoCallback {
    public final DetailRequestCallback callback;
    public final Runnable task;

    public RunnableCallback(DetailRequestCallback callback, Runnable task) {
        this.callback = callback;
        this.task = task;
    }

    @Override
    public void onResult(boolean success, boolean userValid) {
        task.run();
    }
}
