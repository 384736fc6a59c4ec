/*
 * Shows one category tag as a TextView in the star screen's tag list. The constructor installs a
 * drawable selector and the default item scale on the item view for focus feedback. initView
 * applies the skin's tab background and text colors. onBind stores the tag entity on the view
 * under child_tag_data, so code holding only the view can read the entity back, and shows its
 * display name.
 */
package app.child.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.context.SkinResources;
import app.focus.selector.DrawableSelector;
import widget.item.recycler.BaseViewHolder;

import BaseCore.ColorRes2;
import BaseCore.DrawableRes2;
import BaseCore.Layout2;
import BaseCore.ResourceIds;

import com.youku.child.tv.base.entity.cartoon.CartoonStarTagEntity;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.uikit.UIKitConfig;

public class CartoonStarTagHolder extends BaseViewHolder<CartoonStarTagEntity>{

    public TextView tagText;
    public final ISelector tagSelector;

    public CartoonStarTagHolder(Context ctx, ViewGroup parent) {
        super(com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(ctx),
                Layout2.child_cartoon_star_tag, parent, false));

        Drawable drawable = SkinResources.getDrawable(DrawableRes2.child_skin_tab_fg_selector);
        // The selector is built once per holder and reused for every tag this holder later binds.
        tagSelector = new DrawableSelector(drawable, 2);

        FocusParams params = new FocusParams();
        params.getScaleParam().setScale(UIKitConfig.DEFAULT_ITEM_SCALE_VALUE, UIKitConfig.DEFAULT_ITEM_SCALE_VALUE);
        FocusRender.setSelector(itemView, tagSelector);
        FocusRender.setFocusParams(itemView, params);
    }

    @Override
    public void initView() {
        // The inflated layout root itself must be a TextView; the cast fails otherwise.
        tagText = (TextView) itemView;
        tagText.setBackgroundDrawable(SkinResources.getDrawable(DrawableRes2.child_skin_tab_bg_selector));
        // A color state list lets the text color follow the view's focused and selected states
        // without extra code.
        tagText.setTextColor(SkinResources.getColorStateList(ColorRes2.child_skin_tab_text_color_selector));
    }

    @Override
    public void onBind(CartoonStarTagEntity data, @SuppressWarnings("rawtypes") RecyclerView.Adapter adapter) {
        // The tag is stored before the text is set, so a listener reading the view's tag always
        // gets the entity now shown.
        itemView.setTag(ResourceIds.child_tag_data, data);
        tagText.setText(data.displayName);
    }
}
