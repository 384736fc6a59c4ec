/*
 * Holds one catalog tab row and picks its name style from three flags: selected, list focused and
 * VIP dark mode. The setters only mark the row dirty. updateTextStyle repaints once and clears the
 * mark, so repeated calls with nothing changed do no work.
 */
package app.catalog.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.res.drawable3.ColorRes2;
import app.res.drawable3.ViewIds;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.catalog.entity.ECatalog;
import com.youku.tv.resource.utils.BoldTextStyleUtils;
import com.youku.tv.resource.utils.ColorTokenUtil;

public class CatalogTabViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    /**
     * Starts true so that the first updateTextStyle always paints.
     */
    public boolean dirty = true;
    public RaptorContext context;
    public boolean focused = false;
    public boolean darkVip = false;
    public boolean selected = false;

    public CatalogTabViewHolder(RaptorContext context, View itemView) {
        super(itemView);
        this.context = context;
        nameView = (TextView) itemView.findViewById(ViewIds.catalog_name);
    }

    /**
     * Scale is reset only for unselected rows, clearing any zoom left on a recycled view. Marking
     * the row dirty forces a repaint for the new name.
     */
    public void bind(ECatalog catalog) {
        if (!selected) {
            itemView.setScaleX(1.f);
            itemView.setScaleY(1.f);
        }
        nameView.setText(catalog.name);//name content
        dirty = true;
        updateTextStyle();
    }

    public void updateTextStyle() {
        if (!dirty) {
            return;
        }
        dirty = false;

        //focused status
        if (nameView.isInTouchMode()) {
            focused = true;
        }
        if (DModeProxy.getProxy().isIOTType()) {
            focused = false;
        }

        // Unselected rows are drawn at normal weight in one color whatever the focus. Selected
        // rows are bold and choose their color by VIP mode and focus; for example, selected,
        // focused and non-VIP gives white.
        if (!selected) {
            BoldTextStyleUtils.setFakeBoldText(nameView, false);
            //unselected status
            nameView.setTextColor(context.getResourceKit().getColor(ColorRes2.item_text_color_unselect));
        } else {
            BoldTextStyleUtils.setFakeBoldText(nameView, true);
            if (darkVip) {
                nameView.setTextColor(focused ? ColorTokenUtil.getColorInt("color_vipBrown_pure") : ColorTokenUtil.getColorInt("color_vipGold_pure"));

            } else {
                nameView.setTextColor(focused ? context.getResourceKit().getColor(ColorRes2.white) : ColorTokenUtil.getColorInt("color_brandBlue_pure"));
            }

        }
    }

    /**
     * A focus change needs a repaint only on the selected row, since unselected colors do not
     * depend on focus.
     */
    public void setListFocused(boolean focused) {
        if (this.focused != focused) {
            this.focused = focused;
            if (selected) {
                dirty = true;
            }
        }
    }

    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            dirty = true;
        }
    }

    /**
     * Does not mark the row dirty; the adapter sets this just before bind, which forces a repaint
     * anyway.
     */
    public void setDarkVip(boolean darkVip) {
        this.darkVip = darkVip;
    }
}
