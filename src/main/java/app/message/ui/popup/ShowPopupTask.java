/*
 * Posted by LoadPopupTask after it refreshes the message; it runs the controller's refresh check
 * on the handler's thread and reaches the controller through that task.
 */
package app.message.ui.popup;

public class ShowPopupTask implements Runnable {
    public final LoadPopupTask host;
    
    public ShowPopupTask(LoadPopupTask host) {
        this.host = host;
    }
    
    @Override
    public void run() {
        OttMessageUiController.invokeRefreshCheck(this.host.controller);
    }
}
