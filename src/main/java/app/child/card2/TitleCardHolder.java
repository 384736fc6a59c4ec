/*
 * Extends the base card holder with a title line and restyles title, item and corner mark when
 * focus changes. It inflates a layout with an outer frame, pads the item, and fills the title from
 * the data on bind. On focus the title gets a background, padding, the focused color and a
 * negative top margin, and the item gets a focused background. The bottom-left mark view also gets
 * a different rounded background and is raised. Losing focus reverses each of these changes and
 * reapplies the item padding.
 */
package app.child.card2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.card.CardData;
import app.core.context.SkinResources;
import BaseCore.ColorRes2;
import BaseCore.Dimens;
import BaseCore.DrawableRes2;
import BaseCore.Layout2;
import BaseCore.ResourceIds;

import com.youku.cloudview.utils.ResUtil;

public class TitleCardHolder<T extends CardData> extends ChildCardHolder<T> {

    public TextView titleView;

    public TitleCardHolder(Context context, ViewGroup parent) {
        super(com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(context),
                Layout2.child_card_with_title_outer, parent, false));
    }

    /**
     * Left empty, so the base scale effect and selector are not installed for titled cards and the
     * selector field stays null.
     */
    @Override
    public void onPreBind() {
    }

    @Override
    public void initView() {
        super.initView();
        titleView = (TextView) itemView.findViewById(ResourceIds.show_title_view);
        applyPadding();
    }

    /**
     * The same size is used on the left, top and right, with a separate size for the bottom. The
     * method is final, so subclasses keep this padding.
     */
    public final void applyPadding() {
        itemView.setPadding(SkinResources.getDimensionPixelSize(Dimens.ykc_dp_30_7),
                SkinResources.getDimensionPixelSize(Dimens.ykc_dp_30_7),
                SkinResources.getDimensionPixelSize(Dimens.ykc_dp_30_7),
                SkinResources.getDimensionPixelSize(Dimens.ykc_dp_20));
    }

    @Override
    public void onBind(T data, RecyclerView.Adapter adapter) {
        super.onBind(data, adapter);
        // data may be null here, as in the base bind.
        titleView.setText(data != null ? data.getTitle() : null);
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        super.onFocusChanged(hasFocus);
        if (hasFocus) {
            titleView.setBackgroundDrawable(SkinResources.getDrawable(DrawableRes2.child_skin_card_focus_text_bg));
            int titlePadding = SkinResources.getDimensionPixelSize(Dimens.ykc_dp_8);
            titleView.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
            titleView.setTextColor(SkinResources.getColor(ColorRes2.child_skin_card_title_color_focused));
            // topMargin goes negative only while focused, pulling the title up toward the card;
            // the unfocused branch restores a positive margin.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            if (params != null) {
                params.topMargin = -SkinResources.getDimensionPixelSize(Dimens.ykc_dp_16);
            }

            itemView.setBackgroundDrawable(SkinResources.getDrawable(DrawableRes2.child_skin_card_bg_focused_history));
            View markView = itemView.findViewById(ResourceIds.card_left_bottom_id);
            float radius = SkinResources.getDimensionPixelSize(Dimens.child_skin_card_corner_large);
            // While focused, the mark background passes the corner radius in one position and
            // zeros elsewhere. The unfocused branch passes it in two positions, so the mark's
            // rounding differs between the two states.
            markView.setBackgroundDrawable(ResUtil.getColorDrawable(SkinResources.getColor(ColorRes2.child_skin_card_lb_mark_bg), 0, radius, 0, 0));
            FrameLayout.LayoutParams activityParams = (FrameLayout.LayoutParams) markView.getLayoutParams();
            if (activityParams != null) {
                // Raises the mark by this margin while focused. requestLayout is needed because
                // the params were edited in place.
                activityParams.bottomMargin = SkinResources.getDimensionPixelSize(Dimens.ykc_dp_16);
            }
            markView.requestLayout();
        } else {
            titleView.setBackgroundDrawable(null);
            titleView.setPadding(0, 0, 0, 0);
            titleView.setTextColor(SkinResources.getColor(ColorRes2.child_skin_card_title_color_normal));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            if (params != null) {
                params.topMargin = SkinResources.getDimensionPixelSize(Dimens.ykc_dp_10_66);
            }

            itemView.setBackgroundResource(DrawableRes2.base_new_card_bg_normal);
            // setBackgroundResource can replace the view's padding with the new drawable's own
            // padding, so applyPadding must follow it.
            applyPadding();

            View markView = itemView.findViewById(ResourceIds.card_left_bottom_id);
            float radius = SkinResources.getDimensionPixelSize(Dimens.child_skin_card_corner_large);
            markView.setBackgroundDrawable(ResUtil.getColorDrawable(SkinResources.getColor(ColorRes2.child_skin_card_lb_mark_bg), 0, radius, 0, radius));
            FrameLayout.LayoutParams activityParams = (FrameLayout.LayoutParams) markView.getLayoutParams();
            if (activityParams != null) {
                activityParams.bottomMargin = 0;
            }
            markView.requestLayout();
        }
    }
}
