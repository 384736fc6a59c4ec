/*
 * Fills one horizontal grid with the options of a single filter group and turns a click or touch
 * on an option into a new filter query. At construction, names and ids are copied from the
 * FilterInfo into parallel lists. The selected option is the one whose id equals the id stored in
 * selectedKeys under the group's tag. selectItem moves the activated state to the chosen view,
 * records the choice, clears the page form's label, starts a filtered page load and marks the
 * layout busy until FilterLoadListener reports completion. reload rebuilds the selection from the
 * page form and rebinds every item.
 */
package app.catalog.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.form.presenter.ReportTracker;
import app.res.drawable3.LayoutIds;
import app.res.drawable3.ViewIds;
import app.catalog.cache.focus.FocusSelector;
import catalog.form.CatalogPageForm;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.raptor.leanback.HorizontalGridView;
import com.youku.tv.catalog.entity.FilterInfo;
import com.youku.tv.catalog.widget.FilterItemLinearLayout;
import com.youku.tv.resource.utils.ItemBackgroundUtil;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.tv.uiutils.view.ViewUtils;
import com.youku.uikit.UIKitConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FilterItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public CatalogPageForm dataManager = null;
    public ReportTracker reporter;
    /**
     * Row index of this group in the outer list; it is written into each item view's first tag.
     */
    public int position;
    public FilterItemLinearLayout filterLayout = null;
    public LayoutInflater inflater;
    /**
     * Selected option for each filter tag. The map is shared with the group adapter that created
     * this adapter, and through it with sibling rows.
     */
    public HashMap<String, FilterInfo.FilterKey> selectedKeys;
    /**
     * Parallel lists: the name at index i belongs to the id at index i, and binding reads both
     * with the same position.
     */
    public ArrayList<String> itemNames = new ArrayList<String>();
    public ArrayList<String> itemIds = new ArrayList<String>();
    /**
     * The grid this adapter fills. Its view tag holds the item view currently activated, so the
     * previous selection can be turned off without searching.
     */
    public HorizontalGridView gridView;
    public FilterInfo filterInfo;
    public RaptorContext context;
    public boolean vip = false;

    public FilterItemAdapter(RaptorContext context, LayoutInflater inflater, FilterItemLinearLayout filterLayout, FilterInfo filterInfo, HashMap selectedFilerInfo, CatalogPageForm dataManager, HorizontalGridView grid, int pos) {
        this.context = context;
        // Click reporting happens only when the hosting Android context implements ReportTracker;
        // otherwise reporter stays null and every report call is skipped.
        if (this.context.getContext() instanceof ReportTracker) {
            reporter = (ReportTracker) this.context.getContext();
        }
        this.inflater = inflater;
        this.filterLayout = filterLayout;
        this.filterInfo = filterInfo;
        this.selectedKeys = selectedFilerInfo;
        this.dataManager = dataManager;
        itemNames.addAll(filterInfo.itemNames);
        itemIds.addAll(filterInfo.itemIds);
        gridView = grid;
        this.position = pos;

        // Moves the grid's selection to the option whose id matches the stored id for this group's
        // tag. If several ids match, the last one wins; if none match, the grid selection is left
        // unchanged.
        for (int i = 0; i < itemIds.size(); i++) {
            if (TextUtils.equals(itemIds.get(i), selectedKeys.get(filterInfo.tag).id)) {
                gridView.setSelectedPosition(i);
            }
        }
    }

    public void setVip(boolean isVip) {
        vip = isVip;
    }

    /**
     * @Description: 按数据管理器中的筛选条件重新设置选中项并刷新列表
     */
    public void reload() {
        // A map created here belongs to this adapter alone and is not shared with the group
        // adapter.
        if (selectedKeys == null) {
            selectedKeys = new HashMap<>();
        }
        // Clearing first drops tags the form no longer holds. The map object itself is kept, so
        // every adapter sharing it sees the new contents.
        selectedKeys.clear();
        HashMap map = dataManager.getAdapter().getSelectedFilters();

        Set<String> set = map.keySet();
        for (String key : set) {
            selectedKeys.put(key, (FilterInfo.FilterKey) map.get(key));
        }
        // Rebinding all items re-checks which option is activated against the refreshed map.
        notifyDataSetChanged();
    }


    /**
     * Handles clicks for one option. An option that is already activated is ignored, so choosing
     * the current selection again starts no reload.
     */
    class FilterClickListener implements View.OnClickListener {
        private String name;
        private String id;
        private int index;

        public FilterClickListener(String id, String name, int index) {
            this.id = id;
            this.name = name;
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            if (!view.isActivated()) {
                selectItem(view, name, id, index);
            }
        }
    }

    /**
     * Touch handler used only in touch mode. It selects the option on finger-up and then calls
     * performClick. By then the view is activated, so the click listener skips a second
     * selectItem.
     */
    class FilterTouchListener implements android.view.View.OnTouchListener {

        private String name;
        private String id;
        private int index;

        public FilterTouchListener(String id, String name, int index) {
            this.id = id;
            this.name = name;
            this.index = index;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    if (!view.isActivated()) {
                        selectItem(view, name, id, index);
                    }
                    view.performClick();
                    break;

            }
            // Returning true consumes every touch event, including ACTION_DOWN, so the view's
            // default touch handling does not fire its own click as well.
            return true;
        }
    }

    /**
     * Runs in a fixed order: update the visible activated state, record the new key, reset the
     * label, start the load, then mark the layout busy. Example: tapping index 2 in a group tagged
     * subType stores its name and id under subType and calls loadFilterPage with true and 2.
     */
    public final void selectItem(View view, String name, String id, int index) {
        view.setActivated(true);
        gridView.setSelectedPosition(index);

        try {
            // The grid's tag holds the previously activated view. It is deactivated unless it is
            // the clicked view, and the clicked view becomes the new tag. A cast failure is only
            // logged, so the remaining steps still run.
            View tag = (View) gridView.getTag();
            if (tag != view && tag != null) {
                tag.setActivated(false);
            }
            gridView.setTag(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 把选择的筛选项记录下来
        selectedKeys.put(filterInfo.tag, new FilterInfo.FilterKey(name, id));
        // 重置class label
        dataManager.setLabel("", "");
        // 重新加载筛选列表
        // 是type or subType 根据tag知道
        dataManager.loadFilterPage(TextUtils.equals(filterInfo.tag, "subType"), index, selectedKeys, new FilterItemAdapter.FilterLoadListener(this));
        // Set after the load starts; FilterLoadListener.onLoaded sets it back to false.
        filterLayout.setIsGettingFilterData(true);

        if (reporter != null) {
            // The click event carries the chosen option's id under the key filter_name.
            ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
            MapUtils.putValue(map, "filter_name", id);
            reporter.reportClickEvent("click_yingshi_list_filter", map);
        }
    }

    /**
     * Completion callback for loads started by selectItem.
     */
    class FilterLoadListener implements FilterCallback {

        private FilterItemAdapter item;

        public FilterLoadListener(FilterItemAdapter item) {
            this.item = item;
        }

        @Override
        public void onLoaded() {
            item.filterLayout.setIsGettingFilterData(false);
        }
    }

    /**
     * Passed to loadFilterPage. Both implementations shown clear the filter layout's busy flag in
     * onLoaded.
     */
    public interface FilterCallback {
        public void onLoaded();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Vip options use their own layout and keep its styling; the styling below applies only to
        // the non-vip layout.
        int layout = vip?LayoutIds.filter_vip_item_txt:LayoutIds.filter_item_txt;

        ItemViewHolder holder = new ItemViewHolder(com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, layout, viewGroup, false));
        if (!vip) {
            if (holder.titleView != null) {
                // The holder returns early only when the listener supplies both a color list and a
                // drawable. A color list without a drawable is discarded in favour of the
                // defaults.
                if (listener != null) {
                    ColorStateList textColors = listener.buildColorStateList();
                    if (textColors != null) {
                        StateListDrawable drawable = listener.buildDrawable();
                        if (drawable != null) {
                            holder.titleView.setTextColor(textColors);
                            ViewUtils.setBackground(holder.titleView, drawable);
                            return holder;
                        }
                    }
                }
                // 没有可用的自定义样式时使用默认样式
                float rd = ResourceKit.getGlobalInstance().dpToPixel(18);
                holder.titleView.setTextColor(FilterTextColors.createTextColors());
                // The background uses the same 18 dp radius, converted to pixels, on all four
                // corners.
                ViewUtils.setBackground(holder.titleView, ItemBackgroundUtil.getItemBackgroundCommonTrans(rd, rd, rd, rd));
            }
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // Sized from the name list, so the id list must have at least as many entries for binding
        // to succeed.
        return itemNames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        TextView itemView = holder.titleView;

        // Only the first option gets a 5 dp left margin. Other positions reset the margin to 0,
        // because a recycled view may still carry the first item's margin.
        if (position==0) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)itemView.getLayoutParams();
            lp.leftMargin = context.getResourceKit().dpToPixel(5);
            itemView.setLayoutParams(lp);
        } else {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)itemView.getLayoutParams();
            if (lp.leftMargin!=0) {
                lp.leftMargin = 0;
                itemView.setLayoutParams(lp);
            }
        }
        // Each item view carries its group row index and its option index as tags, so both can be
        // read from the view alone.
        itemView.setTag(ViewIds.tag_first, this.position);
        itemView.setTag(ViewIds.tag_second, position);

        FocusParams focus = new FocusParams();
        // Focused items scale to 1.08 only when the global item scale setting is above 1.0;
        // otherwise focus scaling is turned off.
        if (UIKitConfig.FUNC_ITEM_SCALE_VALUE > 1.0F) {
            focus.getScaleParam().enableScale(true);
            focus.getScaleParam().setScale(1.08F, 1.08F);
        } else {
            focus.getScaleParam().enableScale(false);
        }
        focus.getSelectorParam().setAtBottom(true);
        FocusRender.setFocusParams(itemView, focus);

        final String name = itemNames.get(position);
        final String id = itemIds.get(position);

        itemView.setText(name);
        // The option whose id matches the stored selection is activated and stored as the grid's
        // tag, where selectItem later finds it to deactivate it.
        if (TextUtils.equals(id, selectedKeys.get(filterInfo.tag).id)) {
            itemView.setActivated(true);

            gridView.setTag(itemView);
        } else {
            itemView.setActivated(false);
        }

        // The touch listener is attached only if the view is in touch mode at bind time; the click
        // listener is always set.
        if (itemView.isInTouchMode()) {
            itemView.setOnTouchListener(new FilterTouchListener(id, name, position));
        }
        itemView.setOnClickListener(new FilterClickListener(id, name, position));
    }

    /**
     * Supplies optional custom text colors and a background for non-vip items. It is read when
     * holders are created, so it must be set before the grid creates its views.
     */
    public FocusSelector listener;

    public void setListener(FocusSelector listener) {
        this.listener = listener;
    }
}
