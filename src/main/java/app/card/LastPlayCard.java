/*
 * Builds a bottom-aligned caption block for the last-played item: a row holding a subtitle and a
 * right-aligned 16dp icon sits above a single-line marquee title. bindData sets the title from its
 * first argument and a fixed continue-play subtitle. setSelected switches the text color, icon,
 * activated state and marquee together. inflate must run before setSelected or bindData, which use
 * the views without null checks; show and hide do check the container.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.DrawableRes;
import app.ColorRes;
import BaseCore.Dimens;
import BaseCore.StringIds;

import app.core.context.SkinResources;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.child.tv.app.image.KImageView;
import com.youku.uikit.widget.MarqueeTextView;
import com.yunos.tv.common.utils.DisplayUtil;

public class LastPlayCard extends CardBase {

    /**
     * Shadows CardBase.context with the same value, set in the constructor.
     */
    public Context context;
    public LinearLayout container;
    public MarqueeTextView titleView;
    public TextView subtitleView;
    public KImageView icon;
    /**
     * Last state applied through setSelected; it starts false, so a first setSelected(false) does
     * nothing.
     */
    public boolean selected;

    public LastPlayCard(Context context, int type) {
        super(context, type);
        this.context = context;
    }

    @Override
    public void inflate(FrameLayout root) {
        container = new LinearLayout(this.context);
        // Same 8dp padding on all four sides; the float from getDimension is truncated to whole
        // pixels.
        int padding = (int) Resources.getDimension(this.context.getResources(), Dimens.ykc_dp_8);
        container.setBackgroundResource(DrawableRes.last_play_title_bg);
        container.setPadding(padding, padding, padding, padding);
        container.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        titleView = new MarqueeTextView(root.getContext());
        titleView.setSingleLine(true);
        titleView.setTextColor(Color.WHITE);
        titleView.setIncludeFontPadding(false);
        // Duplicating parent state lets the text follow the container's activated state, which
        // setSelected sets.
        titleView.setDuplicateParentStateEnabled(true);
        titleView.setLines(1);
        titleView.setTextGravity(Gravity.NO_GRAVITY);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Resources.getDimensionPixelSize(this.context.getResources(), Dimens.ykc_sp_20));
        subtitleView = new TextView(context);
        subtitleView.setSingleLine(true);
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setIncludeFontPadding(false);
        subtitleView.setDuplicateParentStateEnabled(true);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Resources.getDimensionPixelSize(this.context.getResources(), Dimens.ykc_sp_16));
        RelativeLayout iconContainer = new RelativeLayout(context);
        icon = new KImageView(context);
        icon.setImageDrawable(SkinResources.getDrawable(DrawableRes.edu_busi_last_play_icon_normal));
        // 16dp converted to pixels, used as both the width and the height of the icon.
        int iconSize = DisplayUtil.dip2px(context, 16f);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        // Pins the icon to the right edge of the row, vertically centered beside the subtitle.
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        iconContainer.addView(subtitleView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        iconContainer.addView(icon,iconParams);
        // The row is added before the title, so in the vertical container the subtitle and icon
        // sit above the title.
        container.addView(iconContainer, params);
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
            icon.setImageDrawable(SkinResources.getDrawable(selected ?
                    DrawableRes.edu_busi_last_play_icon_selected : DrawableRes.edu_busi_last_play_icon_normal));
            titleView.setTextColor(color);
            subtitleView.setTextColor(color);
        }
    }

    @Override
    public void hide() {
        if (null != container) {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData(Object... data) {
        super.bindData(data);
        // Empty data only shows the card and keeps the old text; a non-String first argument
        // throws ClassCastException.
        if (data.length > 0) {
            titleView.setText((String) data[0]);
            // Any further arguments are ignored; the subtitle is always the continue_play string.
            subtitleView.setText(context.getString(StringIds.continue_play));
        }
    }
}
