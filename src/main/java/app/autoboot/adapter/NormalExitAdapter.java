/*
 * Adapter for a row of exit-screen cards. Every position uses view type 0, and each view is a
 * UIKit item built at a fixed 264 by 180 dp size that receives its position's ENode on bind.
 * Recycled item views release their bound data through unbindData.
 */
package app.autoboot.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.res.drawable2.DimenIds;
import app.message.util.DimenUtils;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.leanback.GridLayoutManager;
import com.youku.tv.common.Config;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitFacade;
import com.youku.uikit.item.ItemBase;
import com.yunos.tv.utils.ResUtils;

import java.util.List;

public class NormalExitAdapter extends BaseListAdapter2 {

    public final static String TAG="AppExitNormalAdapter";

    public NormalExitAdapter(RaptorContext context) {
        super(context);
    }

    @Override
    public void setItems(List<ENode> items) {
        super.setItems(items);
    }


    /**
     * Returns null when no list is set or the position is at or past the end.
     */
    public ENode getItemData(int position) {
        if (items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "onBindViewHolder:" + holder);
        }
        // Only item views that are ItemBase receive data; down-click handling is turned off before
        // each bind.
        if (holder instanceof BaseViewHolder &&holder.itemView instanceof ItemBase) {
            ((ItemBase) holder.itemView).setEnableDownClick(false);
            ((ItemBase) holder.itemView).bindData(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = createItemView(parent, viewType);
        if (view != null) {
            return new BaseViewHolder(view);
        }
        return null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Unbinding on recycle keeps a reused view from holding the previous item's data.
        if (holder != null && holder.itemView instanceof Item) {
            ((Item) holder.itemView).unbindData();
        }
    }



    /**
     * With a single view type, createItemView is always asked for type 0.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
    /**
     * Pixel sizes looked up once from dimension resources when the class loads.
     */
    public static int itemWidth = ResUtils.getDimensionPixelSize(DimenIds.dp_264);
    public static int itemHeight = ResUtils.getDimensionPixelSize(DimenIds.dp_148);
    public View createItemView(ViewGroup parent, int viewType) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d(TAG, "viewType=" + viewType);
        }
        // The layout size is 264 by 180 dp converted to pixels here, independent of itemWidth and
        // itemHeight.
        GridLayoutManager.LayoutParams params  = new GridLayoutManager.LayoutParams(DimenUtils.dipToPx(264.0F), DimenUtils.dipToPx(180.0F));
        return UIKitFacade.getUIKitItem(context, viewType, params, false);
    }
}
