/*
 * Completion callback for a UUID generation started by DModeTimeObserver; it refreshes the
 * manager's UUID whether or not generation succeeded.
 */
package app.feature.dmode;

public class DModeUuidListener implements UuidManager.UuidCallback {
    public final DModeTimeObserver timeObserver;

    public DModeUuidListener(DModeTimeObserver timeObserver) {
        this.timeObserver = timeObserver;
    }

    @Override
    public void onUuidReady(boolean isSuc) {
        com.yunos.tv.dmode.DModeManager.getInstance().updateUUID();
    }
}
