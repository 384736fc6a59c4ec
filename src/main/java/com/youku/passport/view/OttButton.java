/*
 * A horizontal button made of an icon and a label, which it finds by id once its layout is
 * inflated. Built in code, the children stay null and every setter does nothing.
 */
package com.youku.passport.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.passport.R;

public class OttButton extends LinearLayout {

    public ImageView mIcon;

    public TextView mText;

    public OttButton(Context context) {
        super(context);
    }

    public OttButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OttButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Either child may be missing from the layout; the null checks in the setters then skip
        // it.
        mIcon = (ImageView) findViewById(R.id.passport_ott_btn_icon);
        mText = (TextView) findViewById(R.id.passport_ott_btn_text);
    }

    public void setText(@StringRes int resId) {
        if (mText != null) {
            mText.setText(resId);
        }
    }

    public void setTextColor(@ColorInt int color) {
        if (mText != null) {
            mText.setTextColor(color);
        }
    }

    public void setIcon(@DrawableRes int resId) {
        if (mIcon != null) {
            mIcon.setImageResource(resId);
            // Setting an icon also makes it visible again after hideIcon.
            mIcon.setVisibility(VISIBLE);
        }
    }

    public void hideIcon() {
        if (mIcon != null) {
            // GONE takes the icon out of layout, so it uses no space.
            mIcon.setVisibility(GONE);
        }
    }
}
