/*
 * Runs a non-forced message update by passing false to doUpdateMessage, then restarts the
 * valid-message check.
 */
package app.message.ui.popup;

public class ResetTask implements Runnable {
    public final OttMessageUiController controller;
    
    public ResetTask(OttMessageUiController controller) {
        this.controller = controller;
    }
    
    @Override
    public void run() {
        OttMessageUiController.doUpdateMessage(this.controller, false);
        this.controller.startCheckValidMessage();
    }
}
