/*
 * A holder for a text tab whose inflated root is expected to be a TextView. The constructor
 * installs a drawable selector and default-scale focus params on the item view. onFocusChanged
 * also sets the view's own scale to 1.14 while focused and back to 1 after. initView caches the
 * TextView and then calls bindViews, an empty hook. onBind writes the tab string, and
 * onSelectedChanged passes selection state to the TextView's selected flag.
 */
package app.child.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.params.impl.ScaleParam;
import com.youku.uikit.UIKitConfig;

import app.core.context.SkinResources;
import app.focus.selector.DrawableSelector;
import BaseCore.DrawableRes2;
import BaseCore.Layout2;
import widget.item.recycler.BaseViewHolder;

public class TabTextHolder extends BaseViewHolder<String> {
    public TextView textView;
    public ISelector selector;

    public TabTextHolder(Context context, ViewGroup parent) {
        // The layout is inflated with the parent for layout params but not attached to it.
        super(com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(context), Layout2.tab_textview_layout, parent, false));
        Drawable selectorDraw = SkinResources.getDrawable(DrawableRes2.child_skin_tab_fg_selector);

        // The selector and focus params are set once per holder here, not on each bind.
        selector = new DrawableSelector(selectorDraw, 2);
        FocusParams params = new FocusParams();
        ScaleParam scaleParam = params.getScaleParam();
        scaleParam.setScale(UIKitConfig.DEFAULT_ITEM_SCALE_VALUE, UIKitConfig.DEFAULT_ITEM_SCALE_VALUE);
        FocusRender.setSelector(itemView, selector);
        FocusRender.setFocusParams(itemView, params);
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // A factor of 1.14 makes the focused tab 14 percent larger on each axis; unfocusing
            // restores the factor to 1.
            itemView.setScaleX(1.14f);
            itemView.setScaleY(1.14f);
        } else {
            itemView.setScaleX(1);
            itemView.setScaleY(1);
        }
    }

    @Override
    public void initView() {
        // When the layout root is not a TextView, textView stays null and onBind writes no text.
        if (itemView instanceof TextView) {
            textView = (TextView) itemView;
        }
        bindViews();
    }

    /**
     * Empty by default; it runs at the end of initView, after textView has been cached.
     */
    public void bindViews() {

    }

    @Override
    public void onSelectedChanged(boolean selected) {
        textView.setSelected(selected);
    }

    @Override
    public void onBind(String data, RecyclerView.Adapter adapter) {
        super.onBind(data, adapter);
        if (textView != null) {
            String text = getData();
            if (TextUtils.isEmpty(text)) {
                // Null and empty strings both display as an empty tab label.
                textView.setText("");
            } else {
                textView.setText(text);
            }
        }
    }
}
