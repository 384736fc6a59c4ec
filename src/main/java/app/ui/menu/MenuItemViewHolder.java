/*
 * Binds a MenuItemData to a menu row made of an icon and a title, styles it as VIP or normal, and
 * returns the item's spm and utParam for tracking. The constructor inflates the row and configures
 * one focus selector that every VIP bind reuses. onBind restyles icon, colours, background and
 * selection each time, and unbindData clears the data tag, icon image and background.
 */
package app.ui.menu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import BaseCore.ColorRes2;
import BaseCore.Dimens;
import BaseCore.DrawableRes2;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import app.focus.selector.ShapeSelector;
import app.core.context.SkinResources;
import widget.item.recycler.TrackedViewHolder;

import com.youku.raptor.framework.focus.FocusRender;
import com.youku.uikit.utils.ViewUtil;

public class MenuItemViewHolder extends TrackedViewHolder<MenuItemData> {

    public ImageView iconView;
    public TextView titleView;
    public MenuItemData item;
    /**
     * Created once per holder and given a stroke width, shape type and VIP colour in the
     * constructor, then attached to the row whenever a VIP item is bound.
     */
    public ShapeSelector focusSelector = new ShapeSelector();

    public MenuItemViewHolder(Context context, ViewGroup parent) {
        super(com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(context),
                Layout2.child_mc_menu_item, parent, false));

        focusSelector.setStrokeWidth(SkinResources.getDimension(Dimens.ykc_dp_4));
        focusSelector.setShapeType(2);
        focusSelector.setColor(SkinResources.getResInt(ColorRes2.child_skin_playmenu_vip_fg_color));
    }

    @Override
    public void onBind(MenuItemData data, RecyclerView.Adapter adapter) {
        super.onBind(data, adapter);
        itemView.setTag(ResourceIds.child_tag_data, data);

        item = data;
        if (item != null) {
            // An item's own icon (iconRes above 0) is always shown; otherwise the icon slot is
            // hidden here and may be reused for the check mark further down.
            if (item.iconRes > 0) {
                iconView.setImageDrawable(SkinResources.getDrawable(item.iconRes));
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setImageDrawable(null);
                iconView.setVisibility(View.GONE);
            }
            if (item.vip) {
                titleView.setTextColor(SkinResources.getColorStateList(ColorRes2.child_skin_playmenu_vip_text_color_selector));
                itemView.setBackgroundDrawable(SkinResources.getDrawable(DrawableRes2.child_skin_playmenu_vip_item_selector));
                FocusRender.setSelector(itemView, focusSelector);
            } else {
                titleView.setTextColor(SkinResources.getColorStateList(ColorRes2.child_skin_playmenu_text_color_selector));
                itemView.setBackgroundDrawable(SkinResources.getDrawable(DrawableRes2.child_skin_btn_bg_selector_medium_tint));
                itemView.setTag(ResourceIds.selector_id, null);
            }
            ViewUtil.enableBoldText(titleView, item.selected);
            titleView.setText(item.title);
            itemView.setSelected(item.selected);
            // Items without an icon use the slot as a selection mark: for example, iconRes 0 with
            // selected true shows the check drawable, and selected false hides the slot.
            if (data.iconRes <= 0) {
                if (item.selected) {
                    iconView.setImageDrawable(SkinResources.getDrawable(DrawableRes2.child_skin_icon_playmenu_check_selector));
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setImageDrawable(null);
                    iconView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setBoldSelected(boolean boldSelected) {
        Object tag = itemView.getTag();
        // Acts only when the view's plain tag holds an unselected MenuItemData; selected items
        // keep the bold title that onBind gave them.
        if (tag instanceof MenuItemData && (!((MenuItemData) tag).selected)) {
            ViewUtil.enableBoldText(titleView, boldSelected);
            titleView.invalidate();
        }
    }

    @Override
    public void bindViews() {
        // onBind and unbindData use both views, so they must be found before either runs.
        iconView = (ImageView) itemView.findViewById(ResourceIds.child_mc_menu_item_icon);
        titleView = (TextView) itemView.findViewById(ResourceIds.child_mc_menu_item_text);
    }

    @Override
    public void unbindData() {
        super.unbindData();
        itemView.setTag(ResourceIds.child_tag_data, null);
        iconView.setImageDrawable(null);
        itemView.setBackgroundDrawable(null);
    }

    @Override
    public String getSpm() {
        // Before any item is bound, both tracking getters return an empty string.
        if (item != null) {
            return item.spm;
        }
        return "";
    }

    @Override
    public String getSpmd() {
        if (item != null) {
            return item.utParam;
        }
        return "";
    }
}
