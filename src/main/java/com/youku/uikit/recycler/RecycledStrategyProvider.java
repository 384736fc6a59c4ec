/*
 * Supplies a recycled holder for an adapter position. When the RecyclerView's pool is a
 * RecycledItemPool, it reads the data node at that position from the adapter and derives a
 * template name from it. It then asks the pool for a holder matching both the view type and that
 * name. Any other pool gets a plain lookup by view type.
 */
package com.youku.uikit.recycler;

import android.support.v7.widget.RecyclerView;

import com.youku.raptor.framework.layout.interfaces.IRecycledStrategyProvider;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.vLayout.DelegateAdapter;
import com.youku.uikit.item.impl.list.adapter.ScrollContentAdapter;
import com.youku.uikit.item.template.utils.TemplateTypeUtil;

public class RecycledStrategyProvider implements IRecycledStrategyProvider {
    public RecyclerView recyclerView;

    public RecycledStrategyProvider(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder getRecycledView(int viewType, int position) {
        // Returns null when there is no RecyclerView or the view has no pool.
        if (recyclerView != null && recyclerView.getRecycledViewPool() != null) {
            if (recyclerView.getRecycledViewPool() instanceof RecycledItemPool) {
                RecycledItemPool recycledItemPool = ((RecycledItemPool)recyclerView.getRecycledViewPool());
                String twName = null;
                // A name is read only from a DelegateAdapter or a ScrollContentAdapter; any other
                // adapter, or data that is not an ENode, leaves twName null.
                if (recyclerView.getAdapter() instanceof DelegateAdapter) {
                    DelegateAdapter deAdapter = (DelegateAdapter)recyclerView.getAdapter();
                    Object obj = deAdapter.getItemViewData(position);
                    if (obj instanceof ENode) {
                        twName = TemplateTypeUtil.getTemplateName((ENode)obj);
                    }
                } else if (recyclerView.getAdapter() instanceof ScrollContentAdapter) {
                    ScrollContentAdapter scrollAdapter = (ScrollContentAdapter)recyclerView.getAdapter();
                    ENode eNode = scrollAdapter.getItemDataByIndex(position);
                    if (eNode != null) {
                        twName = TemplateTypeUtil.getTemplateName(eNode);
                    }
                }
                return recycledItemPool.getRecycledView(viewType, twName);
            } else {
                // A plain pool ignores the position and matches by view type alone.
                return recyclerView.getRecycledViewPool().getRecycledView(viewType);
            }
        } 
            
        return null;
    }
}
