/*
 * Base RecyclerView adapter that holds a list of ENode items and the RaptorContext used to build
 * views. Subclasses supply view creation and binding. Item count and ids come straight from the
 * list, so a null list shows nothing.
 */
package app.autoboot.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import app.message.util.DimenUtils;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.log.Log;

import java.util.List;

public abstract class BaseListAdapter2 extends RecyclerView.Adapter {

    public int selectedIndex = -1;
    public RaptorContext context;
    /**
     * 4 dp converted to pixels once per adapter instance.
     */
    public float itemSpacing = DimenUtils.dipToPx(4.0F);
    public LayoutInflater inflater;
    public List<ENode> items;

    public BaseListAdapter2(RaptorContext context) {
        this.context = context;
        // The inflater comes from the Android context wrapped by the RaptorContext.
        this.inflater = (LayoutInflater) (context.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    /**
     * Stores the list reference as given and does not notify the adapter, so callers must trigger
     * the refresh.
     */
    public void setItems(List<ENode> items) {
        this.items = items;
        if (this.items != null) {
            Log.w("VideoBaseAdapter", "XuanjiBaseAdapter mValidList size : " + this.items.size());
        } else {
            Log.w("VideoBaseAdapter", "XuanjiBaseAdapter mValidList null : ");
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Ids equal positions, so an item's id changes when it moves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    protected static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
