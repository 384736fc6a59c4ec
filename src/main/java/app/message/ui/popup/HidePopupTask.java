/*
 * Hides the controller's side float view when one exists; with no view the task does nothing.
 */
package app.message.ui.popup;

public class HidePopupTask implements Runnable {
    public final OttMessageUiController controller;
    
    public HidePopupTask(OttMessageUiController controller) {
        this.controller = controller;
    }
    
    @Override
    public void run() {
        if (OttMessageUiController.getSideFloatView(this.controller) != null) {
            OttMessageUiController.getSideFloatView(this.controller).hide();
        }
    }
}
