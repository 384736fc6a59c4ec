/*
 * A runnable that calls onTurnPageActionDetected(false) on the BookPageViewHelper's page listener,
 * found through the static getPageListener accessor. It does nothing when the helper has no
 * listener.
 */
package app.reader.highlight;

import com.youku.rensaro.core.helper.BookPageViewHelper;

public class DisableFlipTask implements Runnable {

    public final BookPageViewHelper helper;

    public DisableFlipTask(BookPageViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (BookPageViewHelper.getPageListener(helper) != null) {
            BookPageViewHelper.getPageListener(helper).onTurnPageActionDetected(false);
        }
    }
}
