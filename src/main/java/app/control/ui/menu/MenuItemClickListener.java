/*
 * Routes clicks in the menu grids by the data tag on the clicked view. Menu items report the click
 * and dispatch on their type group, playlist entries and series programs switch what is playing
 * and report a 1-based index, and the menu is then hidden.
 */
package app.control.ui.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.core.log.LogFacade;
import BaseCore.ResourceIds;
import app.ui.menu.MenuItemData;

import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.video.mediacontroller.menu.MenuExtendView;
import com.youku.raptor.leanback.BaseGridView;

public class MenuItemClickListener implements BaseGridView.OnItemClickListener {
    public final MenuExtendView menuView;

    public MenuItemClickListener(MenuExtendView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position) {
        // The tag picks the path; views with no tag or another tag type still close the menu.
        Object data = itemView.getTag(ResourceIds.child_tag_data);
        LogFacade.debug("MenuComponentExtendView", data + " onMenuItemClick:" + position);
        if (data instanceof MenuItemData) {
            MenuItemData itemData = (MenuItemData) data;
            menuView.mController.reportComponentClick(itemData.trackGroup, itemData.trackName);
            // Masking with 0xFF00 keeps the high byte as the group, so type 0x0203 gives 512, the
            // resolution group; a group with no case skips straight to hiding.
            switch (itemData.type & 0xFF00) {
                case 0: {
                    // recommend items keep the menu open
                    menuView.handleRecommendClick(itemData);
                    return;
                }

                case 512: {
                    menuView.handleResolutionClick(itemData);
                    break;
                }

                case 768: {
                    menuView.handleAspectRatioClick(itemData);
                    break;
                }

                case 1024: {
                    menuView.handleLanguageClick(itemData);
                    break;
                }

            }

        } else if (data instanceof PlaylistItem) {
            PlaylistItem playlistItem = (PlaylistItem) data;
            menuView.handlePlaylistClick(playlistItem);
            // index is zero-based, so the first playlist entry reports 1.
            menuView.mController.reportComponentClick("changevideo", String.valueOf(playlistItem.index + 1));
        } else if (data instanceof Program) {
            menuView.handleSeriesItemClick((Program) data);
            // Series clicks report the grid position rather than a program field, also shifted to
            // start at 1.
            menuView.mController.reportComponentClick("series_list", String.valueOf(position + 1));
        }
        menuView.hide();
    }
}
