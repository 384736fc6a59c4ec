/*
 * Queued from ChildTipsDialog.onCreate; it sets the tip's left margin so the tip sits centered
 * over the anchor, then requests a new layout.
 */
package app.child.guide;

import android.widget.RelativeLayout;

public class TipsCenterRunnable implements Runnable{

    public final ChildTipsDialog tipsDialog;

    public TipsCenterRunnable(ChildTipsDialog tipsDialog) {
        this.tipsDialog = tipsDialog;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams tipsLayoutParams = (RelativeLayout.LayoutParams) ChildTipsDialog.getTipsText(tipsDialog).getLayoutParams();
        // Unlike onLayoutChange, there is no zero-width guard here, so with a width of 0 the tip's
        // left edge lands on the anchor's center.
        tipsLayoutParams.leftMargin = ChildTipsDialog.computeCenteredLeftMargin(ChildTipsDialog.getAnchorView(tipsDialog), ChildTipsDialog.getTipsText(tipsDialog).getMeasuredWidth(), tipsLayoutParams.leftMargin);
        ChildTipsDialog.getTipsText(tipsDialog).requestLayout();
    }
}
