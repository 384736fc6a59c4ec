/*
 * A Runnable posted by AliceAlertDialog.show that moves focus to the dialog's positive button when
 * it runs.
 */
package app.blacklist;

public class FocusButtonTask implements Runnable {
    public final AliceAlertDialog dialog;

    public FocusButtonTask(AliceAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        AliceAlertDialog.positiveButtonOf(dialog).requestFocus();
    }
}
