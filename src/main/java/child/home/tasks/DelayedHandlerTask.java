/*
 * Hands the business page's RecyclerView to the behavior SDK for scroll tracking. This happens
 * only when AI preload is enabled and the tab form's content view is a RecyclerView. If the SDK
 * has no behavior object yet, the activity's delayed task is reposted to the main thread after 200
 * ms. Any error is caught and logged at debug level.
 */
package child.home.tasks;

import child.lifecycle.AppConfig;

import app.core.log.LogFacade;
import app.core.thread.ThreadUtils;
import app.preload.PreloadManager;

import com.youku.behaviorsdk.AiBehaviorProxy;
import com.youku.behaviorsdk.IBehavior;
import com.youku.child.tv.home.activity.ChildBusinessActivity;
import com.youku.raptor.framework.layout.RecyclerView;

public class DelayedHandlerTask implements Runnable {

  public final ChildBusinessActivity activity;

  public DelayedHandlerTask(ChildBusinessActivity childBusinessActivity) {
    this.activity = childBusinessActivity;
  }

  @Override
  public void run() {
    if (PreloadManager.isAiPreloadEnabled()
            && ChildBusinessActivity.getTabForm(this.activity) != null
            && ChildBusinessActivity.getTabForm(this.activity).getContentView() instanceof RecyclerView) {
      RecyclerView recyclerView = (RecyclerView) ChildBusinessActivity.getTabForm(this.activity).getContentView();

      try {
        IBehavior behavior = AiBehaviorProxy.get().getBehavior();
        if (behavior == null) {
          // SDK not ready yet: retry shortly
          LogFacade.debug("ChildBusinessActivity", "BehaviorSdk is init-ing, waiting for init complete");
          ThreadUtils.postToMainDelayed(ChildBusinessActivity.getDelayedTask(this.activity), 200L);
        } else {
          behavior.trackScroll(this.activity.getPageName(), recyclerView);
        }
      } catch (Throwable ex) {
        // The exception object reaches the log only when AppConfig.debugEnabled is set; otherwise
        // only the message is logged.
        LogFacade.debug("ChildBusinessActivity", "Behavior track error", !AppConfig.debugEnabled ? null : ex);
      }
    }
  }
}
