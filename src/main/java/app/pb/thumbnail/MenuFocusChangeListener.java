/*
 * Reacts when focus enters or leaves one of the menu's option grids. It tells MenuPlugin which
 * group to highlight, and when a RecyclerView gains focus it triggers an immediate exposure report
 * for that grid.
 */
package app.pb.thumbnail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.analytics.ut.ExposeTracker;
import app.core.log.LogFacade;
import child.lifecycle.AppConfig;

public class MenuFocusChangeListener implements View.OnFocusChangeListener {

	public final MenuPlugin menuPlugin;

	public MenuFocusChangeListener(MenuPlugin menuPlugin) {
		this.menuPlugin = menuPlugin;
	}

	@Override
	public void onFocusChange(View view, boolean focused) {
		if (AppConfig.DEBUG) {
			LogFacade.debug("MenuPlugin", "menu group onFocusChange:" + view + " focused:" + focused);
		}
		// Called on focus loss as well. MenuPlugin ignores the false case, so the old highlight
		// stays until another group gains focus.
		menuPlugin.setMenuGroupSelected(view, focused);
		if (focused && view != null && view instanceof RecyclerView) {
			ExposeTracker.exposeNow(view);
		}
	}
}
