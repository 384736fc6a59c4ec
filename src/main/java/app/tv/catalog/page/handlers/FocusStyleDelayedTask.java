package app.tv.catalog.page.handlers;

import com.youku.tv.catalog.activity.CatalogListActivity;
import com.youku.tv.resource.utils.BoldTextStyleUtils;
import com.youku.tv.resource.utils.ColorTokenUtil;
import app.catalog.cache.FilterDrawables;

/**
 * 失焦后若筛选按钮仍未获焦，恢复未选中样式
 */
public class FocusStyleDelayedTask implements Runnable {

    /**
     * The listener that posted this task, used to reach its activity.
     */
    public final FocusStyleListener source;

    public FocusStyleDelayedTask(FocusStyleListener source) {
        this.source = source;
    }

    @Override
    public void run() {
        // Runs one frame after blur; if focus came back to the filter button meanwhile, the
        // focused style set by the listener is kept.
        if (!CatalogListActivity.getFilterButton(source.activity).hasFocus()) {
            BoldTextStyleUtils.setFakeBoldText(CatalogListActivity.getFilterTextView(source.activity), false);
            // VIP pages use the gold text color and icon 3, others the brand blue color and icon
            // 1.
            if (CatalogListActivity.isVipStyle(source.activity)) {
                CatalogListActivity.getFilterTextView(source.activity).setTextColor(ColorTokenUtil.getColorInt("color_vipGold_pure"));
                CatalogListActivity.getFilterIconView(source.activity).setImageDrawable(FilterDrawables.getFilterDrawable(3));
            } else {
                CatalogListActivity.getFilterIconView(source.activity).setImageDrawable(FilterDrawables.getFilterDrawable(1));
                CatalogListActivity.getFilterTextView(source.activity).setTextColor(ColorTokenUtil.getColorInt("color_brandBlue_pure"));
            }
        }
    }
}
