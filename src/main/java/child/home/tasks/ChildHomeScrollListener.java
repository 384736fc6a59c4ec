/*
 * Maps RecyclerView scroll-state changes onto the home activity: a settling scroll calls
 * notifyShowStatic and an idle scroll calls notifyHideStatic.
 */
package child.home.tasks;

import android.support.v7.widget.RecyclerView;

import com.youku.child.tv.home.activity.ChildHomeActivity;

public class ChildHomeScrollListener extends RecyclerView.OnScrollListener {

  public final ChildHomeActivity activity;

  public ChildHomeScrollListener(ChildHomeActivity childHomeActivity) {
    this.activity = childHomeActivity;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int i) {
    // 2 is SCROLL_STATE_SETTLING and 0 is SCROLL_STATE_IDLE, so dragging (1) changes nothing.
    if (2 == i) {
      ChildHomeActivity.notifyShowStatic(this.activity);
    } else if (i == 0) {
      ChildHomeActivity.notifyHideStatic(this.activity);
    }
  }
}
