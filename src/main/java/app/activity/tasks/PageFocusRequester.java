/*
 * Runnable that focuses the page's content view and then its first child, logging whether the
 * child accepted focus.
 */
package app.activity.tasks;

import com.youku.tv.common.activity.PageActivity;
import com.youku.tv.uiutils.log.Log;

public class PageFocusRequester implements Runnable {

    public final PageActivity activity;

    public PageFocusRequester(PageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mTabPageForm.getContentView().requestFocus();
        // The content view needs at least one child when this runs, because getChildAt(0) returns
        // null on an empty view.
        boolean focusRst = activity.mTabPageForm.getContentView().getChildAt(0).requestFocus();
        Log.i(PageActivity.TAG, "PAGE_SMARTHOME_PAGE requestFocus" + focusRst);
    }
}
