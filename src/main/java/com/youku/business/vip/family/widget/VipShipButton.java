/*
 * A focusable rounded button for one family relationship option. It shows a centered single-line
 * label and, on the left, an 18 dp check image that is visible only while selected. init builds
 * both children, takes the label from the shipText XML attribute, and installs the focus listener,
 * the 1.1 focus scale and the focus selector. handleFocus swaps the text color, bold weight,
 * background and check-icon variant between the idle and focused states. setSelection shows or
 * hides the check only when the selection actually changes.
 */
package com.youku.business.vip.family.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.tv.vip.core.family.widget.ShipButtonFocusListener;
import app.drawable.ColorResources;
import app.drawable.DrawableResources;
import app.tv.vip.core.Styleables;
import vip.ui.VipUiUtil;

import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.uikit.utils.ViewUtil;
import com.yunos.tv.utils.ResUtils;

public class VipShipButton extends FrameLayout {

    /**
     * These are recreated by init, which each constructor calls once.
     */
    public TextView mShipTv;
    public ImageView mShipImage;
    public Drawable mDefaultDrawable;
    public Drawable mFocusDrawable;
    public boolean selected;

    public VipShipButton(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public VipShipButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VipShipButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Clears any existing children, so init always ends with exactly the image and the label.
        this.removeAllViews();

        // A 4 dp corner radius applies to both backgrounds: the primary color when idle and the
        // gold gradient when focused.
        final float cornerRadius = ResUtils.getDimensionPixelFromDip(4f);
        mDefaultDrawable = DrawableTokenUtil.getDrawable("color_bg_primary", cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        mFocusDrawable = DrawableTokenUtil.getDrawable("color_vipGold_gradients", cornerRadius, cornerRadius, cornerRadius, cornerRadius);

        int height = ResUtils.getDimensionPixelFromDip(18f);
        LayoutParams layoutParams = new LayoutParams(height, height);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = ResUtils.getDimensionPixelFromDip(4f);
        mShipImage = new ImageView(context);
        mShipImage.setScaleType(ImageView.ScaleType.FIT_XY);
        mShipImage.setFocusable(false);
        this.addView(mShipImage, layoutParams);

        // Hidden at creation, matching the initial unselected state.
        this.setShipImageVisible(false);

        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mShipTv = new TextView(context);
        mShipTv.setFocusable(false);
        mShipTv.setTextColor(ResUtils.getColor(ColorResources.white_opt60));
        mShipTv.setSingleLine(true);
        mShipTv.setGravity(Gravity.CENTER_VERTICAL);
        mShipTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        this.addView(mShipTv, layoutParams);

        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.VipShipButton);
            // The shipText attribute value becomes the label text.
            String color = typedArray.getString(Styleables.VipShipButton_shipText);
            this.setFamilyShip(color);
            typedArray.recycle();
        }

        this.setBackgroundDrawable(mDefaultDrawable);
        this.setFocusable(true);
        this.setOnFocusChangeListener(new ShipButtonFocusListener(this));

        VipUiUtil.setFocusScale(this, 1.1f, 1.1f);
        VipUiUtil.applyFocusSelector(this);
    }

    public void setFamilyShip(String ship) {
        if (mShipTv != null)
            mShipTv.setText(ship);
    }

    public void setSelection(boolean selection) {
        // Only real transitions touch the image. Repeating the same value changes nothing but the
        // flag.
        if (!this.selected && selection) {
            this.setShipImageVisible(true);
        } else if (this.selected && !selection) {
            this.setShipImageVisible(false);
        }

        this.selected = selection;
    }

    public final void handleFocus(boolean focus) {
        if (focus) {
            // The check icon variant changes only when selected, because an unselected button
            // keeps the image hidden.
            if (this.selected) {
                this.mShipImage.setImageDrawable(ResUtils.getDrawable(DrawableResources.ic_family_yes_focus));
            }
            this.mShipTv.setTextColor(ColorTokenUtil.getColorInt("color_vipBrown_pure"));
            ViewUtil.enableBoldText(this.mShipTv, true);
            this.setBackgroundDrawable(this.mFocusDrawable);
        } else {
            if (this.selected) {
                this.mShipImage.setImageDrawable(ResUtils.getDrawable(DrawableResources.ic_family_yes));
            }
            this.mShipTv.setTextColor(ResUtils.getColor(ColorResources.white_opt60));
            ViewUtil.enableBoldText(this.mShipTv, false);
            this.setBackgroundDrawable(this.mDefaultDrawable);
        }
    }

    public void setShipImageVisible(boolean visible) {
        if (visible) {
            mShipImage.setVisibility(View.VISIBLE);
            // Showing always starts with the focused icon variant. For example, setSelection(true)
            // on an unfocused button shows ic_family_yes_focus until the next focus change calls
            // handleFocus.
            mShipImage.setImageDrawable(ResUtils.getDrawable(DrawableResources.ic_family_yes_focus));
        } else {
            mShipImage.setVisibility(View.GONE);
        }
    }
}
