/*
 * Styles the filter button as focus enters and leaves it. Gaining focus clears the tab selection
 * and applies bold text, with VIP brown or the focused item colour. Losing focus first applies the
 * unselected colour and icon 5. It then posts FocusStyleDelayedTask, which replaces that with the
 * resting style if the filter button is still unfocused when the task runs.
 */
package app.tv.catalog.page.handlers;

import android.view.View;

import com.youku.tv.catalog.activity.CatalogListActivity;
import com.youku.tv.resource.utils.BoldTextStyleUtils;
import com.youku.tv.resource.utils.ColorTokenUtil;
import app.catalog.cache.FilterDrawables;
import app.res.drawable3.ColorRes2;

public class FocusStyleListener implements View.OnFocusChangeListener {

    public final CatalogListActivity activity;

    public FocusStyleListener(CatalogListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.resetTabSelection();
            BoldTextStyleUtils.setFakeBoldText(activity.filterButtonText, true);
            if (activity.mIsVipContent) {
                activity.filterIcon.setImageDrawable(FilterDrawables.getFilterDrawable(2));
                activity.filterButtonText.setTextColor(ColorTokenUtil.getColorInt("color_vipBrown_pure"));
            } else {
                activity.filterIcon.setImageDrawable(FilterDrawables.getFilterDrawable(4));
                activity.filterButtonText.setTextColor(activity.getRaptorContext().getResourceKit().getColor(ColorRes2.item_text_focused));
            }
        } else {
            BoldTextStyleUtils.setFakeBoldText(activity.filterButtonText, false);
            activity.filterButtonText.setTextColor(activity.getRaptorContext().getResourceKit().getColor(ColorRes2.item_text_color_unselect));
            activity.filterIcon.setImageDrawable(FilterDrawables.getFilterDrawable(5));
            // Posting defers the final check to a later pass of the view's message queue instead
            // of deciding during this focus callback.
            v.post(new FocusStyleDelayedTask(this));
        }
    }
}
