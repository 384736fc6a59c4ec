/*
 * A runnable that calls onTurnedToNext(true) on the BookPageViewHelper's page listener, found
 * through the static getPageListener accessor. It does nothing when the helper has no listener.
 */
package app.reader.highlight;

import com.youku.rensaro.core.helper.BookPageViewHelper;

public class EnableFlipTask implements Runnable {

    public final BookPageViewHelper helper;

    public EnableFlipTask(BookPageViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (BookPageViewHelper.getPageListener(helper) != null) {
            BookPageViewHelper.getPageListener(helper).onTurnedToNext(true);
        }
    }
}
