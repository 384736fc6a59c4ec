/*
 * Handles a click on one recommended label in a FilterKeyAdapter row. index picks the label from
 * the FilterInfo lists. position is the adapter position counting the title cell, and it is passed
 * on to the page load. A click on a label that is already activated does nothing.
 */
package app.catalog.ui;

import android.view.View;

import com.youku.raptor.framework.model.entity.EReport;
import com.youku.tv.uiutils.map.MapUtils;

import java.util.concurrent.ConcurrentHashMap;

public class LabelClickListener implements View.OnClickListener {

    public final FilterKeyAdapter adapter;
    public final int index;
    public final int position;

    public LabelClickListener(FilterKeyAdapter adapter, int index, int position) {
        this.adapter = adapter;
        this.index = index;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!v.isActivated()) {
            v.setActivated(true);
            try {
                // Swaps the activated view kept in the grid's tag, as FilterItemAdapter.selectItem
                // does. A cast failure is only logged, and the label is still applied.
                View tag = (View) FilterKeyAdapter.getGridView(adapter).getTag();
                if (tag != v && tag != null) {
                    tag.setActivated(false);
                }
                FilterKeyAdapter.getGridView(adapter).setTag(v);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 1. 设置classLabel
            FilterKeyAdapter.getDataManager(adapter).setLabel(FilterKeyAdapter.getFilterInfo(adapter).itemIds.get(index), FilterKeyAdapter.getFilterInfo(adapter).itemNames.get(index));
            // 2. filter page
            FilterKeyAdapter.getDataManager(adapter).loadFilterPage(false, position, null, new LabelLoadListener(this));
            FilterKeyAdapter.getFilterLayout(adapter).setIsGettingFilterData(true);

            // The click report carries the same fields as the label's exposure report.
            if (FilterKeyAdapter.getReporter(adapter) != null) {
                ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
                MapUtils.putValue(map, "label_id", FilterKeyAdapter.getFilterInfo(adapter).itemIds.get(index));
                MapUtils.putValue(map, "label_name", FilterKeyAdapter.getFilterInfo(adapter).itemNames.get(index));
                if (FilterKeyAdapter.getFilterInfo(adapter).mEReports != null && FilterKeyAdapter.getFilterInfo(adapter).mEReports.size() > index) {
                    EReport eReport = FilterKeyAdapter.getFilterInfo(adapter).mEReports.get(index);
                    if (eReport != null) {
                        MapUtils.putMap(map, eReport.getMap(true));
                    }
                }
                FilterKeyAdapter.getReporter(adapter).reportClickEvent("click_recommend_label", map);
            }
        }
    }
}
