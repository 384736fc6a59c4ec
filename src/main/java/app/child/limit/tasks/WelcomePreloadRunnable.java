/*
 * Cold-start preload for the screen after the welcome page. It resolves the next activity class,
 * runs the view and other preloads for it, then posts an event asking for home data.
 */
package app.child.limit.tasks;

import app.exception.ExceptionHandler;
import app.preload.PreloadManager;
import com.youku.child.tv.app.activity.ChildWelcomeActivity;
import com.youku.child.tv.base.preload.PreloadType;
import com.youku.child.tv.base.preload.basetask.PreloadTask;
import com.youku.raptor.foundation.eventBus.impl.EventBus;
import com.youku.raptor.foundation.eventBus.interfaces.Event;

public class WelcomePreloadRunnable implements Runnable {
    public final ChildWelcomeActivity activity;

    public WelcomePreloadRunnable(ChildWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The class is looked up by name only when none is set. A missing class is passed to the
        // exception handler, and every preload below is then skipped.
        if (ChildWelcomeActivity.nextActivityClass == null) {
            try {
                ChildWelcomeActivity
                        .setNextActivityClass(Class
                                .forName("com.youku.child.tv.home.activity.ChildHomeActivity"));
            } catch (ClassNotFoundException e) {
                ExceptionHandler.handle(e);
            }
        }

        if (ChildWelcomeActivity.nextActivityClass != null) {
            PreloadManager.getInstance().getPreloadMethod(ChildWelcomeActivity.nextActivityClass);
            // Preloading runs at the cold-start point for both the view and the other preload
            // types, with null as the third argument.
            PreloadManager.getInstance().invokePreloadMethod(
                    PreloadTask.PreloadPoint.COLD_START_PRELOAD, ChildWelcomeActivity.nextActivityClass,
                    null, PreloadType.TYPE_VIEW, PreloadType.TYPE_OTHERS);
            // 预加载首页数据
            EventBus.getDefault().post(new Event("preload_home_data", null));
        }
    }
}
