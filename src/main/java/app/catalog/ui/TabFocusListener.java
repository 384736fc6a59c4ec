/*
 * Turns focus changes on a catalog tab into tab selection through the owner's selection object.
 */
package app.catalog.ui;

import android.view.View;

import com.youku.tv.common.Config;
import com.youku.tv.uiutils.log.Log;

public class TabFocusListener implements View.OnFocusChangeListener {
    public final CatalogTabAdapter owner;
    public final int position;

    public TabFocusListener(CatalogTabAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d("ProgramTabListAdapter", "onFocusChange: hasFocus : "
                    + hasFocus + " position: " + position + " tabPos: "
                    + CatalogTabAdapter.selectionOf(owner).getSelectedPosition() + " defaultPos: " + CatalogTabAdapter.selectionOf(owner).isPositionSelected());
        }
        // Because && binds tighter than ||, selection runs when this tab gains focus while another
        // position is selected. It also runs whenever isPositionSelected() is true, even when
        // focus is lost. Every selection then clears the user-selected flag.
        if (hasFocus && CatalogTabAdapter.selectionOf(owner).getSelectedPosition() != position || CatalogTabAdapter.selectionOf(owner).isPositionSelected()) {
            CatalogTabAdapter.selectionOf(owner).onTabSelected(position);
            CatalogTabAdapter.selectionOf(owner).setUserSelected(false);
        }
    }
}
