/*
 * Builds a focusable horizontal tab cell in code: a hidden icon followed by a single-line centred
 * title, with sizes converted from dp through the global ResourceKit. Each of the three
 * constructors calls init, which gives the row and both children fixed ids.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.uikit.R;

public class TabListItem extends LinearLayout {

    public TabListItem(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * attrs and defStyleAttr are accepted but not read here, so XML attributes do not change the
     * children built below.
     */
    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        setId(R.id.tabListItem);
        setClipToPadding(false);
        // Blocking descendant focus keeps focus on the row itself, so the icon and title never
        // take it and the row handles D-pad focus as one unit.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setFocusable(true);
        setFocusableInTouchMode(false);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // These params stay only until a parent adds the row with params of its own, which replace
        // them.
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(layoutParams);

        ImageView icon = new ImageView(context);
        icon.setId(R.id.tabItemIcon);
        icon.setAdjustViewBounds(true);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // GONE takes no width, so only the title shows until something makes the icon visible.
        icon.setVisibility(View.GONE);
        // The icon box is 28dp tall plus 2dp top and 2dp bottom margins, 32dp in all, matching the
        // 32dp title height so both children line up. adjustViewBounds lets the width follow the
        // image's aspect ratio.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResourceKit.getGlobalInstance().dpToPixel(28));
        imageParams.topMargin = ResourceKit.getGlobalInstance().dpToPixel(2);
        imageParams.bottomMargin = ResourceKit.getGlobalInstance().dpToPixel(2);
        imageParams.gravity = Gravity.CENTER;
        icon.setLayoutParams(imageParams);

        TextView textView = new TextView(context);
        textView.setId(R.id.tabItemTitle);
        // The title cannot take focus here, so a MARQUEE ellipsize scrolls only while the text
        // view is selected.
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setGravity(Gravity.CENTER);

        textView.setIncludeFontPadding(false);
        // A minimum of 56dp keeps short titles from making narrow tabs, and centre gravity keeps
        // the text in the middle of that width.
        textView.setMinWidth(ResourceKit.getGlobalInstance().dpToPixel(56));
        textView.setPadding(0, 0, 0, ResourceKit.getGlobalInstance().dpToPixel(1));
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.33f);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResourceKit.getGlobalInstance().dpToPixel(32));
        textParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(textParams);

        addView(icon);
        addView(textView);
    }

    public TabListItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TabListItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }
}
