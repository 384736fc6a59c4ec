/*
 * Runs a forced message update by passing true to doUpdateMessage, then restarts the valid-message
 * check; ResetTask does the same with false.
 */
package app.message.ui.popup;

public class ForceShowTask implements Runnable {
    public final OttMessageUiController controller;
    
    public ForceShowTask(OttMessageUiController controller) {
        this.controller = controller;
    }
    
    @Override
    public void run() {
        OttMessageUiController.doUpdateMessage(this.controller, true);
        this.controller.startCheckValidMessage();
    }
}
