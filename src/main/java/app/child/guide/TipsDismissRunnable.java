/*
 * Scheduled by TipsShowListener 12 s after show; it closes the tip dialog it reaches through that
 * listener.
 */
package app.child.guide;

public class TipsDismissRunnable implements Runnable{
    public final TipsShowListener showListener;

    public TipsDismissRunnable(TipsShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void run() {
        this.showListener.tipsDialog.dismiss();
    }
}
