/*
 * Listens for input on the menu's scroll layout. Each key event restarts MenuPlugin's 5000 ms hide
 * timer, so the menu stays open while the user keeps pressing keys.
 */
package app.pb.thumbnail;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.youku.child.tv.base.widget.ExpandableScrollLayout;

public class MenuScrollLayoutListener implements ExpandableScrollLayout.EventListener {

	public final MenuPlugin menuPlugin;

	public MenuScrollLayoutListener(MenuPlugin menuPlugin) {
		this.menuPlugin = menuPlugin;
	}

	@Override
	public boolean processKeyEventBeforeChild(KeyEvent keyevent) {
		// any key press restarts the auto-hide countdown
		MenuPlugin.getHolderView(menuPlugin).removeCallbacks(MenuPlugin.getHideTask(menuPlugin));
		MenuPlugin.getHolderView(menuPlugin).postDelayed(MenuPlugin.getHideTask(menuPlugin), 5000L);
		// Returning false lets the key continue to the child views, so the timer reset never
		// consumes navigation or clicks.
		return false;
	}

	@Override
	public boolean processKeyEventAfterChild(KeyEvent keyevent, boolean handled) {
		// Key events after the children and all touch events are passed through without action.
		return false;
	}

	@Override
	public boolean processTouchEventBeforeChild(MotionEvent motionevent) {
		return false;
	}

}
