/*
 * Shows a title followed by a row of recommended labels for one FilterInfo in a horizontal grid.
 * Position 0 is the title cell and position n shows label n-1. A label is activated when its id
 * equals the page form's current label id. The activated view is kept in the grid's tag, so
 * LabelClickListener and resetSelection can deactivate it later. Binding a label also reports an
 * exposure event, and the constructor registers the adapter with the page form as its filter clear
 * listener.
 */
package app.catalog.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.form.presenter.ReportTracker;
import app.res.drawable3.LayoutIds;
import app.res.drawable3.ViewIds;
import catalog.form.CatalogPageForm;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.raptor.leanback.HorizontalGridView;
import com.youku.tv.catalog.entity.FilterInfo;
import com.youku.tv.catalog.widget.FilterItemLinearLayout;
import com.youku.tv.resource.utils.ItemBackgroundUtil;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.tv.uiutils.view.ViewUtils;
import com.youku.uikit.UIKitConfig;

import java.util.concurrent.ConcurrentHashMap;

public class FilterKeyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public boolean isVip;
    public LayoutInflater inflater;
    public CatalogPageForm dataManager;
    public RaptorContext context;
    public HorizontalGridView gridView;
    public FilterItemLinearLayout filterLayout = null;
    public ReportTracker reporter;

    /**
     * @Description: 清除当前选中的标签并刷新列表
     */
    public void resetSelection() {
        // Rebinding recomputes activation from the page form's label id, so the activated states
        // shown follow whatever label id the form holds at that moment.
        View tag = (View) gridView.getTag();
        if (tag != null) {
            tag.setActivated(false);
        }
        notifyDataSetChanged();
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public TitleViewHolder(View view) {
            super(view);
            // Finds the text view by the shared txt id, the same id the label holder uses.
            titleView = (TextView) view.findViewById(ViewIds.txt);
        }
    }

    public FilterInfo filterInfo;

    public FilterKeyAdapter(RaptorContext context, boolean isVip, HorizontalGridView grid, FilterInfo filterInfo, CatalogPageForm dataMgr, FilterItemLinearLayout layout) {
        this.context = context;
        if (this.context.getContext() instanceof ReportTracker) {
            reporter = (ReportTracker) this.context.getContext();
        }
        this.isVip = isVip;
        gridView = grid;
        inflater = (LayoutInflater) context.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.filterInfo = filterInfo;
        dataManager = dataMgr;
        dataManager.setFilterClearListener(this);
        filterLayout = layout;
    }

    /**
     * Static accessors through which LabelClickListener and LabelLoadListener read this adapter's
     * state.
     */
    public static HorizontalGridView getGridView(FilterKeyAdapter adapter) {
        return adapter.gridView;
    }

    public static FilterInfo getFilterInfo(FilterKeyAdapter adapter) {
        return adapter.filterInfo;
    }

    public static CatalogPageForm getDataManager(FilterKeyAdapter adapter) {
        return adapter.dataManager;
    }

    public static FilterItemLinearLayout getFilterLayout(FilterKeyAdapter adapter) {
        return adapter.filterLayout;
    }

    public static ReportTracker getReporter(FilterKeyAdapter adapter) {
        return adapter.reporter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView = null;
        // View type 0 is the title cell; every other type is a label.
        if (viewType == 0) {
            itemView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutIds.filter_key_horizontal_txt_item, viewGroup, false);
            holder = new TitleViewHolder(itemView);
        } else {
            int layout = isVip?LayoutIds.filter_key_vip_horizontal_item:LayoutIds.filter_key_horizontal_item;
            itemView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, layout, viewGroup, false);
            holder = new LabelViewHolder(itemView);
            // Non-vip labels get the default text colors and a grey background with 18 dp corners;
            // vip labels keep their layout's styling.
            if (!isVip) {
                TextView txt = ((LabelViewHolder)holder).labelView;
                if (txt != null) {
                    txt.setTextColor(FilterTextColors.createTextColors());
                    float rd = ResourceKit.getGlobalInstance().dpToPixel(18);
                    ViewUtils.setBackground(((LabelViewHolder)holder).labelView, ItemBackgroundUtil.getItemBackgroundCommonGrey(rd, rd, rd, rd));
                }
            }
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // With no FilterInfo or no names, the row is empty, without even the title. Otherwise the
        // title adds one cell to the label count. Example: three labels give four items.
        if (filterInfo == null || filterInfo.itemNames == null) {
            return 0;
        }
        return filterInfo.itemNames.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (position == 0) {
            ((TitleViewHolder) viewHolder).titleView.setText(filterInfo.name);
        } else {
            // Skips past the title cell: position 1 maps to label index 0.
            int index = position - 1;
            LabelViewHolder holder = (LabelViewHolder) viewHolder;
            holder.labelView.setText(filterInfo.itemNames.get(index));

            FocusParams focus = new FocusParams();
            if (UIKitConfig.FUNC_ITEM_SCALE_VALUE > 1.0F) {
                focus.getScaleParam().enableScale(true);
                focus.getScaleParam().setScale(1.08F, 1.08F);
            } else {
                focus.getScaleParam().enableScale(false);
            }
            focus.getSelectorParam().setAtBottom(true);
            FocusRender.setFocusParams(holder.labelView, focus);

            // Activation comes from the page form's label id rather than local state, so the
            // highlighted label follows the form after any rebind.
            if (TextUtils.equals(dataManager.getLabelId(), filterInfo.itemIds.get(index))) {
                holder.labelView.setActivated(true);
                gridView.setTag(holder.labelView);
            } else {
                holder.labelView.setActivated(false);
            }

            // The listener receives both the label index and the adapter position; it passes the
            // position to loadFilterPage.
            holder.labelView.setOnClickListener(new LabelClickListener(this, index, position));
            // An exposure event is reported on every bind of a label, including rebinds from
            // scrolling or resetSelection. It carries the label's id, its name and any extra
            // report data for that index.
            if (reporter != null) {
                ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
                MapUtils.putValue(map, "label_id", filterInfo.itemIds.get(index));
                MapUtils.putValue(map, "label_name", filterInfo.itemNames.get(index));
                // Extra report fields are added only when the report list reaches this index and
                // its entry there is non-null.
                if (filterInfo.mEReports != null && filterInfo.mEReports.size() > index) {
                    EReport eReport = filterInfo.mEReports.get(index);
                    if (eReport != null) {
                        MapUtils.putMap(map, eReport.getMap(true));
                    }
                }
                reporter.reportExposureEvent("exp_recommend_label", map);
            }
        }
    }
}
