/*
 * Defers the home activity's handleData call, using the index and node captured at construction,
 * so it can run later as a Runnable.
 */
package child.home.tasks;

import com.youku.child.tv.home.activity.ChildHomeActivity;
import com.youku.raptor.framework.model.entity.ENode;

public class HomeDataTask implements Runnable {

  public final ChildHomeActivity activity;
  public final int index;
  public final ENode node;

  public HomeDataTask(ChildHomeActivity childHomeActivity, int i, ENode eNode) {
    this.activity = childHomeActivity;
    this.index = i;
    this.node = eNode;
  }

  @Override
  public void run() {
    this.activity.handleData(this.index, this.node);
  }
}
