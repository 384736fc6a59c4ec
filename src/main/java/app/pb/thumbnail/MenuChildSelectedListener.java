/*
 * Passes selection changes from the menu's option grids to their item holders, so that each
 * MenuItemViewHolder can draw its own selected or unselected state.
 */
package app.pb.thumbnail;

import android.support.v7.widget.RecyclerView;

import app.core.log.LogFacade;
import widget.menu.MenuItemViewHolder;
import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;

public class MenuChildSelectedListener extends OnChildViewHolderSelectedListener {

	public final MenuPlugin menuPlugin;

	public MenuChildSelectedListener(MenuPlugin menuPlugin) {
		this.menuPlugin = menuPlugin;
	}

	@Override
	public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder view, int position, int subPosition, boolean selected) {
		LogFacade.debug("MenuPlugin", parent + " onChildViewHolderSelected:" + position + " selected:" + selected);
		// Every call is logged, but the selection flag reaches only MenuItemViewHolder instances;
		// holders of any other type are left unchanged.
		if (view instanceof MenuItemViewHolder) {
			((MenuItemViewHolder) view).setItemSelected(selected);
		}
	}
}
