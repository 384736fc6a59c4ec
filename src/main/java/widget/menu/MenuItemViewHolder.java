/*
 * Inflates the menu row and finds its icon and title in bindViews. Each bind sets the title, the
 * skin colors and the check icon from MenuItemData. unbindData drops the tags and drawables, so a
 * recycled holder keeps nothing of its last item.
 */
package widget.menu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import BaseCore.ColorRes2;
import BaseCore.DrawableRes2;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import app.core.context.SkinResources;
import widget.item.recycler.TrackedViewHolder;

import com.youku.uikit.utils.ViewUtil;

/**
 * Row of a player setting menu: the option's title with a check mark while it is on; the title
 * turns bold while the row is selected.
 */
public class MenuItemViewHolder extends TrackedViewHolder<MenuItemData> {

    public ImageView iconView;
    public TextView titleView;

    public MenuItemViewHolder(Context context, ViewGroup parent) {
        super(com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(context),
                Layout2.child_mc_menu_item, parent, false));
    }

    @Override
    public void bindViews() {
        iconView = (ImageView) itemView.findViewById(ResourceIds.child_mc_menu_item_icon);
        titleView = (TextView) itemView.findViewById(ResourceIds.child_mc_menu_item_text);
    }

    @Override
    public void onBind(MenuItemData data, RecyclerView.Adapter adapter) {
        super.onBind(data, adapter);
        // The click listener reads the data and the tracked holder back from the view.
        itemView.setTag(ResourceIds.child_tag_data, data);
        // setTag(Object) fills the unkeyed slot, separate from the keyed data tag, so both can be
        // read back from itemView.
        itemView.setTag(this);
        // A null item returns after the tags, leaving text, icon and background as the last bind
        // set them.
        if (data == null) {
            return;
        }
        titleView.setText(data.title);
        titleView.setTextColor(SkinResources.getColorStateList(ColorRes2.child_skin_playmenu_text_color_selector));
        itemView.setBackgroundDrawable(SkinResources.getDrawable(DrawableRes2.child_skin_btn_bg_selector_medium_tint));
        if (data.checked) {
            iconView.setImageDrawable(SkinResources.getDrawable(DrawableRes2.child_skin_icon_playmenu_check_selector));
            iconView.setVisibility(View.VISIBLE);
        } else {
            // Holders are reused, so an unchecked row must clear the icon a checked option may
            // have left.
            iconView.setImageDrawable(null);
            iconView.setVisibility(View.GONE);
        }
        // The selected state mirrors checked, so the selector color and background switch on it.
        itemView.setSelected(data.checked);
    }

    /**
     * Bold marks the row under selection, apart from itemView's selected state, which tracks
     * checked; invalidate redraws the changed text.
     */
    public void setItemSelected(boolean selected) {
        ViewUtil.enableBoldText(titleView, selected);
        titleView.invalidate();
    }

    @Override
    public void unbindData() {
        super.unbindData();
        itemView.setTag(ResourceIds.child_tag_data, null);
        itemView.setTag(null);
        iconView.setImageDrawable(null);
        itemView.setBackgroundDrawable(null);
    }

    /**
     * getControlName and getSpmd read the fields of the bound item and answer null while none is
     * bound.
     */
    @Override
    public String getControlName() {
        return data != null ? data.reportCategory : null;
    }

    @Override
    public String getSpmd() {
        return data != null ? data.reportName : null;
    }
}
