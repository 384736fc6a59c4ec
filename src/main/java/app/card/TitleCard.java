/*
 * Builds a bottom-aligned caption block with an optional one-line subtitle above a single-line
 * marquee title. bindData sets the title from data[0] and shows the subtitle only when data[1] is
 * a non-blank String. setSelected ties the container's activated state, text color and marquee
 * together, and hide also clears the selection. inflate must run before bindData, setSelected or
 * hide, since the title views are used without null checks.
 */
package app.card;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.uikit.widget.MarqueeTextView;

import app.core.context.SkinResources;
import app.ColorRes;
import BaseCore.Dimens;
import app.DrawableRes;

public class TitleCard extends CardBase {

    /**
     * Shadows CardBase.context with the same value, set in the constructor.
     */
    public Context context;
    public LinearLayout container;
    public MarqueeTextView titleView;
    public TextView subtitleView;
    /**
     * Last state applied through setSelected; it starts false, so a first setSelected(false) does
     * nothing.
     */
    public boolean selected;

    public TitleCard(Context context, int type) {
        super(context, type);
        this.context = context;
    }

    @Override
    public void inflate(FrameLayout root) {
        container = new LinearLayout(this.context);
        // Same 8dp padding on all four sides; the float from getDimension is truncated to whole
        // pixels.
        int padding = (int) Resources.getDimension(this.context.getResources(), Dimens.ykc_dp_8);
        container.setBackgroundResource(DrawableRes.common_title_wrapbg);
        container.setPadding(padding, padding, padding, padding);
        container.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        titleView = new MarqueeTextView(root.getContext());
        titleView.setSingleLine(true);
        titleView.setTextColor(Color.WHITE);
        titleView.setIncludeFontPadding(false);
        // Duplicating parent state lets both texts follow the container's activated state, which
        // setSelected sets.
        titleView.setDuplicateParentStateEnabled(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setLines(1);
        titleView.setTextGravity(Gravity.NO_GRAVITY);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Resources.getDimensionPixelSize(this.context.getResources(), Dimens.ykc_sp_20));
        subtitleView = new TextView(root.getContext());
        subtitleView.setSingleLine(true);
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setIncludeFontPadding(false);
        subtitleView.setDuplicateParentStateEnabled(true);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Resources.getDimensionPixelSize(this.context.getResources(), Dimens.ykc_sp_16));
        // The subtitle is added first, so it sits above the title in the vertical container.
        container.addView(subtitleView, params);
        container.addView(titleView, params);
        FrameLayout.LayoutParams fLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width with bottom gravity keeps the block along the card's lower edge.
        fLayoutParams.gravity = Gravity.BOTTOM;
        root.addView(container, fLayoutParams);
    }

    @Override
    public void show() {
        if (null != container) {
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        if (this.selected == selected) {
            return;
        }
        this.selected = selected;
        // With an empty title nothing visual changes, yet the selected field is still stored. A
        // later call with the same value then returns early, even after a title has been bound.
        if (!TextUtils.isEmpty(titleView.getText())) {
            container.setActivated(selected);
            // Unselected text is white; selected text takes the skin title color.
            int color = Color.WHITE;
            if (selected) {
                titleView.startMarquee();
                color = SkinResources.getColor(ColorRes.edu_base_card_text_title_color);
            } else {
                titleView.stopMarquee();
            }
            titleView.setTextColor(color);
            subtitleView.setTextColor(color);
        }
    }

    @Override
    public void hide() {
        if (null != container) {
            container.setVisibility(View.GONE);
        }
        // Hiding resets the selection, so a reused card does not keep its marquee and highlight.
        // This reads titleView, so hide must follow inflate.
        setSelected(false);
    }

    @Override
    public void bindData(Object... data) {
        super.bindData(data);
        // Empty data only shows the container and keeps the previous texts.
        if (data.length > 0) {
            titleView.setText((String) data[0]);
            // For example, ("Title", "  ") hides the subtitle because trim leaves length 0, and a
            // missing or non-String second argument hides it as well.
            if (data.length >= 2 && (data[1] instanceof String) && ((String) data[1]).trim().length() > 0) {
                subtitleView.setText((String) data[1]);
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        }
    }
}
