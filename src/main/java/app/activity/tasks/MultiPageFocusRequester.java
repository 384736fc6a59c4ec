package app.activity.tasks;

import com.youku.tv.common.activity.MultiPageActivity;

/**
 * Runnable that moves focus to the multi-page activity's tab list. tabList must be non-null when
 * it runs.
 */
public class MultiPageFocusRequester implements Runnable {

    public final MultiPageActivity activity;

    public MultiPageFocusRequester(MultiPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.tabList.requestFocus();
    }
}
