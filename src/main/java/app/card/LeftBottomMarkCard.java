/*
 * Shows a bottom-left text mark on a card, with a fixed 32dp height and a skin-colored rounded
 * background. bindData reads a String from data[0]. An empty value hides the label. The sentinel
 * TYPE_PROGRAM_INVALID shows the child_program_invalid_marker string in its own color. Any other
 * text is shown as is in ykc_white_opt80.
 */
package app.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ColorRes;
import BaseCore.Dimens;
import BaseCore.ResourceIds;
import BaseCore.StringIds;

import app.core.context.SkinResources;

import com.youku.cloudview.utils.ResUtil;

/**
 * 左下角展示标签
 */
public class LeftBottomMarkCard extends CardBase {
    public TextView label;
    public LeftBottomMarkCard(Context context, int type) {
        super(context, type);
    }

    @Override
    public void inflate(FrameLayout root) {
        // Fixed 32dp height; the width wraps the text plus the 10.66dp side padding.
        FrameLayout.LayoutParams fLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SkinResources.getDimensionPixelSize(Dimens.ykc_dp_32));
        fLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;

        label = new TextView(root.getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, SkinResources.getDimensionPixelSize(Dimens.ykc_dp_16));
        label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        label.setPadding(SkinResources.getDimensionPixelSize(Dimens.ykc_dp_10_66), 0, SkinResources.getDimensionPixelSize(Dimens.ykc_dp_10_66), 0);
        label.setTextColor(SkinResources.getColor(ColorRes.ykc_white_opt80));
        int radius = SkinResources.getDimensionPixelSize(Dimens.child_skin_card_corner_large);
        int color = SkinResources.getColor(ColorRes.child_skin_card_lb_mark_bg);
        // Radii are passed as 0, radius, 0, radius, so only some corners of the background are
        // rounded.
        Drawable drawable = ResUtil.getColorDrawable(color, 0, radius, 0, radius);
        label.setBackgroundDrawable(drawable);
        label.setIncludeFontPadding(false);
        root.addView(label, fLayoutParams);
        // The id is set after adding, so the label can be found by card_left_bottom_id.
        label.setId(ResourceIds.card_left_bottom_id);
    }

    @Override
    public void show() {
        label.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        label.setVisibility(View.GONE);
    }

    public static final String TYPE_PROGRAM_INVALID = "invalid";

    @Override
    public void bindData(Object... data) {
        // super.bindData shows the label first; an empty mark then hides it again below.
        super.bindData(data);

        // data must hold at least one element, or this throws ArrayIndexOutOfBoundsException; a
        // non-String value throws ClassCastException.
        String markText = (String) data[0];
        if (TextUtils.isEmpty(markText)) {
            label.setVisibility(View.GONE);
        } else {
            if (LeftBottomMarkCard.TYPE_PROGRAM_INVALID.equals(data[0])) {
                // Both branches set the color, because a reused label may still carry the other
                // branch's color.
                label.setTextColor(SkinResources.getColor(ColorRes.child_program_invalid_text_color));
                label.setText(StringIds.child_program_invalid_marker);
            } else {
                label.setTextColor(SkinResources.getColor(ColorRes.ykc_white_opt80));
                label.setText((String) data[0]);
            }
            label.setVisibility(View.VISIBLE);
        }
    }
}
