/*
 * Handles clicks in both menu grids. A click on a setting item toggles that setting or opens the
 * guide. A click on any other item moves the player to the clicked position. Every click, of
 * either kind, then closes the menu. The setting ids checked here must match the ids that
 * MenuPlugin.populateOptions assigns.
 */
package app.pb.thumbnail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.core.log.LogFacade;
import app.daltenix.DalteNixUtils;
import BaseCore.ResourceIds;
import widget.menu.MenuItemData;
import com.youku.kubus.Event;
import com.youku.raptor.leanback.BaseGridView;
import widget.item.TrackedItem;

public class MenuItemClickListener implements BaseGridView.OnItemClickListener {

	public final MenuPlugin menuPlugin;

	public MenuItemClickListener(MenuPlugin menuPlugin) {
		this.menuPlugin = menuPlugin;
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position) {
		Object data = view.getTag(ResourceIds.child_tag_data);
		Object tag = view.getTag();
		// The click is reported for any item whose plain tag is a TrackedItem, before the item's
		// data is examined.
		if (tag != null && tag instanceof TrackedItem) {
			((TrackedItem) tag).reportClick();
		}
		LogFacade.debug("MenuPlugin", data + " onMenuItemClick:" + position);
		if (data instanceof MenuItemData) {
			MenuItemData itemData = (MenuItemData) data;
			// only ids without group bits are setting options
			int group = itemData.id & 0x0000FF00;
			if (group == 0x0000) {
				int id = itemData.id & 0xFFFF00FF;
				if (4 == id) {
					// The current value is read once and its inverse is applied everywhere: the
					// stored flag, player looping and keep-screen-on all take !auto.
					boolean auto = DalteNixUtils.isAutoTurnPage();
					DalteNixUtils.setAutoTurnPage(!auto);
					MenuPlugin.getPlayer(this.menuPlugin).setLooping(!auto);
					DalteNixUtils.setKeepScreenOn(MenuPlugin.getPlayerContext(this.menuPlugin).getActivity(), !auto);
				} else if (5 == id) {
					DalteNixUtils.setAutoRead(!DalteNixUtils.isAutoRead());
					// Muting reads the flag back after toggling it, so auto-read on means the
					// player is muted.
					MenuPlugin.getPlayer(this.menuPlugin).setMuted(DalteNixUtils.isAutoRead());
				} else if (6 == id) {
					MenuPlugin.getPlayerContext(this.menuPlugin).getEventBus().post(new Event("kubus://activity/notification/show_guide"));
				}
			}
		} else {
			// Data that is not MenuItemData comes from the preview grid. Clicking the item that is
			// already current does not call setLayer.
			if (position != MenuPlugin.getPlayer(this.menuPlugin).getDuration()) {
				MenuPlugin.getPlayer(this.menuPlugin).setLayer(position);
			}
		}

		MenuPlugin.setMenuShown(this.menuPlugin, false);
	}
}
