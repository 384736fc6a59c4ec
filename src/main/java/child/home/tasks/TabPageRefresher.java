/*
 * After a login event, refreshes the tab page by calling updateTabPageData with the request id
 * read from the activity at that moment.
 */
package child.home.tasks;

import app.callback.StatusListener;

import com.youku.child.tv.home.activity.ChildTabActivity;

public class TabPageRefresher extends StatusListener {

  public final ChildTabActivity activity;

  public TabPageRefresher(ChildTabActivity childTabActivity) {
    this.activity = childTabActivity;
  }

  @Override
  public void onLogin() {
    this.activity.updateTabPageData(ChildTabActivity.getRequestId(this.activity));
  }
}
