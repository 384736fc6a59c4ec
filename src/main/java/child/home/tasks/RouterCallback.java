/*
 * Listens for click routing on the business page. Nothing happens before a route. After a route, a
 * non-null node is submitted to ItemCollectHelper along with the page name and the tab form's
 * RecyclerView.
 */
package child.home.tasks;

import app.child.router.ChildClickRouter;
import app.clickcollect.ItemCollectHelper;

import com.youku.child.tv.home.activity.ChildBusinessActivity;
import com.youku.raptor.framework.layout.RecyclerView;
import com.youku.raptor.framework.model.entity.ENode;

import java.lang.ref.WeakReference;

public class RouterCallback implements ChildClickRouter.ClickRouteListener {

  public final ChildBusinessActivity activity;

  public RouterCallback(ChildBusinessActivity childBusinessActivity) {
    this.activity = childBusinessActivity;
  }

  @Override
  public void onBeforeRoute(ENode node) {
  }

  @Override
  public void onAfterRoute(ENode node) {
    if (ChildBusinessActivity.getTabForm(this.activity) != null && node != null
            && ChildBusinessActivity.getTabForm(this.activity).getContentView() instanceof RecyclerView) {
      // The view is wrapped in a WeakReference, so the submitted click does not by itself keep the
      // RecyclerView alive.
      ItemCollectHelper.submitClick(this.activity.getPageName(),
              new WeakReference<RecyclerView>((RecyclerView) ChildBusinessActivity.getTabForm(this.activity).getContentView()),
              node);
    }
  }
}
