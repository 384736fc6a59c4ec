/*
 * Re-checks the filter button's focus some time after the focus-loss handler has run. If the
 * button is still unfocused, its text loses fake bold and its text and icon switch to the resting
 * style. VIP content gets gold text with icon 3, and other content gets brand blue with icon 1.
 */
package app.tv.catalog.page.handlers;

import com.youku.tv.catalog.activity.CatalogListActivity;
import com.youku.tv.resource.utils.BoldTextStyleUtils;
import com.youku.tv.resource.utils.ColorTokenUtil;
import app.catalog.cache.FilterDrawables;

/**
 * 失焦后若筛选按钮仍未获焦，恢复未选中样式
 */
public class FocusStyleDelayedTask implements Runnable {

    public final FocusStyleListener source;

    public FocusStyleDelayedTask(FocusStyleListener source) {
        this.source = source;
    }

    @Override
    public void run() {
        // hasFocus is also true when a descendant of the button holds focus, so focus moving
        // inside the button keeps the current style.
        if (!source.activity.filterButton.hasFocus()) {
            BoldTextStyleUtils.setFakeBoldText(source.activity.filterButtonText, false);
            if (source.activity.mIsVipContent) {
                source.activity.filterButtonText.setTextColor(ColorTokenUtil.getColorInt("color_vipGold_pure"));
                source.activity.filterIcon.setImageDrawable(FilterDrawables.getFilterDrawable(3));
            } else {
                source.activity.filterIcon.setImageDrawable(FilterDrawables.getFilterDrawable(1));
                source.activity.filterButtonText.setTextColor(ColorTokenUtil.getColorInt("color_brandBlue_pure"));
            }
        }
    }
}
