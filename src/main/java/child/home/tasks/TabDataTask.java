/*
 * Captures a tab position and node so that ChildTabActivity.handleData can run later as a Runnable
 * with exactly those values.
 */
package child.home.tasks;

import com.youku.child.tv.home.activity.ChildTabActivity;
import com.youku.raptor.framework.model.entity.ENode;

public class TabDataTask implements Runnable {

  public final ChildTabActivity activity;
  public final int position;
  public final ENode node;

  public TabDataTask(ChildTabActivity childTabActivity, int position, ENode enode) {
    this.activity = childTabActivity;
    this.position = position;
    this.node = enode;
  }

  @Override
  public void run() {
    this.activity.handleData(this.position, this.node);
  }
}
