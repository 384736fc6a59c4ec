/*
 * Gives dialog content views three services: it loads remote pictures into ImageViews and
 * remembers each view, it builds rounded button backgrounds from a ButtonEntity's colour strings
 * with fallbacks, and it clears every remembered picture on release. Subclasses call
 * setViewDrawable while binding and releaseResources when the dialog closes. The list mImageViews
 * is the state shared between those two calls.
 */
package com.youku.message.ui.alert.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import com.youku.message.ui.alert.entity.ButtonEntity;
import com.yunos.tv.bitmap.ImageLoader;

/**
 * Base of the global message dialog's content: loads its pictures and draws its buttons from
 * their colours.
 */
public class BaseMessageContentView extends FrameLayout {

    /**
     * Corner radius of the buttons, in dp.
     */
    public static final float BUTTON_CORNER_DP = 6.0f;

    /**
     * Every view that setViewDrawable started a load into, in call order; releaseResources empties
     * it.
     */
    public List<ImageView> mImageViews = new ArrayList<ImageView>();

    public BaseMessageContentView(Context context) {
        super(context);
    }

    /**
     * Loads the picture at url into the view.
     */
    public void setViewDrawable(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        // The view is recorded before the load starts, so it is already in the list while the
        // image is still loading.
        mImageViews.add(imageView);
        ImageLoader.create(getContext()).load(url).into(imageView).start();
    }

    /**
     * The focused button: a left-to-right gradient from its start to its end focus colour.
     */
    public Drawable getFocusedShapeDrawable(ButtonEntity entity) {
        // Fallback chain: startFocusColor, else notFocusColor, else dark grey; end falls back to
        // whatever start became. With only notFocusColor "#336699" set, the gradient is a flat
        // #336699.
        int start = parseColor(entity.startFocusColor, parseColor(entity.notFocusColor, Color.DKGRAY));
        int end = parseColor(entity.endFocusColor, start);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start, end});
        drawable.setCornerRadius(cornerRadius());
        return drawable;
    }

    /**
     * The button without focus: its plain colour.
     */
    public Drawable getUnFocusedShapeDrawable(ButtonEntity entity) {
        GradientDrawable drawable = new GradientDrawable();
        // Uses the same dark-grey default as the focused state, so a button with no colours looks
        // the same focused and unfocused.
        drawable.setColor(parseColor(entity.notFocusColor, Color.DKGRAY));
        drawable.setCornerRadius(cornerRadius());
        return drawable;
    }

    /**
     * Drops the loaded pictures.
     */
    public void releaseResources() {
        for (ImageView imageView : mImageViews) {
            imageView.setImageDrawable(null);
        }
        mImageViews.clear();
    }

    private float cornerRadius() {
        // Converts dp to pixels: on a screen of density 2.0 the radius is 6 × 2 = 12 px.
        return BUTTON_CORNER_DP * getResources().getDisplayMetrics().density;
    }

    private static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            // Color.parseColor accepts #RRGGBB, #AARRGGBB and some colour names and throws
            // IllegalArgumentException for anything else; that exception maps to the default.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
