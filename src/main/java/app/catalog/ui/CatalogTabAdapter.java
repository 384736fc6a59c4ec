/*
 * Feeds a vertical grid of catalog tabs, where each row shows one ECatalog name styled for normal
 * or VIP mode. The selected row is never stored here; it is read from the shared
 * ProgramTabListForm. Whether the whole list has focus is kept in listFocused. Both values are
 * pushed into holders on bind, and through setListFocusState into rows already on screen.
 * setCatalogs and setVip only store values, so the adapter must be notified afterwards for the
 * grid to show them.
 */
package app.catalog.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.res.drawable3.LayoutIds;
import catalog.form.ProgramTabListForm;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.leanback.BaseGridView;
import com.youku.raptor.leanback.VerticalGridView;
import com.youku.tv.catalog.entity.ECatalog;
import com.youku.tv.resource.utils.ItemBackgroundUtil;
import com.youku.uikit.UIKitConfig;

import java.util.List;

public class CatalogTabAdapter extends RecyclerView.Adapter<CatalogTabViewHolder> {

    public RaptorContext context;
    public LayoutInflater inflater;
    public List<ECatalog> catalogList;
    /**
     * Whether the tab list as a whole holds focus; it is copied into each holder on bind.
     */
    public boolean listFocused = false;
    public ProgramTabListForm selection;
    /**
     * Grid whose visible children setListFocusState restyles in place.
     */
    public BaseGridView gridView = null;
    public boolean vip = false;

    public CatalogTabAdapter(RaptorContext context, VerticalGridView gridview, ProgramTabListForm selection) {
        this.context = context;
        inflater = (LayoutInflater) context.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.gridView = gridview;
        this.selection = selection;
    }

    public static ProgramTabListForm selectionOf(CatalogTabAdapter adapter) {
        return adapter.selection;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero tabs, so the grid renders empty.
        return (catalogList == null ? 0 : catalogList.size());
    }

    /**
     * Returns null for an unset list or any index outside 0..size-1; for example, index 5 on a
     * 5-item list gives null.
     */
    public ECatalog getItem(int index) {
        if (catalogList == null) {
            return null;
        }

        if (index >= 0 && index < catalogList.size()) {
            return catalogList.get(index);
        }

        return null;
    }

    @Override
    public CatalogTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // VIP mode picks the layout only when a holder is created, so holders made before setVip
        // keep their old layout when recycled.
        int rvItemId = vip ? LayoutIds.rvitem_catalog_vip_list_tab : LayoutIds.rvitem_catalog_list_tab;
        // inflate through the plugin framework's redirecting inflater
        View v = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, rvItemId, parent, false);
        v.setClickable(true);
        v.setBackgroundDrawable(vip ? ItemBackgroundUtil.getItemBackgroundVIPTrans() : ItemBackgroundUtil.getItemBackgroundCommonTrans());

        FocusParams params = new FocusParams();
        // On IOT-type devices scaling is off and the background is removed. Elsewhere the item
        // scales only when the configured factor exceeds 1; for example, 1.1 enlarges the focused
        // tab to 110%.
        if (DModeProxy.getProxy().isIOTType()) {
            params.getScaleParam().enableScale(false);
            v.setBackgroundDrawable(null);
        } else if (UIKitConfig.FUNC_ITEM_SCALE_VALUE > 1) {
            params.getScaleParam().enableScale(true);
            params.getScaleParam().setScale(UIKitConfig.FUNC_ITEM_SCALE_VALUE, UIKitConfig.FUNC_ITEM_SCALE_VALUE);
        } else {
            params.getScaleParam().enableScale(false);
        }
        params.getSelectorParam().setAtBottom(true);
        FocusRender.setFocusParams(v, params);

        return new CatalogTabViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(CatalogTabViewHolder holder, final int position) {
        // The VIP, focus and selection flags must be set before bind, because bind ends in
        // updateTextStyle, which reads them to choose the text color.
        holder.setDarkVip(vip);
        //bind data
        ECatalog catalog = getItem(position);
        holder.setListFocused(listFocused);
        holder.setSelected(selection.getSelectedPosition() == position);
        holder.bind(catalog);

        // Each bind installs a new listener holding the current position, replacing any listener
        // left from the view's previous position.
        holder.itemView.setOnFocusChangeListener(new TabFocusListener(this, position));
    }

    /**
     * Restyles visible rows directly instead of rebinding them. Each holder gets its selection
     * recomputed from the form and the new focus flag, and repaints only if one of them changed.
     */
    public void setListFocusState(boolean hasFocus) {
        this.listFocused = hasFocus;
        for (int i = 0; i < gridView.getChildCount(); i++) {
            View child = gridView.getChildAt(i);
            RecyclerView.ViewHolder holder = gridView.getChildViewHolder(child);
            // The instanceof check skips any child whose holder is of another type.
            if (holder instanceof CatalogTabViewHolder) {
                CatalogTabViewHolder catalogTabViewHolder = (CatalogTabViewHolder) holder;
                catalogTabViewHolder.setSelected(selection.getSelectedPosition() == catalogTabViewHolder.getAdapterPosition());
                catalogTabViewHolder.setListFocused(listFocused);
                catalogTabViewHolder.updateTextStyle();
            }
        }
    }

    public void setCatalogs(List<ECatalog> catalogs) {
        this.catalogList = catalogs;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
