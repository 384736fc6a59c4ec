/*
 * Runs on the main thread, posted by showPassDialog: shows the manager's dialog, building one from
 * the stored activity and message if none exists; exceptions are printed, not rethrown.
 */
package app.exit;

import app.passport.dialog.PassportDialog;

public class PassportShowTask implements Runnable {
    public final PassportDialogManager manager;
    public final String message;

    public PassportShowTask(PassportDialogManager manager, String message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            if (manager.dialog == null) {
                manager.dialog = new PassportDialog(manager.activity, message);
            }
            manager.dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
