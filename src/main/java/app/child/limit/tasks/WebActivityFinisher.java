/*
 * Closes the web activity it was built with by calling finish when run.
 */
package app.child.limit.tasks;

import com.youku.child.tv.app.activity.WebActivity;

public class WebActivityFinisher implements Runnable {
    public final WebActivity activity;

    public WebActivityFinisher(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
