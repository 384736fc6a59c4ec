/*
 * Runnable that hides the owning TitlePlugin's title bar, clears a visible last-read tip and posts
 * an event saying the tip is gone.
 */
package app.pb.title;

import android.view.View;

import com.youku.kubus.Event;

/**
 * Hide title task.
 */
public class HideTitleTask implements Runnable {
  public final TitlePlugin owner;

  public HideTitleTask(TitlePlugin owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (owner.lazyView != null) {
      // Nothing happens when the lazy view was never created.
      owner.lazyView.hide();
      if (owner.lastReadTipView != null && owner.lastReadTipView.getVisibility() == View.VISIBLE) {
        owner.lastReadTipView.setBackgroundResource(0);
        owner.lastReadTipView.setVisibility(View.GONE);
        // Posted only when a visible tip was just hidden.
        TitlePlugin.playerContextOf(owner).getEventBus().post(new Event("kubus://detail/notification/on_last_read_tips_hide"));
      }
    }
  }
}
