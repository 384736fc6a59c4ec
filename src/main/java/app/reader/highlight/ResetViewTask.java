/*
 * Resets the page view's touch state: it sets both coordinates of the helper's touch point to
 * Float.MIN_VALUE, runs any pending animation-end action once, and then invalidates the view so it
 * redraws.
 */
package app.reader.highlight;

import app.util3.Logger2;

import com.youku.rensaro.core.helper.BookPageViewHelper;

public class ResetViewTask implements Runnable {

    public final BookPageViewHelper helper;

    public ResetViewTask(BookPageViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        Logger2.debug("BookPageViewHelper", "invalidate for reset");
        BookPageViewHelper.getTouchPoint(helper).x = Float.MIN_VALUE;
        BookPageViewHelper.getTouchPoint(helper).y = Float.MIN_VALUE;
        if (BookPageViewHelper.getAnimationEndAction(helper) != null) {
            BookPageViewHelper.getAnimationEndAction(helper).run();
            // The action is cleared after running, so a repeated reset does not run it again.
            BookPageViewHelper.setAnimationEndAction(helper, null);
        }
        BookPageViewHelper.getView(helper).invalidate();
    }
}
