/*
 * Runnable posted by DetailAsrHelper.scheduleInit after the configured delay.
 */
package app.detail.asr.ui;

public class RegisterAsrTask implements Runnable {

    public final DetailAsrHelper helper;

    public RegisterAsrTask(final DetailAsrHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        // The manager may be null when the helper's constructor returned early, so the task then
        // does nothing.
        if (DetailAsrHelper.getAsrManager(this.helper) != null) {
            DetailAsrHelper.getAsrManager(this.helper).registerAsrCommandListener();
        }
    }
}
