/*
 * Posted by the guide dialog's handler as its auto-advance timer; each run pages forward, or
 * closes the dialog on the last page.
 */
package app.child.guide;

public class AutoAdvanceRunnable implements Runnable{

    public final ChildGuidePageDialog guideDialog;

    public AutoAdvanceRunnable(ChildGuidePageDialog guideDialog) {
        this.guideDialog = guideDialog;
    }

    @Override
    public void run() {
        ChildGuidePageDialog.advance(guideDialog, true);
    }
}
