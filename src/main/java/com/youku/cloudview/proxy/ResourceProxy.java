/*
 * Resolves design tokens for colors, dimensions and gradients, along with special typefaces and
 * drawables, through an adapter. Token methods accept only strings that ExprUtil.isDesignToken
 * recognises. They cut off the first 7 characters and the last one, and pass the inner text on.
 * They return 0 or null when there is no adapter or the string is not a token. getDrawable alone
 * has a fallback, reading from the app's own resources.
 */
package com.youku.cloudview.proxy;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.cloudview.CVConfig;
import com.youku.cloudview.utils.ExprUtil;

/**
 * Desc : 资源代理类
 */
public class ResourceProxy {

    public interface IResourceAdapter {
        Typeface getSpecialTypeface(String type);

        int getColorByToken(String token, float alpha);

        int getDimenByToken(String token);

        String getGradientDescByToken(String token);

        Drawable getDrawable(int resID);
    }

    public IResourceAdapter mResourceAdapter;

    public void setResourceAdapter(IResourceAdapter mResourceAdapter) {
        this.mResourceAdapter = mResourceAdapter;
    }

    public Typeface getSpecialTypeface(String type) {
        if (mResourceAdapter != null) {
            return mResourceAdapter.getSpecialTypeface(type);
        }
        return null;
    }

    /**
     * An optional alpha may follow a comma inside the token. For a 17-character token with its
     * comma at index 12, the name is characters 7 to 11, trimmed, and the alpha is parsed from
     * characters 13 to 15.
     */
    public int getColorByToken(String colorToken) {
        if (mResourceAdapter != null && ExprUtil.isDesignToken(colorToken)) {
            // Stays 1.0 when there is no comma or the alpha text does not parse.
            float alpha = 1.0f;
            int index = colorToken.indexOf(",");
            String token = null;
            // The comma must leave at least one character before the last one. Otherwise the else
            // branch takes the whole inner text, comma included, as the token name.
            if (index > 0 && index < colorToken.length() - 2) {
                token = colorToken.substring(7, index).trim();
                try {
                    // A NumberFormatException is swallowed, so unparsable alpha text quietly keeps
                    // full opacity.
                    alpha = Float.parseFloat(colorToken.substring(index + 1, colorToken.length() - 1).trim());
                } catch (NumberFormatException ignored) {
                }
            } else {
                token = colorToken.substring(7, colorToken.length() - 1).trim();
            }
            return mResourceAdapter.getColorByToken(token, alpha);
        }
        return 0;
    }

    public int getDimenByToken(String dimenToken) {
        if (mResourceAdapter != null && ExprUtil.isDesignToken(dimenToken)) {
            // Unlike getColorByToken, the inner text is neither trimmed nor split at a comma.
            return mResourceAdapter.getDimenByToken(dimenToken.substring(7, dimenToken.length() - 1));
        }
        return 0;
    }

    public String getGradientDescByToken(String gradientToken) {
        if (mResourceAdapter != null && ExprUtil.isDesignToken(gradientToken)) {
            return mResourceAdapter.getGradientDescByToken(gradientToken.substring(7, gradientToken.length() - 1));
        }
        return null;
    }

    public Drawable getDrawable(int resID) {
        if (mResourceAdapter != null) {
            return mResourceAdapter.getDrawable(resID);
        }
        // With no adapter, the drawable is read from CVConfig's application context, which must be
        // non-null here.
        return Resources.getDrawable(CVConfig.getAppContext().getResources(), resID);
    }
}
