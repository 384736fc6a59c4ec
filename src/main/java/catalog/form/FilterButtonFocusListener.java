/*
 * When the filter button gains focus outside touch mode, shows it with non-bold text, the
 * unselected item text color and a filter drawable from FilterDrawables. Each focus change,
 * whether gained or lost, is then passed to the form's adapter as list focus state. In touch mode
 * the method returns before either step, so the adapter is not told.
 */
package catalog.form;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.catalog.cache.FilterDrawables;
import app.res.drawable3.ColorRes2;
import app.res.drawable3.ViewIds;

import com.youku.tv.resource.utils.BoldTextStyleUtils;

public class FilterButtonFocusListener implements View.OnFocusChangeListener {

    public final ProgramTabListForm form;

    public FilterButtonFocusListener(ProgramTabListForm form) {
        this.form = form;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(this.form.mRootView.isInTouchMode()) {
            return;
        }
        // Only gaining focus restyles the button; nothing here changes it when focus is lost.
        if(hasFocus) {
            TextView textView = (TextView) this.form.mRootView.findViewById(ViewIds.filter_btn_text);
            ImageView iconView = (ImageView) this.form.mRootView.findViewById(ViewIds.filter_btn_icon);
            BoldTextStyleUtils.setFakeBoldText(textView, false);
            textView.setTextColor(this.form.mRaptorContext.getResourceKit().getColor(ColorRes2.item_text_color_unselect));
            iconView.setImageDrawable(FilterDrawables.getFilterDrawable(5));
        }

        this.form.adapter.setListFocusState(hasFocus);

    }
}
