/*
 * Runs on the main thread after SinglePayUnlockTask restarts floatPresenter, reaching the model
 * through the task and handing the freshly loaded scene to showProduct.
 */
package app.cashier.model;

import com.youku.vip.ottsdk.pay.PayScene;

// Shows the loaded pay scene on the main thread
public class ShowProductTask implements Runnable {
    public final SinglePayUnlockTask unlockTask;
    public final PayScene scene;

    public ShowProductTask(SinglePayUnlockTask unlockTask, PayScene scene) {
        this.unlockTask = unlockTask;
        this.scene = scene;
    }

    @Override
    public void run() {
        unlockTask.model.floatPresenter.showProduct(scene);
    }
}
