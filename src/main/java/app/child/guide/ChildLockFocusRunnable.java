/*
 * Posted by ChildLockDialog.show, so the fill button takes focus once the queued post runs.
 */
package app.child.guide;

public class ChildLockFocusRunnable implements Runnable{

    public final ChildLockDialog dialog;

    public ChildLockFocusRunnable(ChildLockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ChildLockDialog.getFillButton(dialog).requestFocus();
    }
}
