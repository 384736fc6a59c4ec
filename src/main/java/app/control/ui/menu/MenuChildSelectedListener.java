/*
 * Selection listener for the menu grids: on each selection change it logs the parent, position and
 * focus flag, then passes the focus flag to the item when the holder is a MenuItemViewHolder.
 */
package app.control.ui.menu;

import android.support.v7.widget.RecyclerView;

import com.youku.child.tv.video.mediacontroller.menu.MenuExtendView;
import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;

import app.core.log.LogFacade;
import app.ui.menu.MenuItemViewHolder;

public class MenuChildSelectedListener extends OnChildViewHolderSelectedListener {
    public final MenuExtendView menuView;

    public MenuChildSelectedListener(MenuExtendView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition, boolean hasFocus) {
        LogFacade.debug("MenuComponentExtendView", parent + " onChildViewHolderSelected:" + position + " selected:" + hasFocus);
        // Holders of any other type are ignored.
        if (child instanceof MenuItemViewHolder) {
            ((MenuItemViewHolder) child).onSelectedChanged(hasFocus);
        }
    }
}
